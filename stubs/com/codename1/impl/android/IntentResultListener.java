/** Stand-in for com.codename1.impl.android.IntentResultListener (CN1's Android port). */
package com.codename1.impl.android;

import android.content.Intent;

/**
 * Receives the result of an activity that the app started for a result.
 */
public interface IntentResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
