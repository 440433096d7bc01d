/*
 * Checks IabResult's success flags and toString wording for code 0, a canceled purchase, an owned
 * item with a blank message, and an unknown code. It also checks that SkuDetails reads its JSON
 * fields and lets the JSONException from a malformed string escape.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;

public class IabResultTest {

    @Test
    public void describesSuccessAndFailureCodes() {
        IabResult ok = new IabResult(0, null);
        assertTrue(ok.isSuccess());
        assertFalse(ok.isFailure());
        // With code 0 and a null message, the result prints as OK.
        assertEquals("IabResult: OK", ok.toString());

        IabResult canceled = new IabResult(1, "Purchase canceled");
        assertTrue(canceled.isFailure());
        assertEquals("IabResult: Purchase canceled (response: User Canceled)", canceled.toString());
        // A message of only spaces is replaced by the code's description, and code 7 reads Item
        // Already Owned.
        assertEquals("IabResult: Item Already Owned", new IabResult(7, "  ").toString());
        // An empty message with an unmapped code falls back to the words Unknown response code
        // followed by the number.
        assertEquals("IabResult: Unknown response code: 42", new IabResult(42, "").toString());
    }

    @Test
    public void skuDetailsParsesJsonAndRethrowsMalformedJson() {
        SkuDetails details = new SkuDetails(
                "{\"productId\":\"theme\",\"type\":\"inapp\",\"price\":\"$0.99\",\"title\":\"Timeline\"}");
        assertEquals("theme", details.productId);
        assertEquals("$0.99", details.price);
        // A missing description field reads as an empty string, not null.
        assertEquals("", details.description);
        try {
            new SkuDetails("{not json");
            fail();
        } catch (Throwable t) {
            assertTrue(t instanceof JSONException);
        }
    }
}
