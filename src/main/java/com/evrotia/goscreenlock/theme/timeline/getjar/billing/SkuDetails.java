package com.evrotia.goscreenlock.theme.timeline.getjar.billing;

import org.json.JSONObject;

/**
 * Represents the details on the in-app-product, including the cost, the title and the description
 * The details are parsed from the original JSON string.
 */
public final class SkuDetails {
    String description;
    
    String originalJson;
    String price;
    String productId;
    String title;
    
    String type;
    
    public SkuDetails(String jsonSkuDetails) {        
        try {
            originalJson = jsonSkuDetails;
            // Malformed JSON throws here, and rethrow passes that exception on unwrapped.
            JSONObject o = new JSONObject(originalJson);
            // optString does not throw on a missing key, so absent fields never fail parsing.
            productId = o.optString("productId");
            type = o.optString("type");
            price = o.optString("price");
            title = o.optString("title");
            description = o.optString("description");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    @Override
    public final String toString() {        
        return "SkuDetails:" + originalJson;
    }

    // Rethrows the parser's checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns. The RuntimeException return type only lets callers write "throw
        // rethrow(t)".
        throw (T) thrown;
    }
}
