/*
 * Contract for each switch: flip its setting, broadcast its state, release listeners, report a
 * type code.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

public interface SwitchHandler {
    public abstract void toggle();

    public abstract void broadcastState();

    public abstract void unregister();

    public abstract int getType();
}
