/*
 * Relays every content change to the owning SettingHandler's broadcastState(), with callbacks
 * delivered through the Handler passed to the constructor, whatever selfChange is.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {
	final SettingHandler owner;

	public ContentChangeObserver(SettingHandler settinghandler, Handler handler) {
		super(handler);
		owner = settinghandler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		owner.broadcastState();
	}
}
