package com.unity3d.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a device would give the app under Robolectric: the store's billing service and servers on
 * this machine. Shared by the launcher and the tests.
 */
public class Device {
    private static final List<ActivityController<?>> sStarted = new ArrayList<>();

    /**
     * Starts the activity as the launcher would, with the cross-promotion request sent to a closed
     * port on this machine unless a test serves it; stop() destroys it.
     */
    public static <T extends Activity> T start(Class<T> activity) {
        System.getProperties().putIfAbsent("lambda.endpoint", "http://127.0.0.1:1");
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        sStarted.add(controller);
        return controller.get();
    }

    /**
     * Destroys the started activities and terminates the application, so that none of them
     * stays registered with EventBus for the next test.
     */
    public static void stop() {
        for (ActivityController<?> controller : sStarted) {
            controller.pause().stop().destroy();
        }
        sStarted.clear();
        RuntimeEnvironment.getApplication().onTerminate();
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds store as the answer to IabFacade's bind intent, as Google Play would.
     */
    public static void bindStore(IBinder store) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    /**
     * Runs the main looper until done is true, for at most 20 seconds.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A server on 127.0.0.1 that answers each path with its status and body; its address is
     * http://127.0.0.1:PORT.
     */
    public static HttpServer serve(final Map<String, Object[]> answers) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Object[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), new Object[]{404, new byte[0]});
            byte[] body = (byte[]) answer[1];
            exchange.sendResponseHeaders((Integer) answer[0], body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
