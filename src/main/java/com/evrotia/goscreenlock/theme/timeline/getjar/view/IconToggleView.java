/*
 * Shows a horizontal pair of state icons in which exactly one is on: the unlock icon when
 * unlocked, otherwise the now icon.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.ButtonRow;


public final class IconToggleView extends ButtonRow {
	
	/**
	 * 24 dp in pixels; each icon is laid out twice as wide as it is tall, e.g. 96 x 48 px at
	 * density 2.
	 */
	private int iconSize = (int)(24 * ScreenMetrics.density);
	
	private ImageView unlockIcon;
	
	private ImageView nowIcon;
	
	public IconToggleView(Context context) {
		super(context);
		
		setOrientation(LinearLayout.HORIZONTAL);
		
		unlockIcon = new ImageView(getContext());
		unlockIcon.setImageResource(R.drawable.timeline_unlock_off);
		addView(unlockIcon, 2 * iconSize, iconSize);
		
		nowIcon = new ImageView(getContext());
		nowIcon.setImageResource(R.drawable.timeline_now_on);
		addView(nowIcon, 2 * iconSize, iconSize);
	}
	
	/**
	 * Swaps both images together, so the pair never shows both on or both off; false restores the
	 * state the constructor sets.
	 */
	public final void setUnlocked(boolean isUnlocked) {
		if (isUnlocked) {	
			unlockIcon.setImageResource(R.drawable.timeline_unlock_on);
			nowIcon.setImageResource(R.drawable.timeline_now_off);
		} else {
			unlockIcon.setImageResource(R.drawable.timeline_unlock_off);
			nowIcon.setImageResource(R.drawable.timeline_now_on);
		}
	}

}
