/** Stand-in for com.codename1.social.GoogleImpl (CN1's Android port: Google sign-in). */
package com.codename1.social;

import android.os.Bundle;

import com.codename1.impl.android.LifecycleListener;

/**
 * The Google login the port hands out through GoogleConnect.getInstance(). The phone's sign-in goes
 * through Google Play services, which this host lacks, so the login is GoogleConnect's own (OAuth in the
 * browser). Across a recreated activity it keeps the client id and secret the app set.
 */
public class GoogleImpl extends GoogleConnect implements LifecycleListener {

    /**
     * Makes GoogleConnect.getInstance() hand out this class.
     */
    public static void init() {
        GoogleConnect.implClass = GoogleImpl.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            clientId = savedInstanceState.getString("clientId");
            clientSecret = savedInstanceState.getString("clientSecret");
        }
    }

    /**
     * Nothing to reconnect: there is no Play services client on this host.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Nothing to disconnect: there is no Play services client on this host.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        b.putString("clientId", clientId);
        b.putString("clientSecret", clientSecret);
    }

    @Override
    public void onLowMemory() {
    }
}
