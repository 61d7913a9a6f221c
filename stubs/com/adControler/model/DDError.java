/*
 * Holds an ad error's code and message.
 */
package com.adControler.model;

/** Stand-in for the ad SDK's error. */
public class DDError {
    private final int code;
    private final String message;

    public DDError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAdLoadFailureInfo() {
        return "code " + code + ": " + message;
    }

    public String getWaterfall() {
        return "";
    }
}
