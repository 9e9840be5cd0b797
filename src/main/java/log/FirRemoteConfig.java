/*
 * Fetches Firebase Remote Config once, when the object is built, and hands every active parameter
 * to the JavaScript side as a single JSON object through SDKWrapper.n7calltojs under the name
 * "onFirebaseRemoteCfg". The constructor starts the work by calling __initFirebaseConfig. That
 * method applies the settings, starts fetchAndActivate, and runs onFirebaseRemoteCfg from the
 * completion listener on success. Every LogBase callback in this class is empty, so the analytics
 * events routed through the interface have no effect here.
 */
package log;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

public class FirRemoteConfig implements LogBase {
    /**
     * Filled by casting the constructor's Context, and used only as the lifecycle owner of the
     * fetch listener.
     */
    private Activity activity = null;

    /**
     * If ctx is not an Activity, the cast throws before any fetch starts; the exception is only
     * logged, so the object exists but JS never receives a config.
     */
    public FirRemoteConfig(Context ctx){  //构造函数tag
        try {
            activity = (Activity) ctx;
            __initFirebaseConfig();
        }
        catch (Exception ex){
            SDKWrapper.n7jlog("FirRemoteConfig:init:error:"+ex.getMessage());
        }
    }
    /**
     * Setup happens in the constructor, not here, so calling init again does not refetch.
     */
    @Override
    public void init(Context ctx,String config) {}

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onLogin(String []ds) {}
    @Override
    public void onChargeRequest(JLog.PAY_DATA pay_data) {}
    @Override
    public void onChargeSuccess(String[] ds) {}
    @Override
    public void onReward(String[] ds) {}
    @Override
    public void onPurchase(String[] ds) {}
    @Override
    public void onItemUse(String[] ds) {}
    @Override
    public void onMissionBegin(String[] ds) {}
    @Override
    public void onMissionCompleted(String[] ds) {}
    @Override
    public void onMissionFailed(String[] ds) {}
    @Override
    public void ads_revenue(String ad_id, double value, String gms, String network) {}
    @Override
    public void onEvent(String[] ds) {}
    @Override
    public void onLevelUp(String st) {}
    @Override
    public void onPayOK_java(Object obj) {}


    /**
     * Stays null if construction failed before getInstance was reached.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    private static boolean isDebug = false;
    private void __initFirebaseConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // 1800 seconds is 30 minutes, the smallest gap the library allows between real network
        // fetches; calls inside that window can be answered from the cached fetch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1800).build();
        // The returned task is not awaited; fetchAndActivate is called right after it.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Because the listener is bound to the activity, the Tasks API drops it when the activity
        // stops, so a late completion may never reach onFirebaseRemoteCfg.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // A successful task yields false when nothing new was activated, and the values
                // are forwarded in that case too.
                if (task.isSuccessful()) {
                    SDKWrapper.n7jlog("FirRemoteConfig result = " + task.getResult());
                    onFirebaseRemoteCfg();

                } else {
                    SDKWrapper.n7jlog("FirRemoteConfig Fetch failed");
                }

            }
        });
        // Runs only when the static isDebug flag is true. getToken(true) forces a fresh
        // installation token, and only the log line uses it.
        if(isDebug) {//debugg
            FirebaseInstallations.getInstance().getToken(true)
                    .addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                        @Override
                        public void onComplete(Task<InstallationTokenResult> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                SDKWrapper.n7jlog("FirRemoteConfig:Installation auth token:" + task.getResult().getToken());
                            } else {
                                SDKWrapper.n7jlog("FirRemoteConfig:Unable to get Installation auth token");
                            }
                        }
                    });
        }
    }

    /**
     * Reads values only after activation, from getAll, which merges active and default parameters
     * into one key-to-value map.
     */
    private void onFirebaseRemoteCfg() {
        JSONObject cfg = new JSONObject();
        try {
            Map<String, FirebaseRemoteConfigValue> ms = mFirebaseRemoteConfig.getAll();
            Iterator<String> it=ms.keySet().iterator();
            while (it.hasNext()){
                String key=it.next();
                FirebaseRemoteConfigValue v=ms.get(key);
                SDKWrapper.n7jlog("FirRemoteConfig.RemoteConfig.key:" + key + ",value:" + v.asString());
                // A parameter reaches JS as a number; one that is no number (string or JSON text)
                // is passed through as its text.
                try {
                    // For example, "12" becomes the number 12.0, while "abc" makes asDouble throw
                    // and is stored as the text "abc".
                    cfg.put(key,v.asDouble());
                }
                catch (IllegalArgumentException e){
                    cfg.put(key,v.asString());
                }
            }
            // The object is sent once, as one JSON string, after all keys are in; an exception
            // anywhere above means no call reaches JS.
            SDKWrapper.n7calltojs("onFirebaseRemoteCfg", cfg.toString());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
