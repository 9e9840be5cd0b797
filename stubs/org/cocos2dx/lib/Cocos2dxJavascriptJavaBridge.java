package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine here, so the script it is
 * given is written to logcat under this class's tag.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) { Log.i("Cocos2dxJavascriptJavaBridge", value); }
}
