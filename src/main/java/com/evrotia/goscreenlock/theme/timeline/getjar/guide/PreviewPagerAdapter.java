/*
 * Supplies ViewPager with one center-cropped ImageView per drawable in ViewPageActivity.PAGES,
 * creating each page on demand and removing it when the pager drops it.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The guide's pages, one picture each.
 */
final class PreviewPagerAdapter extends PagerAdapter {
	final Context context;

	PreviewPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		return ViewPageActivity.PAGES.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(context);
		page.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// position stays within 0..PAGES.length-1, because getCount returns that length.
		page.setImageResource(ViewPageActivity.PAGES[position]);
		container.addView(page);
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return page;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added, once the pager no longer keeps that
		// page.
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
