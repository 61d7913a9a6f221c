/*
 * One process-wide flag that callers read directly; setDebug only assigns it.
 */
package com.calbetor.lib.base;

/**
 * The library's log switch: debug output is off unless setDebug(true).
 */
public class Log {
    public static boolean debug = false;

    public static void setDebug(boolean enable) {
        debug = enable;
    }
}
