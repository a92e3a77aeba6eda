/** Stand-in for com.codename1.social.GoogleConnect (its static accessor). */
package com.codename1.social;

public final class a_2 {
    private a_2() {
    }

    /** GoogleConnect.getInstance() */
    public static GoogleConnect getInstance() {
        return GoogleConnect.getInstance();
    }
}
