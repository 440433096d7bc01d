/*
 * Lazily creates one shared factory that maps a switch type code to a new handler on each call: 5
 * RingerModeSwitch, 11 StateHandler, 12 NetworkHandler, 14 SettingHandler, 20 SwitchDelegate and
 * 21 WifiHandler.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.Context;

/**
 * Creates the handler for a switch type code; null for a code no handler serves.
 */
public final class HandlerFactory {

	private static HandlerFactory instance;

	/**
	 * synchronized, so two threads cannot each create an instance.
	 */
	public static synchronized HandlerFactory getInstance() {
		if (instance == null) {
			instance = new HandlerFactory();
		}
		return instance;
	}

	public SwitchHandler createHandler(Context context, int type) {
		// The two-argument form always passes listen as true.
		return createHandler(context, type, true);
	}

	/**
	 * @param listen whether the mobile data handler follows outside changes
	 */
	public SwitchHandler createHandler(Context context, int type, boolean listen) {
		// Each call builds a fresh handler that registers its own receivers or observers, so the
		// caller owns it and must call unregister when done.
		switch (type) {
		case 5:
			return new RingerModeSwitch(context);
		case 11:
			return new StateHandler(context);
		case 12:
			return new NetworkHandler(context, listen);
		case 14:
			return new SettingHandler(context);
		case 20:
			return new SwitchDelegate(context, listen);
		case 21:
			return new WifiHandler(context);
		default:
			return null;
		}
	}
}
