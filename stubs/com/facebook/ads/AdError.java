/* Stand-in for Facebook Audience Network's AdError: the SDK cannot be had in this build. */
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
