/*
 * A JUnit rule that resets app state before each test and cleans up after it. before nulls the
 * listed singletons' static instance fields and replaces AWOAccount's status by reflection. It
 * also resets the shared GP API's pay answer and starts a StatsServer that tests read through
 * received. after destroys each timer service that runTimer built, stops the server and clears
 * every "stats." system property. await drives the main looper in a poll loop, and rows reads a
 * table back through DatabaseManager.
 */
package host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.fenrato.sdk.GPSDK;
import com.fenrato.sdk.PluginFactory;
import com.fenrato.sdk.XSDK;
import com.fenrato.sdk.plugin.XAnalytics;
import com.fenrato.sdk.plugin.XPay;
import com.fenrato.sdk.plugin.XUser;
import com.flamingo.sdk.access.GPApiFactory;
import com.selratec.cjwq.t2.UnityPlayerActivity;
import com.welrara.ba.api.AWOAccount;
import com.welrara.ba.codec.Base64Util;
import com.welrara.ba.codec.ErrorManager;
import com.welrara.ba.data.DataManager;
import com.welrara.ba.database.DatabaseManager;
import com.welrara.ba.entity.MessageBean;
import com.welrara.ba.service.UploadDataTimer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stats.StatsServer;

/**
 * Each test gets the app as a fresh process would: its singletons cleared, the GP stand-in unpaid
 * and the stats server stand-in on loopback. What a test started is stopped after it.
 */
public class TestHost extends ExternalResource {
    /**
     * Replaced in each before; tests read received and may change status or stop it.
     */
    public StatsServer stats;
    /**
     * Kept so after can destroy each timer runTimer created.
     */
    private final List<ServiceController<UploadDataTimer>> services = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        for (Class<?> singleton : new Class<?>[] {XSDK.class, GPSDK.class, XUser.class, XPay.class, XAnalytics.class,
                PluginFactory.class, DatabaseManager.class}) {
            set(singleton, "instance", null);
        }
        set(AWOAccount.class, "status", new MessageBean());
        // GPApiFactory keeps one GPApi for the whole JVM, so a pay result set by one test would
        // otherwise carry into the next.
        GPApiFactory.getGPApi().setPayResult(4);
        // Started before the test body so the app's first requests have a server to reach.
        stats = StatsServer.start();
    }

    @Override
    protected void after() {
        services.forEach(ServiceController::destroy);
        stats.stop();
        // Tests configure the server and app through stats.* properties, so they are cleared for
        // the next test.
        System.getProperties().stringPropertyNames().stream().filter(key -> key.startsWith("stats.")).forEach(System::clearProperty);
    }

    /**
     * Sets static fields only, since the target passed is null; setAccessible opens private ones.
     */
    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public ActivityController<UnityPlayerActivity> launch() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper before each check so posted callbacks run. The 20 ms sleep lets
        // other threads progress.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("waited in vain for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the app to start the upload timer, then runs it as Android would. */
    public UploadDataTimer runTimer() throws InterruptedException {
        // A one-element array lets the lambda hand out the Intent it found.
        Intent[] started = new Intent[1];
        await("the timer's start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // Flags 0 and start id 1, as for a first start.
        ServiceController<UploadDataTimer> timer = Robolectric.buildService(UploadDataTimer.class, started[0]).create().startCommand(0, 1);
        services.add(timer);
        return timer.get();
    }

    public List<String> received(String endpoint) {
        // An endpoint with nothing yet gives an empty list, not null.
        return stats.received.getOrDefault(endpoint, List.of());
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The table's rows, each value decrypted as DataManager reads it; flag and pay's time stay as stored. */
    public static List<Map<String, String>> rows(String table) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        // A null cursor means no rows. Otherwise the do-while reads the current row before
        // moveToNext, which relies on query returning a cursor already on its first row.
        Cursor cursor = DatabaseManager.getInstance().query("select * from " + table, null);
        if (cursor == null) {
            return rows;
        }
        do {
            Map<String, String> row = new LinkedHashMap<>();
            for (String column : cursor.getColumnNames()) {
                String value = cursor.getString(cursor.getColumnIndex(column));
                // Other values are Base64-decoded, AES-decrypted with DataManager.DB_KEY and read
                // as UTF-8.
                boolean plain = value == null || column.equals("flag") || table.equals("updatestatus")
                        || table.equals("pay") && column.equals("time");
                row.put(column, plain ? value : new String(ErrorManager.aesDecrypt(Base64Util.decode(value), DataManager.DB_KEY), "UTF-8"));
            }
            rows.add(row);
        } while (cursor.moveToNext());
        cursor.close();
        return rows;
    }
}
