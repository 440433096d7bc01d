package com.evrotia.goscreenlock.theme.timeline.getjar.billing;

/**
 * A finished in-app purchase, as handed to {@link PurchaseFinishedListener}.
 */
public final class Purchase {
}
