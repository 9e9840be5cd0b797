/*
 * Checks JLog's registration and its JSON decoding under Robolectric, reading back what is written
 * to logcat through SDKWrapper.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JLogTest {
    /**
     * Counts exact messages, so a logger registered twice would show up as 2.
     */
    private static long logged(String msg) {
        return ShadowLog.getLogsForTag("SDKWrapper").stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void launchRegistersTheLoggersOnceAndHandsThemTheGamesCalls() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        JLog.onLevelUp("7");
        assertEquals(1, logged("YunbuLog:onLevelUp:player_level_7"));
        // A second init on the same activity; a count of 1 for level 8 shows that the old loggers
        // were replaced, not kept alongside the new ones.
        JLog.init(activity, "");
        JLog.onLevelUp("8");
        assertEquals(1, logged("YunbuLog:onLevelUp:player_level_8"));
    }

    @Test
    public void jsonTextBecomesMapsAndArguments() {
        Map<String, Object> map = JLog.strToMap("{\"c\":0,\"name\":\"hammer\",\"o\":{\"x\":1}}");
        assertEquals("0", map.get("c"));
        assertEquals("hammer", map.get("name"));
        assertEquals("{\"x\":1}", map.get("o"));
        // An array and plain words are not JSON objects, so both give empty maps.
        assertTrue(JLog.strToMap("[1]").isEmpty());
        assertTrue(JLog.strToMap("oops").isEmpty());

        Robolectric.buildActivity(AppActivity.class).setup();
        // A bare name is not a JSON array, so it is logged and reaches no logger, and no analytics
        // event appears.
        JLog.onEvent("heart_not_enough");
        assertEquals(1, logged("JLog:not a JSON array:heart_not_enough"));
        assertTrue(ShadowLog.getLogsForTag("ZeusOSAnalytics").isEmpty());
    }
}
