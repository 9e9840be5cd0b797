/*
 * Launches AppActivity under Robolectric and makes one level-up call, with logcat copied to
 * standard output so every logger's lines can be read; it asserts nothing.
 */
package org.cocos2dx.javascript;

import log.JLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The README's start, not a test: launches AppActivity as Android would, makes one game call and prints logcat. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        JLog.onLevelUp("2");
    }
}
