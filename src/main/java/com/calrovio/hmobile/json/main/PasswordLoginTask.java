/*
 * Finishes the sign-in started by startEnrollment. It follows the same decrypt, index, re-encrypt
 * and query steps as OtpLoginTask, with the same alerts. The query goes through
 * Session.queryWithDefaults, which takes no trailing flag, and success always opens the
 * authorization screen for the message data, whatever its subtype.
 */
package com.calrovio.hmobile.json.main;

import app.api.Session;
import app.core.CryptoHelper;
import core.Texts;
import g2.u_2;
import messaging.MessageParser;

import java.util.Map;

import app.screens.OobAuthController;

class PasswordLoginTask implements Runnable {
    /**
     * authMode is taken from this owner when run() executes, so a later start method changes the
     * value that is sent.
     */
    final OobMessageHandler owner;
    final String secret;
    final String serial;
    final Session session;
    final Map data;
    final String label;

    PasswordLoginTask(OobMessageHandler host, String secret, String serial,
                         Session session, Map data, String label) {
        this.owner = host;
        this.secret = secret;
        this.serial = serial;
        this.session = session;
        this.data = data;
        this.label = label;
    }

    @Override
    public void run() {
        String decrypted;
        try {
            decrypted = CryptoHelper.getInstance()
                    .decryptString(this.secret, Preferences.getSessionKey());
            if (decrypted == null || decrypted.trim().length() <= 0) {
                u_2.Bc(
                        Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="),
                        Texts.getInstance().get("c08vq44o1YOdzCHHneiXWj9bzoqw3X+rzOMlYlR4yWuRskUb5TSxMCNVOcMxzRlqhDYrZ7/EYGSBg+ktFj5HxQ=="),
                        Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="),
                        null);
                return;
            }
        } catch (Exception ex) {
            u_2.Bc(
                    Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="),
                    Texts.getInstance().get("c08vq44o1YOdzCHHneiXWj9bzoqw3X+rzOMlYlR4yWuRskUb5TSxMCNVOcMxzRlqhDYrZ7/EYGSBg+ktFj5HxQ=="),
                    Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="),
                    null);
            return;
        }

        // The index comes from the trimmed decrypted text, serial and token. The session token
        // must be non-null, as it is trimmed outside the try blocks.
        int index = MessageParser.parseIndex(decrypted.trim(),
                this.serial.trim(), this.session.getToken().trim());

        String encrypted;
        try {
            encrypted = CryptoHelper.getInstance()
                    .encryptStringWithKey(decrypted.trim(),
                            Preferences.getSessionKey());
            if (encrypted == null || encrypted.trim().length() <= 0) {
                u_2.Bc(
                        Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="),
                        Texts.getInstance().get("v9cOnnFX+R2eVkd0WPUB5pecZtRBFGc1Skkdo7iHBKkGGRhLt6gtyaSxz7elD2PgbCJ4rVcXfI07itZEShcAWg=="),
                        Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="),
                        null);
                return;
            }
        } catch (Exception ex) {
            u_2.Bc(
                    Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="),
                    Texts.getInstance().get("v9cOnnFX+R2eVkd0WPUB5pecZtRBFGc1Skkdo7iHBKkGGRhLt6gtyaSxz7elD2PgbCJ4rVcXfI07itZEShcAWg=="),
                    Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="),
                    null);
            return;
        }

        // Takes the same arguments as OtpLoginTask's queryWith call minus the trailing false, and
        // the token is sent untrimmed.
        boolean success = this.session.queryWithDefaults(this.serial.trim(),
                encrypted, this.session.getToken(), true,
                this.owner.authMode, index);
        if (success) {
            new OobAuthController().showAuthorization(this.data);
        } else {
            // On failure the alert places the mode label between two fixed texts.
            u_2.Bc(
                    Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="),
                    Texts.getInstance().get("5m/+m1Jb+6Snks3Gb5W5NljYC5sOYVWkwTuWJ4yEJvY=")
                            + this.label
                            + Texts.getInstance().get("dRpUNu5xIWRs4Svk6rLn1A49oh1E/eAN4mJr8sQKfS6BQ1s8uMcRfCrsiu6uEHxf"),
                    Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="),
                    null);
        }
    }
}
