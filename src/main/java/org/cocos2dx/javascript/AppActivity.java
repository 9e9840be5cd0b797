/*
 * Ties the loggers to the activity's life. onCreate registers them with an empty config, and each
 * pause and resume is passed on after the platform's own handling has run.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import log.JLog;

/** The launcher activity: it starts the loggers and tells them when the game pauses and resumes. */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JLog.init(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JLog.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JLog.onResume();
    }
}
