/*
 * Scroller that swaps every requested scroll duration for its own fixed 200-millisecond field, so
 * each scroll runs for the same time.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedScroller extends Scroller {

	private int duration = 200;

	public FixedScroller(Context con, Interpolator inter) {
		super(con, inter);
	}

	/**
	 * The caller's duration argument is discarded in favour of the field.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
