/*
 * Declares the hooks that JLog forwards to each backend, in the order of the calls JLog receives.
 * The String[] hooks get the elements of a JSON array that decoded cleanly, never null, and all
 * backends share that array.
 */
package log;

import android.content.Context;

/**
 * One analytics or config backend; JLog hands every game call on to each registered one.
 */
public interface LogBase {
    /**
     * JLog never calls this; JLog.init builds the loggers through their constructors instead.
     */
    void init(Context ctx, String config);
    void onPause();
    void onResume();
    void onLogin(String[] ds);
    void onChargeRequest(JLog.PAY_DATA pay_data);
    void onPayOK_java(Object obj);
    void onChargeSuccess(String[] ds);
    void onReward(String[] ds);
    void onPurchase(String[] ds);
    void onItemUse(String[] ds);
    void onMissionBegin(String[] ds);
    void onMissionCompleted(String[] ds);
    void onMissionFailed(String[] ds);
    void ads_revenue(String ad_id, double value, String gms, String network);
    void onEvent(String[] ds);
    void onLevelUp(String st);
}
