/*
 * Receives one post's outcome: the reply text, or a code and message.
 */
package com.calbetor.lib.base;

public interface NetWorkListener {
    void onRequestSuccess(String result);

    void onRequestFailed(int code, String message);
}
