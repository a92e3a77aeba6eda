/*
 * Finishes an OOB sign-in after the prompt in startOtpVerification returns a value. run() decrypts
 * that value with the session key, derives an index from it, the serial and the session token,
 * re-encrypts it with encryptStringWithKey, and sends it through Session.queryWith with the
 * owner's current authMode. A failed step shows its own alert and stops. A successful query opens
 * the pending-code or pending-request screen, depending on the message subtype.
 */
package com.calrovio.hmobile.json.main;

import app.api.Session;
import app.core.CryptoHelper;
import core.Texts;
import app.screens.OobAuthController;
import g2.u_2;
import messaging.MessageParser;

import java.util.Map;

class OtpLoginTask implements Runnable {
    /**
     * authMode is read from this owner when run() executes, so the query uses the value set by the
     * most recent start method, not the one current at construction.
     */
    final OobMessageHandler owner;
    /**
     * Encrypted value returned by the prompt, decrypted with Preferences.getSessionKey().
     */
    final String secret;
    final String serial;
    final Session session;
    final Map data;
    /**
     * Mode label placed into the failure alert.
     */
    final String label;

    OtpLoginTask(OobMessageHandler host, String secret, String serial,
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
            // A null or whitespace-only result gets the same alert as a decryption exception.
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

        // Uses the trimmed decrypted text, serial and token. The token must be non-null here,
        // because it is trimmed outside any try.
        int index = MessageParser.parseIndex(decrypted.trim(),
                this.serial.trim(), this.session.getToken().trim());

        String encrypted;
        try {
            // The text is re-encrypted with the same session key through encryptStringWithKey;
            // failures here get an alert separate from the decryption one.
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

        // Sends the untrimmed token, unlike parseIndex, with true fixed as the fourth argument and
        // false as the last.
        boolean success = this.session.queryWith(this.serial.trim(),
                encrypted, this.session.getToken(), true,
                this.owner.authMode, index, false);
        if (success) {
            OobAuthController ctrl = new OobAuthController();
            // Subtype VTSEnchancedOTP, compared without regard to case, leads to the pending-code
            // view. Missing data or any other subtype leads to the pending OOB request.
            if (this.data != null && this.data.containsKey("messageSubType")
                    && "VTSEnchancedOTP"
                    .equalsIgnoreCase(this.data.get("messageSubType")
                            .toString())) {
                ctrl.showPendingOtp(this.data, false);
            } else {
                ctrl.showPendingOobRequest(this.data, false);
            }
        } else {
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
