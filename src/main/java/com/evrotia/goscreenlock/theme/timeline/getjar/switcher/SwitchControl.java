/*
 * An empty interface with no methods, used as the type of SwitchBroacastReceiver's control field.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher;

public interface SwitchControl {

}
