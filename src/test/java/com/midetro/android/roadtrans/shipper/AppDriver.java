package com.midetro.android.roadtrans.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midetro.android.library.api.ApiManager;
import com.midetro.android.library.model.request.TemplateRequest;
import com.midetro.android.roadtrans.shipper.activity.common.MainActivity;
import com.midetro.android.roadtrans.shipper.activity.common.SplashActivity;
import com.midetro.android.roadtrans.shipper.activity.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Drives the app under Robolectric the way a user does: it starts the backend stand-in on loopback and points the app
 * at it (the request layer's roadtrans.backend setting), launches the activities that the app starts, and reads what
 * each screen shows.
 */
public final class AppDriver {
    public static final String USER = "DEMO";
    public static final String PASSWORD = "demo123";

    private static BackendServer server;

    private AppDriver() {
    }

    /** Starts the backend stand-in on a free loopback port; call before the application is created (@BeforeClass). */
    public static BackendServer startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("roadtrans.backend", server.baseUrl());
        return server;
    }

    public static void stopBackend() {
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty("roadtrans.backend");
    }

    /** Runs the main looper until the condition holds; requests answer on worker threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches an activity as Android does: created, started, resumed and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            T activity = controller.get();
            CONTROLLERS.put(activity, controller);
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The controllers of the launched activities, to move them through their lifecycle. */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS =
            new java.util.WeakHashMap<>();

    /** The user leaves the screen (another screen or app in front) and comes back: paused, stopped, restarted, resumed. */
    public static void comeBack(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen is made anew as on a turn of the device, its state saved and restored; returns the new one. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A recreate(A activity) {
        org.robolectric.android.controller.ActivityController<?> controller = CONTROLLERS.get(activity);
        A again = (A) controller.recreate().get();
        CONTROLLERS.put(again, controller);
        shadowOf(Looper.getMainLooper()).idle();
        return again;
    }

    /** A screen that finished itself is ended as Android does: paused, stopped and destroyed. */
    public static void finished(Activity activity) {
        assertTrue(activity.getClass().getSimpleName() + " finished", activity.isFinishing());
        CONTROLLERS.get(activity).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, and launches that one. */
    public static <T extends Activity> T next(Activity from) {
        final Intent[] started = new Intent[1];
        waitUntil("a screen after " + from.getClass().getSimpleName(), () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        return launch(started[0]);
    }

    /** The cold start: the launcher SplashActivity, which moves on once the application has loaded its data. */
    public static Activity start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("launcher activity", launcher);
        Activity splash = launch(launcher);
        assertTrue("the launcher is the splash screen", splash instanceof SplashActivity);
        return next(splash);
    }

    /** Logs in through the login screen's own fields and button; returns the screen that follows. */
    public static Activity login(Activity loginScreen, String user, String password) {
        type(loginScreen, R.id.login_content_layout_user_name_editText, user);
        type(loginScreen, R.id.login_content_layout_password_editText, password);
        loginScreen.findViewById(R.id.login_content_layout_login_button).performClick();
        return next(loginScreen);
    }

    public static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
    }

    /** Cold start and login as the seeded user; returns the main screen. */
    public static Activity home() {
        return home(USER);
    }

    /** Cold start and login as the given user (the seeded password); returns the screen that follows. */
    public static Activity home(String user) {
        return login(start(), user, PASSWORD);
    }

    /** Cold start, login unless the session is kept from an earlier test (the start then goes to the main screen). */
    public static Activity loggedIn() {
        Activity first = start();
        Activity main = first instanceof LoginActivity ? login(first, USER, PASSWORD) : first;
        assertTrue(describe(main), main instanceof MainActivity);
        return main;
    }

    /** Taps the main screen's home grid entry with this title; returns the screen it opens. */
    public static Activity grid(Activity main, String title) {
        GridView grid = main.findViewById(R.id.menuGridView);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView text = adapter.getView(i, null, grid).findViewById(R.id.itemTextView);
            if (title.contentEquals(text.getText())) {
                grid.performItemClick(null, i, i);
                return next(main);
            }
        }
        throw new AssertionError("no grid entry " + title + "\n" + describe(main));
    }

    /** Posts to the stand-in as the given user's app does (the shipper's, or another party's); returns the result. */
    public static String call(String user, String path, String... params) {
        try {
            StringBuilder body = new StringBuilder("username=" + user);
            for (int i = 0; i < params.length; i += 2) {
                body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/roadtrans-webservice/api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(path + ": " + reply, 200, reply.get("code").getAsInt());
            return reply.get("result").isJsonNull() ? null : reply.get("result").getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The position of the first row of a list whose texts (or item) contain the text; -1 if none. */
    public static int position(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<TextView> texts = new ArrayList<>();
            collect(row, TextView.class, texts);
            for (TextView t : texts) {
                if (t.getText().toString().contains(text)) {
                    return i;
                }
            }
            if (String.valueOf(list.getItemAtPosition(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the toast with this text; on failure tells the last one shown. */
    public static void waitToast(String text) {
        try {
            waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + text + " expected, last shown: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The title and the visible texts of a screen. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== ").append(activity.getClass().getSimpleName());
        CharSequence title = activity.getTitle();
        View root = activity.getWindow().getDecorView();
        List<Toolbar> toolbars = new ArrayList<>();
        collect(root, Toolbar.class, toolbars);
        if (!toolbars.isEmpty() && toolbars.get(0).getTitle() != null) {
            title = toolbars.get(0).getTitle();
        }
        out.append(" [").append(title).append("]\n");
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView text : texts) {
            if (text.isShown() && text.getText().length() > 0) {
                out.append("   ").append(text.getText().toString().replace('\n', ' ')).append('\n');
            }
        }
        return out.toString();
    }

    /** Lays the view out on a 1080x1920 screen, so that a list's children are the rows it shows; returns it. */
    public static <V extends View> V layOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    public static <V extends View> void collect(View view, Class<V> type, List<V> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, into);
            }
        }
    }

    /**
     * Runs the action with the app pointed at a loopback socket, which takes the request that the action sends and
     * holds it unanswered; the app is pointed back at the stand-in, and the held connection returned.
     */
    public static Socket holdNextRequest(Runnable action) throws IOException {
        String backend = System.getProperty(ApiManager.BACKEND_PROPERTY);
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            slow.setSoTimeout(20000);
            System.setProperty(ApiManager.BACKEND_PROPERTY, "http://127.0.0.1:" + slow.getLocalPort());
            action.run();
            return slow.accept();
        } finally {
            System.setProperty(ApiManager.BACKEND_PROPERTY, backend);
        }
    }

    /** The request layer's worker threads; a request hands its answer to the main looper before its task ends. */
    public static ThreadPoolExecutor requests() {
        try {
            java.lang.reflect.Field workers = TemplateRequest.class.getDeclaredField("WORKERS");
            workers.setAccessible(true);
            return (ThreadPoolExecutor) workers.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until no request is running, so that every answer is queued on the main looper. */
    public static void waitForRequests(String what) {
        ThreadPoolExecutor requests = requests();
        waitUntil(what, () -> requests.getActiveCount() == 0);
    }

    /** Counts the changes that the list's adapter announces, from now on. */
    public static int[] changes(AdapterView<? extends ListAdapter> list) {
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        return changes;
    }

    /** The listener that a pull-down of the layout calls, to pull without running the main looper in between. */
    public static SwipeRefreshLayout.OnRefreshListener pullListener(View refreshLayout) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
