/** Stand-in for com.codename1.impl.android.AndroidImplementation (CN1's Android port: its static context, push and service members). */
package com.codename1.impl.android;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.codename1.impl.javase.JavaSEPort;
import com.codename1.push.PushAction;
import com.codename1.push.PushActionCategory;
import com.codename1.push.PushActionsProvider;
import com.codename1.push.PushCallback;
import com.codename1.ui.Display;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The port draws through CN1's desktop port (JavaSEPort) in a host window the size of the activity's
 * screen, with the app's storage in the activity's files folder, as on the phone. The files the push
 * service and the app share (pending pushes, service properties, action categories) live in that folder
 * too.
 */
public final class c_2 {
    private static final String PENDING_PUSHES = "CN1$AndroidPendingNotifications";
    private static final String SERVICE_PROPERTIES = "CN1$AndroidServiceProperties";
    private static final String ACTION_CATEGORIES = "CN1$AndroidNotificationActionCategories";

    /**
     * The display properties a push service needs while the app is not running.
     */
    private static final String[] SERVICE_PROPERTY_KEYS = {
        "android.NotificationChannel.id", "android.NotificationChannel.name",
        "android.NotificationChannel.description", "android.NotificationChannel.importance",
        "android.NotificationChannel.enableLights", "android.NotificationChannel.lightColor",
        "android.NotificationChannel.enableVibration", "android.NotificationChannel.vibrationPattern",
        "android.NotificationChannel.soundUri", "android.background_push_handling"
    };

    private static final Set<Context> activeContexts = new HashSet<Context>();
    private static CodenameOneActivity activity;
    private static JFrame window;
    private static volatile boolean deinitializing;

    private c_2() {
    }

    static CodenameOneActivity getActivity() {
        return activity;
    }

    /**
     * startContext(Context): the first context starts the display; an activity gets the window flags
     * the app asked for.
     */
    public static void F8(Context ctx) {
        while (deinitializing) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        synchronized (activeContexts) {
            activeContexts.add(ctx);
            if (ctx instanceof CodenameOneActivity) {
                activity = (CodenameOneActivity) ctx;
            }
            if (!Display.isInitialized()) {
                initDisplay(ctx);
            }
            if (activity != null) {
                if ("true".equals(Display.getInstance().getProperty("StatusbarHidden", ""))) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                if ("true".equals(Display.getInstance().getProperty("DisableScreenshots", ""))) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }

    /**
     * stopContext(Context): when the last context stops, the display ends after the work already queued
     * on the CN1 thread.
     */
    public static void G8(Context ctx) {
        synchronized (activeContexts) {
            activeContexts.remove(ctx);
            if (ctx == activity) {
                activity = null;
            }
            if (activeContexts.isEmpty() && Display.isInitialized()) {
                deinitializing = true;
                Display.getInstance().callSerially(new Runnable() {
                    public void run() {
                        Display.deinitialize();
                        if (window != null) {
                            window.dispose();
                            window = null;
                        }
                        deinitializing = false;
                    }
                });
            }
        }
    }

    /**
     * writeServiceProperties(Context): saves the display properties the push service reads.
     */
    public static void P8(Context ctx) {
        if (!Display.isInitialized()) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(ctx.openFileOutput(SERVICE_PROPERTIES, Context.MODE_PRIVATE))) {
            int count = 0;
            for (String key : SERVICE_PROPERTY_KEYS) {
                if (Display.getInstance().getProperty(key, null) != null) {
                    count++;
                }
            }
            out.writeInt(count);
            for (String key : SERVICE_PROPERTY_KEYS) {
                String value = Display.getInstance().getProperty(key, null);
                if (value != null) {
                    out.writeUTF(key);
                    out.writeUTF(value);
                }
            }
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    /**
     * firePendingPushes(PushCallback, Context): hands the pushes that arrived while the app was not
     * running to the app on the CN1 thread, then forgets them.
     */
    public static void A7(final PushCallback callback, Context ctx) {
        if (callback == null || !new File(ctx.getFilesDir(), PENDING_PUSHES).exists()) {
            return;
        }
        try (InputStream in = ctx.openFileInput(PENDING_PUSHES)) {
            DataInputStream data = new DataInputStream(in);
            int count = data.readByte();
            for (int i = 0; i < count; i++) {
                final String type = data.readBoolean() ? data.readUTF() : null;
                final String body = data.readUTF();
                data.readLong();
                Display.getInstance().callSerially(new Runnable() {
                    public void run() {
                        Display.getInstance().setProperty("pendingPush", "true");
                        Display.getInstance().setProperty("pushType", type);
                        if ("3".equals(type) || "6".equals(type)) {
                            // The body is "visible text;hidden payload", both pushed.
                            String[] parts = body.split(";");
                            callback.push(parts[0]);
                            callback.push(parts[1]);
                        } else {
                            callback.push(body);
                        }
                        Display.getInstance().setProperty("pendingPush", null);
                    }
                });
            }
        } catch (IOException err) {
            err.printStackTrace();
        }
        ctx.deleteFile(PENDING_PUSHES);
    }

    /**
     * installNotificationActionCategories(PushActionsProvider): saves the app's notification action
     * categories, which the push service puts on its notifications.
     */
    public static void c8(PushActionsProvider provider) throws IOException {
        PushActionCategory[] categories = provider.getPushActionCategories();
        if (categories == null || activity == null) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(activity.openFileOutput(ACTION_CATEGORIES, Context.MODE_PRIVATE))) {
            out.writeInt(categories.length);
            for (PushActionCategory category : categories) {
                out.writeUTF(category.getId());
                PushAction[] actions = category.getActions();
                out.writeInt(actions.length);
                for (PushAction action : actions) {
                    out.writeUTF(action.getId());
                    out.writeUTF(action.getTitle() == null ? "" : action.getTitle());
                    out.writeUTF(action.getIcon() == null ? "" : action.getIcon());
                }
            }
        }
    }

    /**
     * Opens the host window at the activity's screen size and density and starts CN1 in it.
     */
    private static void initDisplay(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        String home = System.getProperty("user.home");
        JavaSEPort.setAppHomeDir(Paths.get(home).relativize(ctx.getFilesDir().toPath().toAbsolutePath()).toString());
        JavaSEPort.setDefaultPixelMilliRatio(metrics.densityDpi / 25.4);
        window = new JFrame(String.valueOf(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager())));
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window.setSize(metrics.widthPixels, metrics.heightPixels);
        Display.init(window.getContentPane());
        window.setVisible(true);
    }
}
