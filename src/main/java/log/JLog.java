/*
 * Passes the game's analytics and config calls on to every registered LogBase. init builds a new
 * list holding a YunbuLog and a FirRemoteConfig, then swaps it into the shared static list. Each
 * forwarding method loops over that list in registration order. Hooks that take several values get
 * one JSON array's text: it is decoded into a String[] once, and that one array goes to every
 * logger. Text that is not a JSON array is logged through SDKWrapper and reaches no logger.
 */
package log;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the loggers and hands the game's calls on to each of them. JS passes no arrays through
 * the engine's bridge, so the hooks that take String[] get one JSON array's text.
 */
public class JLog {
    /** A purchase request; the loggers only pass it along. */
    public static class PAY_DATA {}

    /**
     * Starts empty, so any call made before init loops over nothing and is dropped.
     */
    private static List<LogBase> logs = new ArrayList<>();

    /** A second init replaces the loggers; it does not add to them. */
    public static void init(Context ctx, String config) {
        // Built apart and assigned only once it is complete, so the loggers are never seen
        // half-added. The order of the adds is the order in which every hook reaches them. Only
        // YunbuLog gets config.
        List<LogBase> ls = new ArrayList<>();
        ls.add(new YunbuLog(ctx, config));
        ls.add(new FirRemoteConfig(ctx));
        logs = ls;
    }

    /** A JSON object's text to a map of each key to its value's text; other text gives an empty map. */
    public static Map<String, Object> strToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        // Text that is not a JSON object, such as "[1]" or "oops", throws JSONException and leaves
        // the map empty.
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                // Each value is kept as its text, so {"c":0,"o":{"x":1}} maps c to "0" and o to
                // the text {"x":1}.
                map.put(key, obj.get(key).toString());
            }
        }
        catch (JSONException ig) {
        }
        return map;
    }

    private static void each(String json, BiConsumer<LogBase, String[]> hook) {
        String[] ds;
        try {
            JSONArray a = new JSONArray(json);
            ds = new String[a.length()];
            // getString gives a non-string element as its text, so ["x",2] becomes {"x","2"}.
            for (int i = 0; i < ds.length; i++) ds[i] = a.getString(i);
        }
        catch (JSONException e) {
            // A bad argument is dropped whole: no logger sees a partial array, and the caller gets
            // no error.
            SDKWrapper.n7jlog("JLog:not a JSON array:" + json);
            return;
        }
        // Every logger gets the same array object, so a logger that changes an element changes it
        // for the loggers after it.
        for (LogBase l : logs) hook.accept(l, ds);
    }

    public static void onPause() { for (LogBase l : logs) l.onPause(); }
    public static void onResume() { for (LogBase l : logs) l.onResume(); }
    /**
     * The purchase object is handed on as is, with no decoding.
     */
    public static void onChargeRequest(PAY_DATA pay_data) { for (LogBase l : logs) l.onChargeRequest(pay_data); }
    public static void onPayOK_java(Object obj) { for (LogBase l : logs) l.onPayOK_java(obj); }
    public static void ads_revenue(String ad_id, double value, String gms, String network) {
        for (LogBase l : logs) l.ads_revenue(ad_id, value, gms, network);
    }
    /**
     * Takes plain text, not a JSON array, and passes it on unchanged.
     */
    public static void onLevelUp(String st) { for (LogBase l : logs) l.onLevelUp(st); }
    public static void onLogin(String ds) { each(ds, LogBase::onLogin); }
    public static void onChargeSuccess(String ds) { each(ds, LogBase::onChargeSuccess); }
    public static void onReward(String ds) { each(ds, LogBase::onReward); }
    public static void onPurchase(String ds) { each(ds, LogBase::onPurchase); }
    public static void onItemUse(String ds) { each(ds, LogBase::onItemUse); }
    public static void onMissionBegin(String ds) { each(ds, LogBase::onMissionBegin); }
    public static void onMissionCompleted(String ds) { each(ds, LogBase::onMissionCompleted); }
    public static void onMissionFailed(String ds) { each(ds, LogBase::onMissionFailed); }
    public static void onEvent(String ds) { each(ds, LogBase::onEvent); }
}
