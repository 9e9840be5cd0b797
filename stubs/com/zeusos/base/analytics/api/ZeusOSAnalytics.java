package com.zeusos.base.analytics.api;

import android.os.Bundle;
import android.util.Log;

import com.zeusos.base.api.AdPlatform;

import java.util.Arrays;

/**
 * Stand-in for the ZeusOS analytics SDK, which sends to its maker's servers: each call is one
 * event, written to logcat under the tag "ZeusOSAnalytics" with its name, every value it was
 * given and the default params.
 */
public class ZeusOSAnalytics {
    private static final ZeusOSAnalytics instance = new ZeusOSAnalytics();
    private Bundle defaultParams = new Bundle();

    public static ZeusOSAnalytics getInstance() { return instance; }

    /** The params attach to every later event. */
    public void setDefaultParams(Bundle params) {
        defaultParams = params;
        log("setDefaultParams");
    }

    public void propsObtain(String type, String id, int count, int silver) { log("propsObtain", type, id, count, silver); }
    public void propsConsume(String payment, String id, int count, int silver) { log("propsConsume", payment, id, count, silver); }
    public void onLevelEnter(String level) { log("onLevelEnter", level); }
    public void onLevelEnter(String level, String chapter) { log("onLevelEnter", level, chapter); }
    public void onLevelWin(String level, int score) { log("onLevelWin", level, score); }
    public void onLevelWin(String level, String chapter, int score) { log("onLevelWin", level, chapter, score); }
    public void logCustomEvent(String name) { log(name); }
    public void logCustomEvent(String name, Bundle params) { log(name, params); }
    public void reportAdRevenueToAdjust(double revenue, String currency, AdPlatform platform) {
        log("reportAdRevenueToAdjust", revenue, currency, platform);
    }
    public void onGuideClick(int step) { log("onGuideClick", step); }
    public void onUserLv(int level) { log("onUserLv", level); }

    private void log(String event, Object... values) {
        Log.i("ZeusOSAnalytics", event + " " + Arrays.toString(values) + " defaults:" + defaultParams);
    }
}
