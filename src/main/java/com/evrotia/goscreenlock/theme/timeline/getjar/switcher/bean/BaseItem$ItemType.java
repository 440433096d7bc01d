package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.bean;

public enum BaseItem$ItemType {
        APP, SWITCH
    }
