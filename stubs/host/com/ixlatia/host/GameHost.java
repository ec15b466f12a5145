/*
 * The start: Robolectric is this app's host here, and this class plays the device and the Unity
 * game. It starts the stand-in server, lets Android bring up MyApplication and MainActivity, then
 * reads the game's calls to MainActivity's public methods from standard input, one a line
 * ("DoPay {...}", "DoReportData 3 {...}": the method's name, then its string arguments, the last
 * one running to the end of the line), makes each call on the main thread, prints what it returned,
 * and lets the main looper, its delayed messages, the activities the app starts and the network
 * run. The stand-ins print every UnitySendMessage and Y2Data report as it happens.
 * Run it with JUnitCore (see README); surefire does not run it. Its static helpers serve the tests.
 */
package com.ixlatia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.belvenor.jqgamesdk.common.SdkFacade;
import com.ixlatia.fzrft.MainActivity;
import com.ixlatia.y2datasdk.platform.Y2Data;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

    @Test
    public void play() throws Exception {
        StandInServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runAll();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] head = line.split("\\s+", 2);
            Method method = find(head[0]);
            if (method == null) {
                System.out.println("no such method: " + head[0]);
                continue;
            }
            int n = method.getParameterCount();
            String[] args = Arrays.copyOf(n == 0 || head.length < 2 ? new String[0] : head[1].split("\\s+", n), n);
            Object result = method.invoke(activity, (Object[]) args);
            if (method.getReturnType() != void.class) {
                System.out.println(result);
            }
            runAll();
        }
    }

    private static Method find(String name) {
        for (Method method : MainActivity.class.getMethods()) {
            boolean strings = true;
            for (Class<?> type : method.getParameterTypes()) strings &= type == String.class;
            if (method.getName().equals(name) && strings && method.getDeclaringClass() == MainActivity.class) {
                return method;
            }
        }
        return null;
    }

    /**
     * Starts each test from a clean slate: statics outlive a test in Robolectric's sandbox, so the
     * SDK state, the stand-ins' records and the UC stand-in's paid mark are reset; returns the server.
     */
    public static StandInServer freshState() throws IOException {
        SdkFacade.cleanUpOnExit();
        UnityPlayer.MESSAGES.clear();
        Y2Data.REPORTS.clear();
        UCGameSdk uc = UCGameSdk.defaultSdk();
        uc.payments.clear();
        uc.roles.clear();
        uc.markPaid(false);
        StandInServer server = StandInServer.start();
        server.maintenance = false;
        return server;
    }

    /** Runs what is due now: main-thread messages, started activities, until quiet for quietMs. */
    public static void settle(long quietMs) {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMs) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            } else {
                pause();
            }
        }
    }

    /** Runs what is due now until the condition holds; fails after timeoutMs. */
    public static void await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            if (!step()) pause();
        }
    }

    /** Like settle, then lets the clock run to each delayed message in turn (bounded). */
    public static void runAll() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 50; i++) {
            settle(1000);
            if (main.getNextScheduledTaskTime().isZero()) return;
            main.runToNextTask();
        }
    }

    private static boolean step() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        boolean busy = !main.isIdle();
        main.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            launch(next);
            return true;
        }
        return busy;
    }

    /** Brings up a started activity of this app as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
