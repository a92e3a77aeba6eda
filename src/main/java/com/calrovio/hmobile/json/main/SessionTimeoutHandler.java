/*
 * Sends the user back to the login screen after inactivity. The timeout is read once, in the
 * static initialiser, from a stored long. Each onTick compares the time since the previous tick
 * with that timeout. When a user token exists and the gap is too long, it shows a message, calls
 * onShow on the session's API and builds a new login screen.
 */
package com.calrovio.hmobile.json.main;

import ui.RequestHandler;
import ui.Dialogs;

import java.util.Date;

import app.api.Session;
import com.codename1.ui.layouts.Layout;
import app.screens.LoginScreen;

public final class SessionTimeoutHandler extends RequestHandler {
    private static Date sessionStart = new Date();
    private static long defaultTimeoutMillis = 300000;
    private static long sessionTimeoutMillis = 0;

    public SessionTimeoutHandler(Layout b) {
        super(b);
    }

    static {
        // A value of 0 or less covers both a missing entry, which getLong returns as 0, and a
        // stored non-positive value; either one gives the default of 300000 ms, which is five
        // minutes.
        long o = Preferences.getLong("com.calrovio.session.timeout");
        if ( o <= 0 ){
            sessionTimeoutMillis = defaultTimeoutMillis;
        } else {
            sessionTimeoutMillis = o;
        }
    }

    @Override
    public void onTick(int dir, int speed) {
        super.onTick(dir, speed);
        long currentTimeMillis = new Date().getTime();
        long sessionStartMillis = sessionStart.getTime();
        long idleTime = currentTimeMillis - sessionStartMillis;
        if ( Session.getInstance().hasUserToken() && idleTime > sessionTimeoutMillis){
            // Logged in and idle longer than the session timeout
            Dialogs.showMessage("Message", "Session timed out. Kindly login again. ", "Ok", null);
            Session.getInstance().getApi().onShow();
            new LoginScreen().buildMainScreen();
        }
        // Reset on every tick, including right after a timeout, so idleTime measures only the gap
        // since the previous tick. The field is static and shared by all instances.
        sessionStart.setTime(currentTimeMillis);
    }
}
