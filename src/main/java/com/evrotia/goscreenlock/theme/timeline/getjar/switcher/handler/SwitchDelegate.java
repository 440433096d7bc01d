/*
 * Wraps the handler that HandlerFactory builds for code 12 and forwards toggle, broadcastState and
 * unregister to it, each skipped when the factory returned null; its own type code is 20.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.Context;

public final class SwitchDelegate implements SwitchHandler {

	private SwitchHandler delegate;

	public SwitchDelegate(Context context, boolean listen) {
		delegate = HandlerFactory.getInstance().createHandler(context, 12, listen);
	}

	@Override
	public final void toggle() {
		if (delegate != null) {
			delegate.toggle();
		}
	}

	@Override
	public final void broadcastState() {
		if (delegate != null) {
			delegate.broadcastState();
		}
	}

	@Override
	public final void unregister() {
		if (delegate != null) {
			delegate.unregister();
		}
	}

	@Override
	public final int getType() {
		return 20;
	}

}
