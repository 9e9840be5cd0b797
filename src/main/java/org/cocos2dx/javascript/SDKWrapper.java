/*
 * Static helpers for debug logging under the tag SDKWrapper and for calling JS functions from
 * Java.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/** The game's Java-side helpers: logging, and calls into JS. */
public class SDKWrapper {
    public static void n7jlog(String msg) { Log.d("SDKWrapper", msg); }

    /** Calls the JS function with arg as a JS string. */
    public static void n7calltojs(String function, String arg) {
        // quote escapes the text, so arg reaches JS as a single string literal: f with a"b gives
        // f("a\"b").
        Cocos2dxJavascriptJavaBridge.evalString(function + "(" + JSONObject.quote(arg) + ")");
    }
}
