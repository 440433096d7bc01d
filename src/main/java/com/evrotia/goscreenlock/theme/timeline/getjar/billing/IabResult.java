package com.evrotia.goscreenlock.theme.timeline.getjar.billing;

/**
 * Represents the result of an in-app billing operation. A result is composed
 * of a response code (an integer) and possibly a message (String).
 * You can inquire whether a result is success or a failure by calling
 * {@link #isSuccess()} (boolean) and {@link #isFailure()} (boolean).
 *
 */
public final class IabResult {
    String message;
    
    int responseCode;

    /**
     * Returns whether this result represents a successful or failed
     * operation. 
     */
    public final boolean isFailure() {
        // Any nonzero response code counts as failure.
        return !isSuccess();
    }

    /**
     * Creates an instance of IabResult object with the provided <code>responseCode</code> and
     * message.
     * 
     */ 
    public IabResult(final int response, final String message) {
        responseCode = response;
        // A null, empty or whitespace-only message is replaced by the code's description.
        // Otherwise the description is appended, as "msg (response: desc)".
        if (message == null || message.trim().length() == 0) {
            this.message = ResponseCodes.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + ResponseCodes.getResponseDesc(response) + ")";
        }
    }
    
    /**
     * Returns whether this result represents a successful or failed
     * operation. 
     */
    public final boolean isSuccess() {
        // 0 is the success response code
        return responseCode == 0;
    }
    
    @Override
    public final String toString() {
        return "IabResult: " + message;
    }
}
