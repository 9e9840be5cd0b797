/*
 * Checks under Robolectric how FirRemoteConfig's values reach JS at launch. Here
 * FirebaseRemoteConfig reads a JSON file named by a system property, and the JS bridge writes each
 * script to logcat, where the tests read it back. One test launches with a file and checks the
 * object passed to onFirebaseRemoteCfg. The other launches with no file and checks that the
 * failure is only logged.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirRemoteConfigTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void clearSetting() {
        // The property lives for the whole JVM, so without this the next test would fetch the
        // previous test's file.
        System.clearProperty(FirebaseRemoteConfig.SERVER_FILE);
    }

    private static List<ShadowLog.LogItem> js() {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
    }

    /** The text that the i-th JS call got, out of its script onFirebaseRemoteCfg("..."). */
    private static String jsArg(int i) throws Exception {
        String script = js().get(i).msg;
        assertTrue(script, script.startsWith("onFirebaseRemoteCfg("));
        // Cuts off the 20 characters of "onFirebaseRemoteCfg(" and the closing parenthesis. The
        // quoted literal left over is parsed as a one-element JSON array, which undoes its
        // escaping.
        return new JSONArray("[" + script.substring(20, script.length() - 1) + "]").getString(0);
    }

    @Test
    public void launchHandsEveryValueToJsAsANumberOrText() throws Exception {
        File file = dir.newFile("config.json");
        Files.write(file.toPath(), "{\"lives\":5,\"speed\":1.5,\"title\":\"hi\"}".getBytes());
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE, file.getPath());
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        JSONObject cfg = new JSONObject(jsArg(0));
        assertEquals(3, cfg.length());
        assertEquals(5, cfg.getDouble("lives"), 0);
        assertEquals(1.5, cfg.getDouble("speed"), 0);
        assertEquals("hi", cfg.get("title"));

        // Values that are already active still reach JS.
        JLog.init(activity, "");
        // The file is unchanged, so the second fetch reports no change, yet a second script with
        // identical text still goes out.
        assertEquals(2, js().size());
        assertEquals(jsArg(0), jsArg(1));
    }

    @Test
    public void failedFetchCallsNoJs() {
        // No property is set, so the fetch fails at once.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(js().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("SDKWrapper").stream().anyMatch(l -> l.msg.equals("FirRemoteConfig Fetch failed")));
    }
}
