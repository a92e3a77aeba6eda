/** Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging). */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/**
 * This host reaches no Firebase server, so it makes the app instance's registration token itself: a
 * random token, made on first request and handed out for the rest of the process, as Firebase keeps
 * one token per app instance.
 */
public class FirebaseMessaging {
    private static final char[] TOKEN_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();
    private static FirebaseMessaging instance;

    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * The registration token, as a task completed with it.
     */
    public synchronized Task<String> getToken() {
        if (token == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder made = new StringBuilder();
            for (int i = 0; i < 22; i++) {
                made.append(TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)]);
            }
            made.append(':');
            for (int i = 0; i < 140; i++) {
                made.append(TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)]);
            }
            token = made.toString();
        }
        return Tasks.forResult(token);
    }
}
