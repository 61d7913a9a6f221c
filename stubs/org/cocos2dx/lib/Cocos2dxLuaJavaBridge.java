package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the engine's bridge into the game's Lua scripts. There is no Lua here: each call is
 * logged and kept per function id, where a test playing the Lua side reads it. A released id
 * receives nothing more.
 */
public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "LuaBridge";
    private static final Map<Integer, List<String>> calls = new ConcurrentHashMap<>();
    private static final Set<Integer> released = ConcurrentHashMap.newKeySet();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        if (released.contains(luaFunctionId)) {
            Log.w(TAG, "not delivered, function " + luaFunctionId + " was released: " + value);
            return -1;
        }
        Log.i(TAG, "call " + luaFunctionId + ": " + value);
        calls.computeIfAbsent(luaFunctionId, id -> Collections.synchronizedList(new ArrayList<>())).add(value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "release " + luaFunctionId);
        released.add(luaFunctionId);
        return 0;
    }

    /** What the Lua function with this id has received, oldest first. */
    public static List<String> received(int luaFunctionId) {
        List<String> values = calls.get(luaFunctionId);
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    public static boolean isReleased(int luaFunctionId) {
        return released.contains(luaFunctionId);
    }
}
