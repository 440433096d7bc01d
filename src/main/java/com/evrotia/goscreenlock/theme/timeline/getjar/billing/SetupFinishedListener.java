/*
 * Receives the single result reported once billing setup completes.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.billing;

public interface SetupFinishedListener {
    public void onSetupFinished(IabResult result);
}
