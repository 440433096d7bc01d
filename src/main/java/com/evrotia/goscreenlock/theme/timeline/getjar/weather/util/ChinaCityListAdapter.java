/*
 * Backs the China city result list with the activity's searchResults list and inflater. A null
 * list gives no rows. An empty list gives one disabled placeholder row with a grayed "search
 * again" message. Otherwise each row shows a city's display name, with the text after the first
 * comma and space grayed. Rows can be clicked only while there are results.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

final class ChinaCityListAdapter extends BaseAdapter {
	final AddChinaCityActivity activity;

	ChinaCityListAdapter(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list gives 0 rows, an empty list 1 placeholder row, and otherwise one row per
		// result, so 3 cities give 3 rows.
		if (activity.searchResults == null) {
			return 0;
		}

		if (activity.searchResults.size() > 0) {
			return activity.searchResults.size();
		}

		return 1;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the city, so code that needs the city reads
		// searchResults at that position.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Disabling rows for a null or empty list keeps the placeholder row from reacting to taps.
		return activity.searchResults != null
				&& activity.searchResults.size() > 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (activity.searchResults != null && activity.searchResults.size() > 0) {
			// A new view is inflated only when the list passes none; otherwise the passed view is
			// reused as it is.
			if (view == null) {
				view = activity.inflater.inflate(
						R.layout.weather_china_list_city_item, parent, false);
			}
			// The cast assumes searchResults holds CityInfo objects.
			final CityInfo city = (CityInfo) activity.searchResults.get(position);
			final TextView title = (TextView) view
					.findViewById(R.id.addcity_list_item_title);
			final ImageView moreIcon = (ImageView) view
					.findViewById(R.id.addcity_list_item_more);

			// Grays everything after the first ", ". For example, in "Beijing, China" the comma is
			// at 7, so the gray span runs from 9 to 14. A name without one is not grayed.
			final int commaIndex = city.getDisplayName().indexOf(", ");

			final SpannableStringBuilder sb = new SpannableStringBuilder(
					city.getDisplayName());
			final ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GRAY);
			if (commaIndex >= 0)
				sb.setSpan(fcs, commaIndex + 2, city.getDisplayName().length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			title.setText(sb);

			// The more icon is hidden on every row this adapter fills.
			moreIcon.setVisibility(View.GONE);

		} else {
			if ((activity.searchResults != null)
					&& (activity.searchResults.size() == 0)) {

				if (view == null) {
					view = activity.inflater
							.inflate(
									R.layout.weather_addcity_list_item_layout,
									parent, false);
				}
				final TextView title = (TextView) view
						.findViewById(R.id.addcity_list_item_title);
				final ImageView moreIcon = (ImageView) view
						.findViewById(R.id.addcity_list_item_more);
				final String text = activity
						.getString(R.string.none_try_search_again);
				final SpannableStringBuilder sb = new SpannableStringBuilder(
						text);
				final ForegroundColorSpan fcs = new ForegroundColorSpan(
						Color.GRAY);
				// Unlike a result row, the whole placeholder text is grayed, from 0 to its length.
				sb.setSpan(fcs, 0, text.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				title.setText(sb);

				moreIcon.setVisibility(View.GONE);
			} else {
				// getCount returns 0 for a null list, so the list asks for no row here.
				view = null;
			}
		}
		return view;
	}
}
