/*
 * Negative-button listener for the located-city dialog whose click does nothing; it stores the
 * handler but never reads it.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.DialogInterface;

final class ChinaCityLocateNoopListener implements
		DialogInterface.OnClickListener {
	final ChinaCityLocateHandler handler;

	ChinaCityLocateNoopListener(ChinaCityLocateHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// do nothing
	}
}
