/** Stand-in for com.codename1.impl.android.CodenameOneActivity (CN1's Android port). */
package com.codename1.impl.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.codename1.ui.Display;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity a CN1 app's Android stub extends. It hands its lifecycle events to the listeners of
 * AndroidNativeUtil and keeps the results of activities started for a result until the stub fires them.
 * In-app billing: this host has no store, so it knows no product and no licence key.
 */
public class CodenameOneActivity extends Activity {
    private boolean waitingForResult;
    private boolean waitingForPermissionResult;
    private IntentResultListener intentResultListener;
    private final List<Object[]> intentResults = new ArrayList<Object[]>();

    /**
     * The app object (the CN1 main class instance); the stub overrides this.
     */
    protected Object getApp() {
        return null;
    }

    /**
     * The store's licence key for in-app billing; the stub overrides this.
     */
    public String getBase64EncodedPublicKey() {
        return null;
    }

    /**
     * Whether the store sells the product as consumable. This host has no store, so it lists no product.
     */
    public boolean isConsumable(String sku) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidNativeUtil.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidNativeUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidNativeUtil.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AndroidNativeUtil.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AndroidNativeUtil.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AndroidNativeUtil.onLowMemory();
    }

    /**
     * Keeps the result for the listener that started the activity; the stub fires it on resume, when the
     * app's form is back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (intentResultListener != null) {
            intentResults.add(new Object[]{requestCode, resultCode, data});
        }
    }

    /**
     * The listener that receives the result of the next activity started for a result.
     */
    public void setIntentResultListener(IntentResultListener l) {
        intentResultListener = l;
    }

    /**
     * Hands the kept results to their listener on the CN1 thread.
     */
    protected void fireIntentResult() {
        final IntentResultListener l = intentResultListener;
        if (l == null || intentResults.isEmpty()) {
            return;
        }
        final List<Object[]> results = new ArrayList<Object[]>(intentResults);
        intentResults.clear();
        Display.getInstance().callSerially(new Runnable() {
            public void run() {
                for (Object[] r : results) {
                    l.onActivityResult((Integer) r[0], (Integer) r[1], (Intent) r[2]);
                }
            }
        });
    }

    public boolean isWaitingForResult() {
        return waitingForResult;
    }

    protected void setWaitingForResult(boolean waitingForResult) {
        this.waitingForResult = waitingForResult;
    }

    public boolean isWaitingForPermissionResult() {
        return waitingForPermissionResult;
    }

    public void setWaitingForPermissionResult(boolean waitingForPermissionResult) {
        this.waitingForPermissionResult = waitingForPermissionResult;
    }
}
