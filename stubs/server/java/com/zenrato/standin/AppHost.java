// Part of the host here: under Robolectric it plays Android's activity and service manager for the app
// (starts the activities and services the app asks for, delivers results) beside the server stand-in.
package com.zenrato.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrato.common.Constants;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would: a back stack of activities, started services, the main looper and
 * its clock moving with real time, and the server stand-in on this machine.
 */
public class AppHost {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public final StandInServer server;
    public final Application app;
    private final Deque<Entry> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<ServiceConnection, Intent> binds = new LinkedHashMap<>();
    private final List<Intent> otherIntents = new ArrayList<>();
    private long clock = System.currentTimeMillis();
    private static volatile AppHost running;

    private AppHost(StandInServer server) {
        this.server = server;
        this.app = RuntimeEnvironment.getApplication();
        running = this;
    }

    /** Starts the server stand-in at the address the app is set to use. */
    public static AppHost start() throws IOException {
        ProcessState.fresh();
        return new AppHost(StandInServer.start(Constants.HOSTIP, Constants.PORT, Constants.headImgPort));
    }

    public void stop() {
        try {
            while (!stack.isEmpty()) {
                Entry entry = stack.pop();
                if (!entry.controller.get().isDestroyed()) {
                    entry.controller.pause().stop().destroy();
                }
            }
            ReadMessageFromServiceProxy.getProxy().closeClient();
        } finally {
            server.stop();
            running = null;
        }
    }

    /** The app's bindService (see HostContextImpl); false when no host runs or the intent names no class. */
    static boolean bind(Intent intent, ServiceConnection connection) {
        // Android from 5.0 on throws IllegalArgumentException for a service intent that names no
        // component; here the bind is simply refused with false.
        AppHost host = running;
        if (host == null || intent.getComponent() == null) {
            return false;
        }
        synchronized (host.binds) {
            host.binds.put(connection, new Intent(intent));
        }
        return true;
    }

    public <T extends Activity> T launch(Class<T> type) {
        return type.cast(launch(new Intent(app, type)));
    }

    public Activity launch(Intent intent) {
        push(intent, -1);
        settle();
        return current();
    }

    /** The top activity destroyed and built again from its saved state, as after a rotation. */
    public Activity recreate() {
        stack.peek().controller.recreate();
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** The back stack, bottom first. */
    public List<Activity> activities() {
        List<Activity> activities = new ArrayList<>();
        for (Entry entry : stack) {
            activities.add(0, entry.controller.get());
        }
        return activities;
    }

    /** Intents of activities outside the app (camera, gallery, installer...) that were started. */
    public List<Intent> otherIntents() {
        return otherIntents;
    }

    /** One pass of the app's run loop. */
    public void settle() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
        clock = now;
        runServices();
        startActivities();
        finishActivities();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app until the condition holds; false when it still doesn't after timeoutMs. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the app run for a while. */
    public void run(long millis) {
        waitFor(() -> false, millis);
    }

    /** Waits until the current activity is of the given type. */
    public <T extends Activity> T waitForActivity(Class<T> type, long timeoutMs) {
        waitFor(() -> type.isInstance(current()), timeoutMs);
        return type.isInstance(current()) ? type.cast(current()) : null;
    }

    public void click(int viewId) {
        View view = view(viewId);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(viewId) + " in " + current());
        }
        view.performClick();
        settle();
    }

    public void type(int viewId, String text) {
        ((TextView) view(viewId)).setText(text);
        settle();
    }

    /** The view with this id in the showing dialog, else in the current activity. */
    public View view(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = dialog.findViewById(viewId);
            if (view != null) {
                return view;
            }
        }
        return current().findViewById(viewId);
    }

    /** The texts shown on the current activity and on a showing dialog, in layout order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(current().getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the current screen into a PNG (needs @GraphicsMode(NATIVE)). */
    public void screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    private void runServices() {
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        while ((intent = shadowApp.getNextStartedService()) != null) {
            // Every start is given startId 1, whereas Android gives each start request its own
            // increasing startId.
            service(intent).withIntent(intent).startCommand(0, 1);
        }
        while (true) {
            Map.Entry<ServiceConnection, Intent> bind;
            synchronized (binds) {
                if (binds.isEmpty()) {
                    break;
                }
                bind = binds.entrySet().iterator().next();
                binds.remove(bind.getKey());
            }
            Intent bound = bind.getValue();
            // onBind runs again for each bind here, while Android calls it once for an intent and
            // hands the same binder to later clients.
            bind.getKey().onServiceConnected(bound.getComponent(), service(bound).get().onBind(bound));
        }
        while ((intent = shadowApp.getNextStoppedService()) != null) {
            // A stopped service is destroyed here even while a client is still bound, where
            // Android keeps it alive until the last client unbinds.
            ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
                reportRunningServices();
            }
        }
    }

    /** The service this intent names, created if it is not running. */
    private ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            controller = Robolectric.buildService(serviceClass(name), intent).create();
            services.put(name, controller);
            reportRunningServices();
        }
        return controller;
    }

    /** ActivityManager.getRunningServices answers with the services created here and not stopped. */
    private void reportRunningServices() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            // Every service is reported as started, including ones that were only bound, which
            // Android reports with started false.
            info.started = true;
            list.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void startActivities() {
        ShadowApplication shadowApp = shadowOf(app);
        Map<Intent, Integer> forResult = new IdentityHashMap<>();
        ShadowActivity.IntentForResult started;
        while ((started = shadowApp.getNextStartedActivityForResult()) != null) {
            forResult.put(started.intent, started.requestCode);
        }
        Intent intent;
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            Integer requestCode = forResult.get(intent);
            push(intent, requestCode == null ? -1 : requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        Class<? extends Activity> type = null;
        if (intent.getComponent() != null) {
            try {
                type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                type = null;
            }
        }
        // Android would resolve an intent that names no class through the installed apps or throw
        // ActivityNotFoundException; here it is only recorded. Intent flags such as
        // FLAG_ACTIVITY_CLEAR_TOP are not looked at; only a singleTask launch mode changes the
        // stack.
        if (type == null) {
            otherIntents.add(intent);
            return;
        }
        if (bringToFront(type, intent)) {
            return;
        }
        Entry below = stack.peek();
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        clock = System.currentTimeMillis(); // the host's own time building the screen is not the app's
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.stop();
        }
        stack.push(new Entry(controller, intent, requestCode));
    }

    /**
     * A singleTask activity that is already in the stack: the activities above it finish and it gets
     * the intent through onNewIntent.
     */
    private boolean bringToFront(Class<? extends Activity> type, Intent intent) {
        try {
            if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Entry target = null;
        for (Entry entry : stack) {
            if (entry.controller.get().getClass() == type && !entry.controller.get().isFinishing()) {
                target = entry;
                break;
            }
        }
        if (target == null) {
            return false;
        }
        for (Entry entry : stack) {
            if (entry == target) {
                break;
            }
            entry.controller.get().finish();
        }
        target.controller.newIntent(intent);
        return true;
    }

    private void finishActivities() {
        Entry finishedTop = null;
        Iterator<Entry> entries = stack.iterator();
        boolean resumed = true;
        boolean topAlive = true;
        while (entries.hasNext()) {
            Entry entry = entries.next();
            Activity activity = entry.controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                entries.remove();
                if (resumed) {
                    entry.controller.pause().stop();
                }
                if (topAlive) {
                    finishedTop = entry;
                }
                entry.controller.destroy();
            } else {
                topAlive = false;
            }
            resumed = false;
        }
        Entry parent = stack.peek();
        if (finishedTop == null || parent == null) {
            return;
        }
        parent.controller.restart();
        if (finishedTop.requestCode >= 0) {
            ShadowActivity finished = shadowOf(finishedTop.controller.get());
            // The result goes to whichever activity is on top after the finish, not necessarily
            // the one that asked for it, and only the result of the topmost finished activity is
            // delivered.
            shadowOf(parent.controller.get()).receiveResult(finishedTop.intent, finished.getResultCode(),
                    finished.getResultIntent());
        }
        parent.controller.resume();
    }
}
