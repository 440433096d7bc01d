/*
 * Receives the result and purchase once a purchase flow completes.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.billing;

public interface PurchaseFinishedListener {
    public void onPurchaseFinished(IabResult result, Purchase purchase);
}
