// Android host stand-in, the start: runs the app under Robolectric as Android would (the manifest's
// Application, then its launcher activity) with the stats server stand-in on loopback, and plays
// the game's side as the Unity engine would. It reads the game's calls from a file, or standard
// input for "-", one a line: a public method of the activity and its one String argument if it
// has one. It calls each on the activity, runs the main looper and starts the services the app
// asked for, and keeps doing so while the input is open, so the upload timer ticks.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stats.StatsServer;

public class Start {

    public static void main(String[] args) {
        System.setProperty("start.calls", args.length > 0 ? args[0] : "-");
        Result result = JUnitCore.runClasses(Game.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Game {
        private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

        @Test
        public void play() throws Exception {
            StatsServer.start();
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            String name = System.getProperty("start.calls");
            BufferedReader input = name.equals("-") ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                    : Files.newBufferedReader(Path.of(name));
            BlockingQueue<String> calls = new LinkedBlockingQueue<>();
            Thread reader = new Thread(() -> input.lines().forEach(calls::add));
            reader.start();
            while (reader.isAlive() || !calls.isEmpty()) {
                String line = calls.poll(200, TimeUnit.MILLISECONDS);
                if (line != null && !line.isBlank()) {
                    call(activity, line.trim());
                    Thread.sleep(200);
                }
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                    Intent started = service;
                    services.computeIfAbsent(started.getComponent().getClassName(), n -> create(started)).startCommand(0, 1);
                }
            }
        }

        private static void call(Activity activity, String line) throws Exception {
            String[] parts = line.split(" ", 2);
            try {
                if (parts.length == 1) {
                    activity.getClass().getMethod(parts[0]).invoke(activity);
                } else {
                    activity.getClass().getMethod(parts[0], String.class).invoke(activity, parts[1]);
                }
            } catch (NoSuchMethodException e) {
                System.out.println("the activity has no call " + line);
            }
        }

        private static ServiceController<? extends Service> create(Intent intent) {
            try {
                return Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
