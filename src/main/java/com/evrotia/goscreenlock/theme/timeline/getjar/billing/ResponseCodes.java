/*
 * Maps an in-app billing response code to a readable description, using the code as an index into
 * a fixed table of nine entries.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.billing;

/**
 * The platform's in-app billing response codes.
 */
final class ResponseCodes {

    private static final String[] DESCRIPTIONS = {
            "OK",
            "User Canceled",
            "Service Unavailable",
            "Billing Unavailable",
            "Item Unavailable",
            "Developer Error",
            "Error",
            "Item Already Owned",
            "Item Not Owned" };

    private ResponseCodes() {
    }

    /** The description of a response code, e.g. 1 is "User Canceled". */
    static String getResponseDesc(int code) {
        // Codes outside 0..8 get a generic text instead of an index error, e.g. -1 gives "Unknown
        // response code: -1".
        if (code < 0 || code >= DESCRIPTIONS.length) {
            return "Unknown response code: " + code;
        }
        return DESCRIPTIONS[code];
    }
}
