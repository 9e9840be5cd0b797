/*
 * Checks what YunbuLog sends to ZeusOSAnalytics for each game call, going through JLog as the game
 * does. Each test launches AppActivity and makes calls with JSON array text built by args. It then
 * matches the logcat lines, each holding the event name, its values in brackets and the default
 * params. events() clears the log, so every check sees only the calls since the previous one.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each game job, called through JLog after AppActivity is launched, as it reaches the ZeusOS stand-in's logcat. */
@RunWith(RobolectricTestRunner.class)
public class YunbuLogTest {
    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * The JSONArray wraps each string, so args("a","1") gives ["a","1"], the form that JLog's
     * array hooks decode.
     */
    private static String args(String... ds) {
        return new JSONArray(Arrays.asList(ds)).toString();
    }

    /** The events logged since the last call, one a line. */
    private static String events() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("ZeusOSAnalytics")) sb.append(l.msg).append('\n');
        // ShadowLog.clear drops the log of every tag, not only ZeusOSAnalytics.
        ShadowLog.clear();
        return sb.toString();
    }

    private static void assertLogged(String events, String... parts) {
        // Checks containment only, not order or count, so extra events do not fail these tests.
        for (String part : parts) assertTrue(part + " in " + events, events.contains(part));
    }

    @Test
    public void loginSetsThePlayerIdOnLaterEvents() {
        // The seventh value, 42, is expected as player_id in the default params of the next event.
        JLog.onLogin(args("a", "b", "c", "d", "e", "f", "42"));
        JLog.onEvent(args("heart_not_enough"));
        assertLogged(events(), "no_energy [] defaults:Bundle[{player_id=42}]");
        // With a single value, player_id is expected to fall back to 0.
        JLog.onLogin(args("a"));
        JLog.onEvent(args("heart_not_enough"));
        assertLogged(events(), "no_energy [] defaults:Bundle[{player_id=0}]");
    }

    @Test
    public void rewardReportsPropsAndActivityRewards() {
        // The values 3, 10 and Potion_red_2 are expected as propsObtain with potion, red_2, 3, 10:
        // the first value is the count and the second is silver.
        JLog.onReward(args("3", "10", "Potion_red_2"));
        // An actawd_ id is expected as activity_reward, with spring as activity_name and the first
        // value, 1, as reward_rank.
        JLog.onReward(args("1", "0", "actawd_spring_1"));
        assertLogged(events(), "propsObtain [potion, red_2, 3, 10]", "activity_reward [Bundle[",
                "activity_name=spring", "reward_rank=1");
    }

    @Test
    public void purchaseReportsPropsConsumed() {
        // gold_sword_x, 2 and 50 are expected as propsConsume with gold, sword, 2, 50; the
        // trailing x of the id does not appear.
        JLog.onPurchase(args("gold_sword_x", "2", "50"));
        assertLogged(events(), "propsConsume [gold, sword, 2, 50]");
    }

    @Test
    public void excludedAndMalformedRewardsAndPurchasesReportNothing() {
        // Every id here is expected to send nothing, as are the two-value reward and the two
        // purchases below.
        for (String id : new String[]{"ggoldp_1", "Board_a", "comp_graph_1", "awardbox_2", "silver_5", "nounderscore"}) {
            JLog.onReward(args("1", "1", id));
        }
        JLog.onReward(args("1", "1"));
        JLog.onPurchase(args("heart_use_1", "1", "1"));
        JLog.onPurchase(args("silver_2", "1", "1"));
        // Compares to exact empty text, so any event at all, even setDefaultParams, would fail the
        // test.
        assertEquals("", events());
    }

    @Test
    public void missionBeginSplitsAtAGAfterTheFirstCharacter() {
        // 12g3 is expected as level 3 then chapter 12. For g5 the g is at index 0, where no split
        // happens, so it goes whole as the level.
        JLog.onMissionBegin(args("12g3"));
        JLog.onMissionBegin(args("g5"));
        assertLogged(events(), "onLevelEnter [3, 12]", "onLevelEnter [g5]");
    }

    @Test
    public void missionCompletedReportsTheWin() {
        JLog.onMissionCompleted(args("4g2"));
        // With no g, 4 goes as a lone level; both wins are expected with a score of 0.
        JLog.onMissionCompleted(args("4"));
        assertLogged(events(), "onLevelWin [2, 4, 0]", "onLevelWin [4, 0]");
    }

    @Test
    public void adRevenueIsReportedInMicrosAndToAdjust() {
        // 0.0025 becomes valuemicros 2500 (0.0025 × 1,000,000), and the same amount goes to Adjust
        // in USD for MAX.
        JLog.ads_revenue("unit1", 0.0025, "gms", "applovin");
        assertLogged(events(), "ads_revenue [Bundle[", "valuemicros=2500", "network=applovin", "adUnitId=unit1",
                "currency=USD", "value=0.0025", "reportAdRevenueToAdjust [0.0025, USD, MAX]");
    }

    @Test
    public void customEventsTakeTheirNamesAndParamsFromTheGame() {
        // Expected mapping, in order: guideg3_2 to onGuideClick 32, and heart_not_enough to
        // no_energy. ecoFinishRoom with c 0 gives complete_room_1, and plot_unlock_room with c 1
        // gives complete_plot_2. no_energy with name hammer gives prop_not_enough at location
        // board, and rv_limit's name becomes its location. The last three keep their names and
        // params.
        JLog.onEvent(args("guideg3_2"));
        JLog.onEvent(args("heart_not_enough"));
        JLog.onEvent(args("ecoFinishRoom", "{\"c\":\"0\"}"));
        JLog.onEvent(args("plot_unlock_room", "{\"c\":\"1\"}"));
        JLog.onEvent(args("no_energy", "{\"name\":\"hammer\"}"));
        JLog.onEvent(args("rv_limit", "{\"name\":\"shop\"}"));
        JLog.onEvent(args("open_hourglass5"));
        JLog.onEvent(args("award_daily"));
        JLog.onEvent(args("gift_dialog_show", "{\"id\":\"7\",\"price\":1.99}"));
        assertLogged(events(), "onGuideClick [32]", "no_energy []", "complete_room_1 []", "complete_plot_2 []",
                "prop_not_enough [Bundle[", "prop_id=hammer", "location=board", "rv_limit [Bundle[{location=shop}]]",
                "open_hourglass5 []", "award_daily []", "gift_dialog_show [Bundle[", "id=7", "price=1.99");
    }

    @Test
    public void paramsArePairsAndAnOddTrailingKeyIsDropped() {
        // Calls the logger directly so it can pass raw pairs: a, 1, b gives a=1, and b, which has
        // no value, is left out.
        YunbuLog.getInstance()._onEvent("x", new String[]{"a", "1", "b"});
        // Only the text before " defaults:" is compared, so the default params do not affect this
        // check.
        assertEquals("x [Bundle[{a=1}]]", events().split(" defaults:")[0]);
    }

    @Test
    public void levelUpReportsTheLevel() {
        // A single level-up is expected to give two events: onUserLv with the number, and a custom
        // player_level_5.
        JLog.onLevelUp("5");
        assertLogged(events(), "onUserLv [5]", "player_level_5 []");
    }
}
