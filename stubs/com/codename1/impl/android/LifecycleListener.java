/** Stand-in for com.codename1.impl.android.LifecycleListener (CN1's Android port). */
package com.codename1.impl.android;

import android.os.Bundle;

/**
 * Receives the hosting activity's lifecycle events, as AndroidNativeUtil hands them on.
 */
public interface LifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle b);

    void onLowMemory();
}
