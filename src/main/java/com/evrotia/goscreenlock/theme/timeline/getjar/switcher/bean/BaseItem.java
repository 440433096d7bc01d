/*
 * Declares a final class whose only member is the ItemType enum, with exactly two constants: APP
 * and SWITCH.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.bean;

public final class BaseItem {

    public enum ItemType {
        APP, SWITCH
    }

}
