/*
 * Exercises the account-event API against the local stats server held by the TestHost rule. Each
 * test calls AWOAccount.init on a fresh Activity and records events. It then lets host.runTimer
 * start the upload service, and polls host.received and rows until uploads or deletions appear.
 * Stored rows are posted to the table's name plus ".do", and each body's "list" array is read one
 * row at a time.
 */
package com.welrara.ba.api;

import static host.TestHost.logs;
import static host.TestHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrara.ba.codec.ErrorManager;
import com.welrara.ba.config.AppConfig;
import com.welrara.ba.data.DataManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import host.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AWOAccountTest {
    /**
     * Each table must reach its endpoint in allReceived and be empty after a successful upload.
     */
    private static final List<String> TABLES = List.of("start", "register", "login", "role", "level", "logout", "pay");

    @Rule
    public TestHost host = new TestHost();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Logs in twice, without and with a server id, so login.do's list holds rows 0 and 1.
     */
    private static void recordEveryEvent(Activity activity) {
        AWOAccount.register(activity, "Nick", "u1");
        AWOAccount.login(activity, "u1");
        AWOAccount.login(activity, "u1", "s1");
        AWOAccount.setRole(activity, "u1", "Hero", "s1", "One", "p1");
        AWOAccount.setLevel(activity, "u1", "s1", "7");
        AWOAccount.logout(activity, "u1", "s1");
        AWOAccount.paymentSuccess(activity, "u1", "6", "60", "s1", "7", "Gems", "gem60", "bill-7", "1700000000000", "CNY", "1600000000000");
    }

    /**
     * Parses the first body posted to the endpoint and returns one element of its list; it throws
     * if nothing arrived, so it is called only after await.
     */
    private JsonObject only(String endpoint, int row) {
        return JsonParser.parseString(host.received(endpoint).get(0)).getAsJsonObject().getAsJsonArray("list").get(row).getAsJsonObject();
    }

    /**
     * Logout rows are expected at finish.do, not logout.do.
     */
    private boolean allReceived() {
        return TABLES.stream().allMatch(table -> !host.received((table.equals("logout") ? "finish" : table) + ".do").isEmpty());
    }

    @Test
    public void storedEventsReachTheServerOnTheTimersTickAndAreDeleted() throws Exception {
        AWOAccount.init(activity, "app1", "ch1");
        recordEveryEvent(activity);
        host.runTimer();
        host.await("every upload", this::allReceived);
        // appid comes from the body's top level, while channel comes from the row.
        assertEquals("app1", JsonParser.parseString(host.received("start.do").get(0)).getAsJsonObject().get("appid").getAsString());
        assertEquals("ch1", only("start.do", 0).get("channel").getAsString());
        assertEquals("Nick", only("register.do", 0).get("nick").getAsString());
        assertEquals("u1", only("register.do", 0).get("platformAccount").getAsString());
        assertEquals("", only("login.do", 0).get("serverid").getAsString());
        assertEquals("s1", only("login.do", 1).get("serverid").getAsString());
        assertEquals("Hero", only("role.do", 0).get("role").getAsString());
        assertEquals("p1", only("role.do", 0).get("platformAccount").getAsString());
        assertEquals("7", only("level.do", 0).get("level").getAsString());
        assertEquals("s1", only("finish.do", 0).get("serverid").getAsString());
        JsonObject pay = only("pay.do", 0);
        assertEquals("1700000000000", pay.get("time").getAsString());
        assertEquals("bill-7", pay.get("orderid").getAsString());
        assertEquals("1600000000000", pay.get("roledate").getAsString());
        // Deletion follows the upload answer, so it is awaited on its own; rows' checked exception
        // is wrapped because BooleanSupplier cannot throw one.
        host.await("the sent rows' deletion", () -> TABLES.stream().allMatch(table -> {
            try {
                return rows(table).isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test
    public void rowsStayForTheNextTickWhenTheServerFailsOrCannotBeReached() throws Exception {
        AWOAccount.init(activity, "app1", "ch1");
        AWOAccount.login(activity, "u1");
        // With status 0 the upload is logged with code 0, and the login row stays with flag "1".
        host.stats.status = 0;
        host.runTimer();
        host.await("the failed answer", () -> logs("DataManager").contains("网络请求错误，编码为：0"));
        assertEquals("1", rows("login").get(0).get("flag"));

        // Once the server is stopped, a direct uploadLogin logs code -1004 and the row keeps
        // account u1. login.do still holds only the body from the first try.
        host.stats.stop();
        new DataManager().uploadLogin();
        host.await("the unreachable server", () -> logs("DataManager").contains("网络请求错误，编码为：-1004"));
        assertEquals("u1", rows("login").get(0).get("account"));
        assertEquals(1, host.received("login.do").size());
    }

    @Test
    public void aCategoryWhoseStatusIsOneIsSentAtOnce() throws Exception {
        // Set before init, so login with status 1 is posted without a timer tick and leaves no
        // row.
        System.setProperty("stats.loginStatus", "1");
        AWOAccount.init(activity, "app1", "ch1");
        host.runTimer();
        AWOAccount.login(activity, "u2", "s2");
        host.await("the login", () -> !host.received("login.do").isEmpty());
        assertEquals("u2", only("login.do", 0).get("account").getAsString());
        assertTrue(rows("login").isEmpty());
    }

    @Test
    public void theConfigReplyIsStoredAndSetsTheTimersInterval() throws Exception {
        // pay status 1 is stored as "1" and the unset login status as "0"; uploadDataTime 7
        // becomes both the stored time and AppConfig.uploadInterval.
        System.setProperty("stats.payStatus", "1");
        System.setProperty("stats.uploadDataTime", "7");
        AWOAccount.init(activity, "app1", "ch1");
        host.runTimer();
        Map<String, String> status = rows("updatestatus").get(0);
        assertEquals("1", status.get("pay"));
        assertEquals("0", status.get("login"));
        assertEquals("7", status.get("time"));
        assertEquals("7", AppConfig.uploadInterval);
        // The version.do body is compared whole, so field order matters.
        assertEquals("{\"appid\":\"app1\",\"channel\":\"ch1\",\"version\":\"1.0\"}", host.received("version.do").get(0));
    }

    @Test
    public void errorsAreReportedToTheServer() throws Exception {
        // No init runs here, so appid is set directly.
        AppConfig.appId = "app1";
        new ErrorManager().reportError(activity, "disk full");
        host.await("the error", () -> !host.received("errData.do").isEmpty());
        assertEquals("{\"appid\":\"app1\",\"list\":[\"disk full\"]}", host.received("errData.do").get(0));
    }
}
