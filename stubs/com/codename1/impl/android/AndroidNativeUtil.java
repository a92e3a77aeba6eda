/** Stand-in for com.codename1.impl.android.AndroidNativeUtil (CN1's Android port). */
package com.codename1.impl.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets native code reach the hosting activity and follow its lifecycle: CodenameOneActivity hands each
 * lifecycle event to the listeners added here.
 */
public class AndroidNativeUtil {
    private static final List<LifecycleListener> listeners = new CopyOnWriteArrayList<LifecycleListener>();

    private static final int RESULT_REQUEST_CODE = 1000;

    private AndroidNativeUtil() {
    }

    /**
     * The activity of the running app (the one the port was started with), or null.
     */
    public static Activity getActivity() {
        return c_2.getActivity();
    }

    /**
     * Starts an activity whose result goes to the listener; the activity waits for it meanwhile.
     */
    public static void startActivityForResult(Intent intent, IntentResultListener listener) {
        CodenameOneActivity activity = (CodenameOneActivity) getActivity();
        activity.setIntentResultListener(listener);
        activity.setWaitingForResult(true);
        activity.startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    public static void addLifecycleListener(LifecycleListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public static void removeLifecycleListener(LifecycleListener l) {
        listeners.remove(l);
    }

    static void onCreate(Bundle savedInstanceState) {
        for (LifecycleListener l : listeners) {
            l.onCreate(savedInstanceState);
        }
    }

    static void onResume() {
        for (LifecycleListener l : listeners) {
            l.onResume();
        }
    }

    static void onPause() {
        for (LifecycleListener l : listeners) {
            l.onPause();
        }
    }

    static void onDestroy() {
        for (LifecycleListener l : listeners) {
            l.onDestroy();
        }
    }

    static void onSaveInstanceState(Bundle b) {
        for (LifecycleListener l : listeners) {
            l.onSaveInstanceState(b);
        }
    }

    static void onLowMemory() {
        for (LifecycleListener l : listeners) {
            l.onLowMemory();
        }
    }
}
