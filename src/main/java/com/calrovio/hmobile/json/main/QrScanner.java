package com.calrovio.hmobile.json.main;

import ui.RequestHandler;

import com.codename1.ui.layouts.Layout;

/**
 * The form OobMessageHandler shows for a push approval when nobody is logged in: the account-key
 * prompt or the username, password and OTP fields, with the shortcut buttons below.
 */
public class QrScanner extends RequestHandler {
    public QrScanner(Layout layout) {
        super(layout);
    }
}
