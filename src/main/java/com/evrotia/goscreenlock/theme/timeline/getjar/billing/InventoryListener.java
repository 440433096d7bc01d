/*
 * Receives the result and inventory once an inventory query completes.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.billing;

public interface InventoryListener {
    public void onQueryInventoryFinished(IabResult result, Inventory inv);
}
