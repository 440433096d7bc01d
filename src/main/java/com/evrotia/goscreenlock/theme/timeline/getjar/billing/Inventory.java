package com.evrotia.goscreenlock.theme.timeline.getjar.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the purchase list and the details of the products.
 */
public final class Inventory {   
    /**
     * Both maps start empty. They are package-private, so only this package fills them.
     */
    Inventory() {        
        purchaseMap = new HashMap();
        skuDetailsMap = new HashMap();
    }
   
    /**
     * True only if details are stored under this id; purchases are not checked.
     */
    public final boolean hasDetails(String productId) {
        return skuDetailsMap.containsKey(productId);
    }
    
    Map purchaseMap;
    Map skuDetailsMap;
}
