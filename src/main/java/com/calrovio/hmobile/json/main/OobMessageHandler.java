/*
 * Handles push notifications for out-of-band approval requests and the screens that follow them.
 * a() parses each message: OOB messages of subtype VISA, HBZ or VTSEnchancedOTP go through
 * delayedRoute on a new thread to routeOobMessage, and every other message is handed to
 * saveMessageHistory unless it is one of two generic texts. Without a user token, routing opens
 * startOtpVerification or startEnrollment. These pick a mode, open a q1.d_2 prompt and pass its
 * result to handleOobLookup or handleLoginLookup, which queue an OtpLoginTask or
 * PasswordLoginTask. The field authMode is state shared with those tasks, and showOobProcess and
 * dismissOobProcess work as a pair around activeSession.
 */
package com.calrovio.hmobile.json.main;

import app.api.Session;
import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.RemitTerms;
import core.Texts;
import app.core.WalletErrorHandler;
import app.screens.ApplePayScreen;
import app.screens.LoginScreen;
import app.screens.LoginScreen2;
import app.screens.OobAuthController;
import app.screens.PinScreenVariant;
import app.screens.PinSetupDialog;
import app.screens.PushNotificationScreen;
import app.screens.StartupDialog;
import messaging.MessageParser;
import d2.e_2;
import com.codename1.ui.Form;
import g2.e0_2;
import g2.g1_2;
import g2.i1_2;
import g2.u_2;
import g2.v_2;
import s2.f_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Receives the e_2 callbacks: a() gets each incoming push text, b() records the device key, and
 * c() reports a failed push subscription.
 */
public class OobMessageHandler implements e_2 {
    /**
     * Last text passed to saveMessageHistory; the stored entry holds a trimmed copy of it.
     */
    private String lastMessage = "";
    /**
     * Form hidden by showOobProcess. dismissOobProcess shows it again when it is set, and
     * clearSession drops it so that dismissal falls back to the startup or login screen.
     */
    private Form activeSession;
    /**
     * Package-private so that OtpLoginTask and PasswordLoginTask can send it with their query.
     * startOtpVerification and startEnrollment set it to 4, 5 or 6; until one of them runs it
     * stays 0.
     */
    int authMode = 0;

    /**
     * Callback for the prompt opened by startOtpVerification. On error it shows one of several
     * alerts built around modeLabel; otherwise it queues an OtpLoginTask with the returned
     * pendingPassword, the lowercased serial, the session and the message data.
     */
    private void handleOobLookup(String modeLabel, String serial,
                                 Session session, Map data,
                                 String pendingPassword, Throwable error) {
        // The two mode flags decide between a prompt-specific error and the generic fallback
        // alert, which is shown when the device is neither in online mode nor registered.
        if (error != null) {
            if (PinSetupDialog.isOnlineMode() || PinSetupDialog.isRegistered()) {
                // A q1.e_2 failure wipes stored state through resetStorage before its alert. A
                // RuntimeException or any other error leaves storage untouched, and both show the
                // same message.
                if (error instanceof q1.e_2) {
                    PinSetupDialog.resetStorage();
                    u_2.Bc(
                            Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="),
                            Texts.getInstance().get("elWSoDhOkw5lP6VrQKWyqQi5atzFAXMUSxMoOYVwYPY=") + modeLabel +
                            Texts.getInstance().get("9DaNtUDwDve7Tg3jo4ve26UHvaXF1fsbos/tudofzVqybx8FM6carm3qjb00Sl1hofWqgHnP6uMQzbc4DVE0I/NX7IbFdTt3I1L9OqLmFh+97ZEVFJFHEtlYbgWFm9wwYJpkuPDCAKWyUZaIz+gwZg=="),
                            Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="),
                            null);
                } else if (error instanceof RuntimeException) {
                    u_2.Bc(
                            Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="),
                            Texts.getInstance().get("aCPd+KJhPp8Orr88iVgGNA==") + modeLabel +
                            Texts.getInstance().get("T0IHpHHfFFJng2YQEFth3jKuU4EjqbvA0UZjPi+OA+OpEy5TYPHwZzedMa6xdNVS") + modeLabel +
                            Texts.getInstance().get("IkPEyb96YNCLxtcKbIrjT01QS6+xa+R+J8O9zlkyQhHaxZ4dzrCiPDkckn4F0a1T"),
                            Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="),
                            null);
                } else {
                    u_2.Bc(
                            Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="),
                            Texts.getInstance().get("aCPd+KJhPp8Orr88iVgGNA==") + modeLabel +
                            Texts.getInstance().get("T0IHpHHfFFJng2YQEFth3jKuU4EjqbvA0UZjPi+OA+OpEy5TYPHwZzedMa6xdNVS") + modeLabel +
                            Texts.getInstance().get("IkPEyb96YNCLxtcKbIrjT01QS6+xa+R+J8O9zlkyQhHaxZ4dzrCiPDkckn4F0a1T"),
                            Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="),
                            null);
                }
            } else {
                u_2.Bc(
                        Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="),
                        Texts.getInstance().get("eBGPmVAxz5QNjd0PWJzJmA==") + modeLabel +
                        Texts.getInstance().get("IWCLgn3eDiAsAUePxdSCMXmrjqehtPGA6N9weUEiTDMR0+iJ8RERcYCxXjhSpyUVhv8law2IWwymj0tIQaKUSw=="),
                        Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="),
                        null);
            }
        } else {
            // No error means the prompt produced a value. The task goes to r2.e_2 together with a
            // dialog from RemitTerms, and the task itself decrypts, queries and opens the next
            // screen.
            r2.e_2.e(2000, false,
                    new OtpLoginTask(this,
                            pendingPassword, serial, session, data, modeLabel))
                    .b(2000, false, RemitTerms.buildDialog());
        }
    }

    /**
     * Makes the same decisions as handleOobLookup, written as one flat chain with the fallback
     * test first. On success it queues a PasswordLoginTask, which ends on the authorization screen
     * rather than on the pending-request screens.
     */
    private void handleLoginLookup(String modeLabel, String serial, Session session, Map data, String pendingPassword, Throwable error) {
        if (error != null) {
            // True only when neither mode flag is set; in that case the error type is not examined
            // at all.
            boolean showFallback = !PinSetupDialog.isOnlineMode() && !PinSetupDialog.isRegistered();
            if (showFallback) {
                u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("eBGPmVAxz5QNjd0PWJzJmA==") + modeLabel + Texts.getInstance().get("IWCLgn3eDiAsAUePxdSCMXmrjqehtPGA6N9weUEiTDMR0+iJ8RERcYCxXjhSpyUVhv8law2IWwymj0tIQaKUSw=="), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
            } else if (error instanceof q1.e_2) {
                PinSetupDialog.resetStorage();
                u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("elWSoDhOkw5lP6VrQKWyqQi5atzFAXMUSxMoOYVwYPY=") + modeLabel + Texts.getInstance().get("9DaNtUDwDve7Tg3jo4ve26UHvaXF1fsbos/tudofzVqybx8FM6carm3qjb00Sl1hofWqgHnP6uMQzbc4DVE0I/NX7IbFdTt3I1L9OqLmFh+97ZEVFJFHEtlYbgWFm9wwYJpkuPDCAKWyUZaIz+gwZg=="), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
            } else if (error instanceof RuntimeException) {
                u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("aCPd+KJhPp8Orr88iVgGNA==") + modeLabel + Texts.getInstance().get("T0IHpHHfFFJng2YQEFth3jKuU4EjqbvA0UZjPi+OA+OpEy5TYPHwZzedMa6xdNVS") + modeLabel + Texts.getInstance().get("IkPEyb96YNCLxtcKbIrjT01QS6+xa+R+J8O9zlkyQhHaxZ4dzrCiPDkckn4F0a1T"), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
            } else {
                u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("aCPd+KJhPp8Orr88iVgGNA==") + modeLabel + Texts.getInstance().get("T0IHpHHfFFJng2YQEFth3jKuU4EjqbvA0UZjPi+OA+OpEy5TYPHwZzedMa6xdNVS") + modeLabel + Texts.getInstance().get("IkPEyb96YNCLxtcKbIrjT01QS6+xa+R+J8O9zlkyQhHaxZ4dzrCiPDkckn4F0a1T"), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
            }
        } else {
            r2.e_2.e(2000, false, new PasswordLoginTask(this, pendingPassword, serial, session, data, modeLabel)).b(2000, false, RemitTerms.buildDialog());
        }
    }

    /**
     * Chooses the screen for an OOB message once it is due. With a user token the request is shown
     * at once by OobAuthController, as a pending code for VTSEnchancedOTP and as an authorization
     * otherwise. Without a token the user signs in first.
     */
    private void routeOobMessage(boolean isHbz, boolean isVts, Map data) {
        if (Session.getInstance().hasUserToken()) {
            OobAuthController ctrl = new OobAuthController();
            if (!isHbz || !isVts) {
                data.put("alreadyLoggedIn", "true");
            }

            // A wallet's code request names only the card's references: the code is fetched first.
            if (isVts) {
                ctrl.showPendingOtp(data, true);
            } else {
                ctrl.showAuthorization(data);
            }
        } else if (!isHbz && !isVts) {
            // Only VISA messages reach this branch, because a() routes no other subtype that is
            // neither HBZ nor VTSEnchancedOTP.
            this.startEnrollment(data);
        } else {
            // HBZ and VTSEnchancedOTP messages both come here when no user token is present.
            this.startOtpVerification(data);
        }

    }

    /**
     * Runs on the thread started in a(). It sleeps 2000 ms and then passes routeOobMessage to
     * v_2.h0().s with a further 2000.
     */
    private void delayedRoute(boolean isHbz, boolean isVts, Map data) {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        v_2.h0().s(() -> OobMessageHandler.this.routeOobMessage(isHbz, isVts, data), 2000);
    }

    /**
     * Records a push text as an unread entry, newest first. It trims the unread and read lists so
     * that together they hold at most 20 entries after the insert.
     */
    private void saveMessageHistory(String message) {
        this.lastMessage = message;

        ArrayList<ArrayList<Object>> messages = Preferences.getUnreadPNKey();
        // Either list may be missing from preferences; in that case a new empty list with capacity
        // 20 is used.
        if (messages == null) {
            messages = new ArrayList(20);
        }

        ArrayList<ArrayList<Object>> existingMessages = Preferences.getPNKey();
        if (existingMessages == null) {
            existingMessages = new ArrayList(20);
        }

        // Keep the unread and read history together within 20 entries
        if (messages.size() >= 20) {
            // Unread alone is full. It is cut to its first 19 entries, and the read list is
            // emptied and saved, which leaves room for the new entry.
            messages.removeAll(messages.subList(19, messages.size()));
            existingMessages.clear();
            Preferences.setPNKey(existingMessages);
        } else if (messages.size() + existingMessages.size() >= 20) {
            // Example: 5 unread and 18 read make 23, so read entries from index 20 - 6 = 14 onward
            // are removed, leaving 14. With the new entry the total is 5 + 1 + 14 = 20.
            existingMessages.removeAll(existingMessages.subList(20 - (messages.size() + 1), existingMessages.size()));
            Preferences.setPNKey(existingMessages);
        }

        ArrayList<Object> lastMessages = new ArrayList();
        // Each entry is a two-element list: index 0 holds the receive time and index 1 the trimmed
        // text.
        lastMessages.add(0, new Date());
        lastMessages.add(1, (new String(this.lastMessage)).trim());

        // Inserting at index 0 keeps the newest message first. The unread list is always saved
        // here; the read list is saved only when it was trimmed above.
        messages.add(0, lastMessages);
        Preferences.setUnreadPNKey(messages);
    }


    /**
     * Sign-in form used by startOtpVerification when no key is stored for the device serial. It
     * collects a username, a password and a numeric code, authenticates, and then opens the
     * pending request described by data.
     */
    private void showUsernameForm(Map<String, Object> data) {
        LoginScreen2 loginScreen = new LoginScreen2();

        // When l5.a_2.c() is false no form is built, and an information screen is shown instead.
        if (!l5.a_2.c()) {
            loginScreen.showInfoScreen(Texts.getInstance().get("7tRaU2ACDJtPWLYSxr+o4O843e0hjFEjDANEUNOdmsORnGHmZ947o/YguBkhYjUe"));
        } else {
            try {
                final QrScanner dialog = new QrScanner(new l2.a_2(2));

                dialog.ma().m6(Texts.getInstance().get("j6ccnWnDX7hj6ptmwNgFbw=="));
                dialog.P9().m6(Texts.getInstance().get("j6ccnWnDX7hj6ptmwNgFbw=="));
                dialog.m6(Texts.getInstance().get("lUO3smuAlQ8ZVn9Dz7+xpQ=="));
                // The command registered through gb ends the current session and schedules
                // v_2.h0().K() with a 1000 delay.
                dialog.gb(new g2.n_2("") {

                    @Override
                    public void l(i2.a_2 evt) {
                        Session.getInstance().endSession(false);
                        v_2.h0().s(() -> v_2.h0().K(), 1000);
                    }
                });
                // RemitTerms.formatCountryKey turns the value stored under this key into an image
                // name, and the loaded image is set on the dialog's style.
                String storedValue = (String) v1.v_2.f().h(Texts.getInstance().get("ZkRGIQANap3phgkRnzf61g=="));
                dialog.f1().C0(BaseDialog.getContext().loadImage(RemitTerms.formatCountryKey(storedValue)));
                HomeMenu.buildMenuButtons(dialog);

                g2.s_2 containerPanel = new g2.s_2(new l2.b_2(2));
                containerPanel.S8(false);

                g2.s_2 usernamePanel = new g2.s_2(new l2.b_2(2));

                final g1_2 usernameField = new g1_2("", Texts.getInstance().get("EEuSiTJskfI18OWDyLdobw=="), 20, 0);
                f_2 validator1 = new f_2();
                // Usernames are runs of letters and digits joined by single dots. "user.name1"
                // passes, while "user..name", ".user" and "user_name" fail.
                validator1.j(usernameField, new s2.e_2("^[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)*$", ""));
                validator1.q(false);
                validator1.s(null);
                n2.g_2 contact = new n2.g_2(usernameField.h7().t2());
                contact.Q0(g2.a0_2.l0().C(contact.w().J(), 0));
                g2.a0_2 contactButton = g2.a0_2.e0("\ue7fd", contact);
                contactButton.o0(0);
                usernameField.h7().h(contactButton);
                usernameField.m6(Texts.getInstance().get("MgaROMIC/2/2TI9DKiSO3k=="));
                usernameField.h7().m6(Texts.getInstance().get("MgaROMIC/2/2TI9DKiSO3k=="));
                usernameField.f1().b1(0, 2, 0, 0);
                usernameField.f1().j1(RemitTerms.getFlagBytesOne());
                usernameField.P4(Texts.getInstance().get("XQ98LeSb7oB+H7A8jnaXZy=="), Boolean.TRUE);
                usernameField.P7(524288);

                final g1_2 passwordField = new g1_2("", Texts.getInstance().get("cP2hUTb45O1mz57BWiru2I=="), 20, 65536);
                g2.a0_2 passwordButton = g2.a0_2.e0("\ue897", contact);
                passwordButton.o0(0);
                passwordField.h7().h(passwordButton);
                passwordField.P4(Texts.getInstance().get("XQ98LeSb7oB+H7A8jnaXZy=="), Boolean.TRUE);
                passwordField.h7().m6(Texts.getInstance().get("MgaROMIC/2/2TI9DKiSO3k=="));
                passwordField.m6(Texts.getInstance().get("MgaROMIC/2/2TI9DKiSO3k=="));
                passwordField.f1().b1(0, 2, 0, 0);
                passwordField.f1().j1(RemitTerms.getFlagBytesOne());

                usernamePanel.Z6(usernameField);
                usernamePanel.Z6(passwordField);

                // Only a length limit applies to the code field here; whether its content is
                // numeric is checked on submit with isNumeric.
                final ui.AmountField otpField = new ui.AmountField("", Texts.getInstance().get("BxqLUfCVSvOacHQwqcVelQ=="), 10, 5);
                otpField.h7().m6(Texts.getInstance().get("MgaROMIC/2/2TI9DKiSO3k=="));
                otpField.m6(Texts.getInstance().get("MgaROMIC/2/2TI9DKiSO3k=="));
                otpField.P4(Texts.getInstance().get("XQ98LeSb7oB+H7A8jnaXZy=="), Boolean.TRUE);

                g2.s_2 buttonPanel = new g2.s_2(new l2.b_2(2));
                final g2.g_2 submitButton = new g2.g_2(Texts.getInstance().get("qyzeRZtHtK4VUlkF8KB7kA=="));
                submitButton.m6(Texts.getInstance().get("D2zdBH7+zsb6grnW+3PQnA=="));
                buttonPanel.Z6(submitButton);

                dialog.nb(true);
                // Checks run in a fixed order and stop at the first failure, each with its own
                // alert: both fields filled, username format, code present, code numeric, session
                // not expired. Authentication is attempted only after all of them pass.
                submitButton.A7(new i2.b_2() {

                    @Override
                    public void l(i2.a_2 evt) {
                        try {
                            // Lengths are taken from the untrimmed text, so a username or password
                            // made only of spaces gets past this check.
                            if (usernameField.a().length() == 0 || passwordField.a().length() == 0) {
                                u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("tYnsRaTa0WTJDFx6ffcrlLiZO3Rifsoc2knJr72zVXLRs4j71jJcYCZZEz/9sYf4"), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
                            } else {

                                // The untrimmed username must satisfy both the regex validator and
                                // LoginScreen2's own name rule.
                                if (!validator1.o() || !loginScreen.isValidLoginName(usernameField.a())) {
                                    usernameField.c5();
                                    u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), "Invalid username format", Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
                                } else if (otpField.a().trim().length() == 0) {
                                    u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("GSPh3uvdTp+HbKlrCy8b5AL/LAW7E8vZV+0UmXhK0rY="), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
                                } else if (!loginScreen.isNumeric(otpField.a().trim())) {
                                    u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("GSPh3uvdTp+HbKlrCy8b5MlDSTZQlfIAG27y1Y/R26M="), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
                                } else if (loginScreen.isSessionExpired()) {
                                    u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("Og28mSwSMYVdE3WwCFX4CSSVHAEiaGRm65cxc7ckDP4hAwr+jNKqEcH3myfzQ1eRlQCBRg52HlanCBHZxaN4xw=="), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
                                } else {
                                    boolean deviceRegistered = false;
                                    Session session = Session.getInstance();
                                    String handlerKey;
                                    // With no key stored for this username the device counts as
                                    // unregistered. handlerKey is then a comma-terminated list of
                                    // five values, each read through v_2.h0().o0 with the same
                                    // default. With a key, handlerKey is the preference string
                                    // saved under the trimmed username.
                                    if (!session.loadKey(usernameField.a())) {
                                        String username = Texts.getInstance().get("LbH3MUvSzyYKzoHXoysG9Q==");
                                        username = username + v_2.h0().o0(Texts.getInstance().get("8sv/u+UEsjSL2AlcFESOeA=="), Texts.getInstance().get("53hnNd/alhuE1UhVJGa7vw==")) + ",";
                                        username = username + Texts.getInstance().get("sZwXcHu6q2d8ICmpiwJCbQ==") + v_2.h0().o0(Texts.getInstance().get("ANdHtGZxsFN2e2bxbJzO5w=="), Texts.getInstance().get("53hnNd/alhuE1UhVJGa7vw==")) + ",";
                                        username = username + Texts.getInstance().get("M0sHWANuPH7CmpdgWaOPEQ==") + v_2.h0().o0(Texts.getInstance().get("OLOGVFx0Ha4TnNIwFqEaDQ=="), Texts.getInstance().get("53hnNd/alhuE1UhVJGa7vw==")) + ",";
                                        username = username + Texts.getInstance().get("W6gt0AK+roq7F0MpfMxs2w==") + v_2.h0().o0(Texts.getInstance().get("aCZlvGZEUlSZlCY3TbenFw=="), Texts.getInstance().get("53hnNd/alhuE1UhVJGa7vw==")) + ",";
                                        username = username + Texts.getInstance().get("qVgFNr0nsR1yPpvw1nrnkg==") + v_2.h0().o0(Texts.getInstance().get("D7lKBWZKVi1SG9JcA0LxlQ=="), Texts.getInstance().get("53hnNd/alhuE1UhVJGa7vw==")) + ",";
                                        handlerKey = username;
                                    } else {
                                        deviceRegistered = true;
                                        handlerKey = Preferences.getInstance().getPrefString(usernameField.a().trim());
                                    }

                                    // The session check is scheduled before authentication, the
                                    // same order that startOtpVerification and startEnrollment use
                                    // before their prompts.
                                    Session.getInstance().getApi().scheduleSessionCheck();
                                    boolean isAuthenticated = session.authenticateWith(usernameField.a().trim(), passwordField.a().trim(), handlerKey, otpField.a().trim(), false);
                                    if (isAuthenticated) {
                                        // A registered device goes straight to the request:
                                        // VTSEnchancedOTP messages appear as a pending code and
                                        // all others as a pending OOB request. An unregistered
                                        // device is sent to PinScreenVariant instead.
                                        if (deviceRegistered) {
                                            OobAuthController ctrl = new OobAuthController();
                                            if (data != null && data.containsKey("messageSubType") && "VTSEnchancedOTP".equalsIgnoreCase(data.get("messageSubType").toString())) {
                                                ctrl.showPendingOtp(data, false);
                                            } else {
                                                ctrl.showPendingOobRequest(data, false);
                                            }
                                        } else {
                                            new PinScreenVariant().show();
                                        }
                                    } else {
                                        u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("3KBLFZ4xeJQ4cOpcbz4zFOx/a3nwyCj0KYzx5K4iFFw="), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception from validation or authentication is reported through
                            // WalletErrorHandler rather than escaping the listener.
                            WalletErrorHandler.handleError(ex);
                        }
                    }
                });

                containerPanel.R6(usernamePanel);
                containerPanel.R6(buttonPanel);
                containerPanel.m6(Texts.getInstance().get("2siRTOtmj2MyroGPqwwC4RLyQRDDhc8qFYpKobqGH5s="));
                // The whole form goes into the North area of the dialog, above anything placed in
                // its center.
                dialog.T6("North", containerPanel);
                usernamePanel.R6(loginScreen.createView(otpField));
                usernamePanel.B8();
                usernamePanel.Z4();
                dialog.B8();
                dialog.Cb();
            } catch (Exception ex) {
                WalletErrorHandler.handleError(ex);
            }

        }
    }

    /**
     * Entry point for each push text. A valid OOB message of subtype VISA, HBZ or VTSEnchancedOTP
     * is routed and never stored. Everything else falls through to the history step, including OOB
     * messages of other subtypes, text rejected by isValid and parses that return null or an empty
     * map.
     */
    @Override
    public void a(String message) {
        if (message != null && MessageParser.isValid(message)) {
            try {
                final Map data = MessageParser.parse(message);
                // The message type is matched without regard to case, so "oob" is accepted as
                // well.
                if (data != null && !data.isEmpty() && "OOB".equalsIgnoreCase((String) data.get("messageType"))) {
                    final boolean isHbz = "HBZ".equalsIgnoreCase((String) data.get("messageSubType"));
                    final boolean isVts = "VTSEnchancedOTP".equalsIgnoreCase((String) data.get("messageSubType"));
                    if ("VISA".equalsIgnoreCase((String) data.get("messageSubType")) || isHbz || isVts) {
                        // Route on a background thread so the delay does not block the caller
                        new Thread(() -> delayedRoute(isHbz, isVts, data)).start();
                        return;
                    }
                }
            } catch (IOException ioe) {
                // A parse failure is rethrown unchecked outside the try below. It therefore
                // reaches the caller of a(), and the message is not stored.
                throw new RuntimeException(ioe);
            }
        }

        try {
            // Two generic texts are dropped without being stored; the comparison trims the text
            // and ignores case.
            if (message != null && (message.trim().equalsIgnoreCase("You have a message") || message.trim().equalsIgnoreCase("Message"))) {
                return;
            }
            // Storage is handed to g2.j_2.r with 2000 rather than done inline. Any exception,
            // including one from scheduling, is ignored.
            g2.j_2.r(2000, () -> saveMessageHistory(message));
        } catch (Exception ignored) {
        }
    }

    /**
     * The endpoint argument is not used; the device key comes from d2.a_2.a().
     */
    @Override
    public void b(String endpoint) {
        PushNotificationScreen.setDeviceKey(d2.a_2.a());
    }

    /**
     * Whatever the reason or count, a fixed alert is shown and then ApplePayScreen is run.
     */
    @Override
    public void c(String reason, int count) {
        u_2.Bc("Error", "Unable to subscribe the Push Notification. Kindly enable the Push Notifications on your device settings and try again.", "OK", null);
        new ApplePayScreen().execute();
    }

    /**
     * After this call, dismissOobProcess no longer restores a form and instead chooses between the
     * startup and login screens.
     */
    public void clearSession() {
        this.activeSession = null;
    }

    /**
     * Clears the OOBProcess flag, sets up AppConfig's request handler and several framework
     * settings, and finishes with RemitTerms.setupHandler.
     */
    public void initialize(Object context) {
        Preferences.setNamedFlag("OOBProcess", false);
        AppConfig.getInstance();
        AppConfig.requestHandler = n2.j_2.v(Texts.getInstance().get("1+cviXu4yYDFUzgIURsJcw=="));
        if (v_2.h0().u()) {
            v_2.h0().f1(true);
        }

        v_2.h0().J1("android.NotificationChannel.importance", "4");
        g2.g_2.X7(false);
        i1_2.na(true);
        l1.a_2.o("YOUR_SECRET_KEY");
        v1.u_2.k(Texts.getInstance().get("Li6Bp3TweR3hS5yCIOpLpA=="));
        v1.o_2.p(2);
        v1.f_2.v0(false);
        RemitTerms.setupHandler();
    }

    /**
     * Sign-in step for HBZ and VTSEnchancedOTP messages when there is no user token. It builds a
     * dialog and picks the prompt and mode from PinSetupDialog's flags. When a key is stored for
     * the lowercased serial it opens the q1.d_2 prompt, whose result goes to handleOobLookup;
     * otherwise it falls back to showUsernameForm.
     */
    public void startOtpVerification(Map<String, Object> data) {
        // This local shadows the authMode field. The local value (2 unless changed below) selects
        // the label from getModeLabel, while this.authMode is what the login tasks send.
        int authMode = 2;

        try {
            final QrScanner dialog = new QrScanner(new l2.a_2(2));
            dialog.ma().m6(Texts.getInstance().get("j6ccnWnDX7hj6ptmwNgFbw=="));
            dialog.m6(Texts.getInstance().get("lUO3smuAlQ8ZVn9Dz7+xpQ=="));
            dialog.P9().f1().s1(0, 0, 0, 0);
            dialog.P9().f1().b1(0, 0, 0, 0);
            dialog.f1().s1(3, 2, 2, 0);
            String storedValue = (String) v1.v_2.f().h(Texts.getInstance().get("ZkRGIQANap3phgkRnzf61g=="));
            dialog.f1().C0(BaseDialog.getContext().loadImage(RemitTerms.formatCountryKey(storedValue)));
            HomeMenu.buildMenuButtons(dialog);
            q2.d_2 gridSpec = new q2.d_2(2, 1);
            gridSpec.F(true);
            q2.d_2.a_2 cell = gridSpec.p();
            cell.y(100);
            // The icon size is 26 percent of v_2.h0().a0() and 5 percent of Y(), with integer
            // division: 1080 and 1920 give 280 by 96.
            int iconWidth = v_2.h0().a0() * 26 / 100;
            int iconHeight = v_2.h0().Y() * 5 / 100;
            e0_2 firstShortcutIcon = BaseDialog.getContext().loadImage(Texts.getInstance().get("ThmPKkZN9eLMbQNki4tBxIcCy6X0GOkHASbK266JCto=")).W(iconWidth, iconHeight);
            e0_2 secondShortcutIcon = BaseDialog.getContext().loadImage(Texts.getInstance().get("hjYTKMwAqMfSHwPTsBkkU3SSy1KmbG8kWBIm1504aKQ=")).W(iconWidth, iconHeight);
            e0_2 primaryIcon = BaseDialog.getContext().loadImage(Texts.getInstance().get("1X+4qpZcwf1RbZjjRh3kijEMFnmT8APXqT6lpd5ZxjI=")).W(iconWidth, iconHeight);
            e0_2 thirdShortcutIcon = BaseDialog.getContext().loadImage(Texts.getInstance().get("IOqp9gBF7jyTzaoeaDBjtHeHEj7fIFXP7thHbVh8czM=")).W(iconWidth, iconHeight);
            e0_2 fourthShortcutIcon = BaseDialog.getContext().loadImage(Texts.getInstance().get("1pnMSasE25GPXTGrE+sNEvgOeTSpU5pYKUdBQGuTszQ=")).W(iconWidth, iconHeight);

            g2.s_2 mainPanel = new g2.s_2(new q2.d_2(2, 1));
            mainPanel.f1().s1(0, 0, 0, 0);


            g2.g_2 primaryButton = new g2.g_2();
            primaryButton.h(primaryIcon);
            primaryButton.H5(Texts.getInstance().get("qyzeRZtHtK4VUlkF8KB7kA=="));
            primaryButton.f1().b1(0, 0, 0, 0);
            primaryButton.f1().s1(0, 1, 0, 0);
            mainPanel.w(cell, primaryButton);

            g2.g_2 firstShortcutButton = new g2.g_2();
            firstShortcutButton.h(firstShortcutIcon);
            firstShortcutButton.H5(Texts.getInstance().get("z34a67C9x9+B5sBMYQwamw=="));
            firstShortcutButton.f1().b1(0, 0, 0, 0);
            firstShortcutButton.f1().s1(1, 1, 0, 0);
            g2.g_2 secondShortcutButton = new g2.g_2();
            secondShortcutButton.h(secondShortcutIcon);
            secondShortcutButton.H5(Texts.getInstance().get("N7YOI3g2yhtsXGW2f07jSg=="));
            secondShortcutButton.f1().b1(0, 0, 0, 0);
            secondShortcutButton.f1().s1(1, 1, 0, 0);
            g2.g_2 thirdShortcutButton = new g2.g_2();
            thirdShortcutButton.h(thirdShortcutIcon);
            thirdShortcutButton.H5(Texts.getInstance().get("Ib0r+zMiCsjpGmQK9gnx6X/+urBIJknM6DKRdcZcI+8="));
            thirdShortcutButton.f1().b1(0, 0, 0, 0);
            thirdShortcutButton.f1().s1(1, 1, 0, 0);
            g2.g_2 fourthShortcutButton = new g2.g_2();
            fourthShortcutButton.h(fourthShortcutIcon);
            fourthShortcutButton.H5(Texts.getInstance().get("0awhoebsJ/9KiQpOijfN6A=="));
            fourthShortcutButton.f1().b1(0, 0, 0, 0);
            fourthShortcutButton.f1().s1(1, 1, 0, 0);

            String promptText;
            // The flags are checked in order, so registered wins over online mode and online mode
            // wins over legacy. Registered and the default case give the field 4 and the local 1,
            // online mode gives 5 and leaves the local at 2, and legacy gives 6 and 3.
            if (PinSetupDialog.isRegistered()) {
                this.authMode = 4;
                promptText = Texts.getInstance().get("Y/gaajctbgVcrWiQMNOLSz8bvU9quy3DsLanh5wn/o4=");
                authMode = 1;
            } else if (PinSetupDialog.isOnlineMode()) {
                this.authMode = 5;
                promptText = Texts.getInstance().get("dAJIQGme3aW+ucNBuJF87d/tPbTdU3zf6G1Sr+UR9+w=");
            } else if (PinSetupDialog.isLegacyDevice()) {
                this.authMode = 6;
                promptText = Texts.getInstance().get("w2YngcogMBiIgZKcdkTwBa0fJRfuFFHwFyg8MJCvqdI=");
                authMode = 3;
            } else {
                this.authMode = 4;
                promptText = Texts.getInstance().get("Y/gaajctbgVcrWiQMNOLSz8bvU9quy3DsLanh5wn/o4=");
                authMode = 1;
            }

            final String str = PinSetupDialog.getModeLabel(authMode);
            String serialLower = PinSetupDialog.getSerial().toLowerCase();
            final Session session = Session.getInstance();
            // A blank serial, or one with no stored key, skips the prompt and shows the username
            // form instead. data is passed on so that the request can be opened after sign-in.
            if (serialLower == null || serialLower.trim().length() == 0 || !session.loadKey(serialLower)) {
                showUsernameForm(data);
                return;
            }
            Session.getInstance().getApi().scheduleSessionCheck();
            try {
                final String finalSerial = serialLower;
                // The callback receives either a value or an error and forwards both to
                // handleOobLookup, together with the label, serial, session and data captured
                // here.
                q1.d_2.i(promptText, PromptType.accountKey)
                        .h((pendingPassword, error) -> handleOobLookup(str, finalSerial,
                                session, data,
                                pendingPassword, error));
            } catch (q1.e_2 e) {
                WalletErrorHandler.handleError(e);
            }
        } catch (q1.e_2 fpe) {
            WalletErrorHandler.handleError(fpe);
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
    }

    /**
     * Sign-in step for VISA messages when there is no user token. Mode and prompt are chosen
     * exactly as in startOtpVerification, but a missing serial or stored key ends in an alert
     * instead of the username form. A successful prompt goes to handleLoginLookup.
     */
    public void startEnrollment(Map<String, Object> data) {
        int authMode = 2;

        try {
            final QrScanner dialog = new QrScanner(new l2.a_2(2));
            dialog.ma().m6(Texts.getInstance().get("j6ccnWnDX7hj6ptmwNgFbw=="));
            dialog.m6(Texts.getInstance().get("lUO3smuAlQ8ZVn9Dz7+xpQ=="));
            dialog.P9().f1().s1(0, 0, 0, 0);
            dialog.P9().f1().b1(0, 0, 0, 0);
            dialog.f1().s1(3, 2, 2, 0);
            String storedValue = (String) v1.v_2.f().h(Texts.getInstance().get("ZkRGIQANap3phgkRnzf61g=="));
            dialog.f1().C0(BaseDialog.getContext().loadImage(RemitTerms.formatCountryKey(storedValue)));
            HomeMenu.buildMenuButtons(dialog);
            q2.d_2 gridSpec = new q2.d_2(2, 1);
            gridSpec.F(true);
            q2.d_2.a_2 cell = gridSpec.p();
            cell.y(100);
            int iconWidth = v_2.h0().a0() * 26 / 100;
            int iconHeight = v_2.h0().Y() * 5 / 100;
            e0_2 firstShortcutIcon = BaseDialog.getContext().loadImage(Texts.getInstance().get("ThmPKkZN9eLMbQNki4tBxIcCy6X0GOkHASbK266JCto=")).W(iconWidth, iconHeight);
            e0_2 secondShortcutIcon = BaseDialog.getContext().loadImage(Texts.getInstance().get("hjYTKMwAqMfSHwPTsBkkU3SSy1KmbG8kWBIm1504aKQ=")).W(iconWidth, iconHeight);
            e0_2 primaryIcon = BaseDialog.getContext().loadImage(Texts.getInstance().get("1X+4qpZcwf1RbZjjRh3kijEMFnmT8APXqT6lpd5ZxjI=")).W(iconWidth, iconHeight);
            BaseDialog.getContext().loadImage(Texts.getInstance().get("E46SSIWevT6hjkGFMQVrQyR2rYUlNrgCJ81KrOdJ6uo=")).W(iconWidth, iconHeight);
            e0_2 thirdShortcutIcon = BaseDialog.getContext().loadImage(Texts.getInstance().get("IOqp9gBF7jyTzaoeaDBjtHeHEj7fIFXP7thHbVh8czM=")).W(iconWidth, iconHeight);
            e0_2 fourthShortcutIcon = BaseDialog.getContext().loadImage(Texts.getInstance().get("1pnMSasE25GPXTGrE+sNEvgOeTSpU5pYKUdBQGuTszQ=")).W(iconWidth, iconHeight);
            BaseDialog.getContext().loadImage("register_for_mobile_online_banking.png").W(iconWidth, iconHeight);

            g2.s_2 mainPanel = new g2.s_2(new q2.d_2(2, 1));
            mainPanel.f1().s1(0, 0, 0, 0);


            g2.g_2 primaryButton = new g2.g_2();
            primaryButton.h(primaryIcon);
            primaryButton.H5(Texts.getInstance().get("qyzeRZtHtK4VUlkF8KB7kA=="));
            primaryButton.f1().b1(0, 0, 0, 0);
            primaryButton.f1().s1(0, 1, 0, 0);
            mainPanel.w(cell, primaryButton);

            g2.g_2 firstShortcutButton = new g2.g_2();
            firstShortcutButton.h(firstShortcutIcon);
            firstShortcutButton.H5(Texts.getInstance().get("z34a67C9x9+B5sBMYQwamw=="));
            firstShortcutButton.f1().b1(0, 0, 0, 0);
            firstShortcutButton.f1().s1(1, 1, 0, 0);
            g2.g_2 secondShortcutButton = new g2.g_2();
            secondShortcutButton.h(secondShortcutIcon);
            secondShortcutButton.H5(Texts.getInstance().get("N7YOI3g2yhtsXGW2f07jSg=="));
            secondShortcutButton.f1().b1(0, 0, 0, 0);
            secondShortcutButton.f1().s1(1, 1, 0, 0);
            g2.g_2 thirdShortcutButton = new g2.g_2();
            thirdShortcutButton.h(thirdShortcutIcon);
            thirdShortcutButton.H5(Texts.getInstance().get("Ib0r+zMiCsjpGmQK9gnx6X/+urBIJknM6DKRdcZcI+8="));
            thirdShortcutButton.f1().b1(0, 0, 0, 0);
            thirdShortcutButton.f1().s1(1, 1, 0, 0);
            g2.g_2 fourthShortcutButton = new g2.g_2();
            fourthShortcutButton.h(fourthShortcutIcon);
            fourthShortcutButton.H5(Texts.getInstance().get("0awhoebsJ/9KiQpOijfN6A=="));
            fourthShortcutButton.f1().b1(0, 0, 0, 0);
            fourthShortcutButton.f1().s1(1, 1, 0, 0);

            String promptText;
            if (PinSetupDialog.isRegistered()) {
                this.authMode = 4;
                promptText = Texts.getInstance().get("Y/gaajctbgVcrWiQMNOLSz8bvU9quy3DsLanh5wn/o4=");
                authMode = 1;
            } else if (PinSetupDialog.isOnlineMode()) {
                this.authMode = 5;
                promptText = Texts.getInstance().get("dAJIQGme3aW+ucNBuJF87d/tPbTdU3zf6G1Sr+UR9+w=");
            } else if (PinSetupDialog.isLegacyDevice()) {
                this.authMode = 6;
                promptText = Texts.getInstance().get("w2YngcogMBiIgZKcdkTwBa0fJRfuFFHwFyg8MJCvqdI=");
                authMode = 3;
            } else {
                this.authMode = 4;
                promptText = Texts.getInstance().get("Y/gaajctbgVcrWiQMNOLSz8bvU9quy3DsLanh5wn/o4=");
                authMode = 1;
            }

            String str = PinSetupDialog.getModeLabel(authMode);
            String serialLower = PinSetupDialog.getSerial().toLowerCase();
            // A blank serial produces only an alert naming the mode label; no prompt or login
            // screen follows.
            if (serialLower == null || serialLower.trim().length() == 0) {
                u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("Bd0sV8Yp7QV58U+UF51rvIejS8ERWrUHfTclWEJcaso=") + str + Texts.getInstance().get("nxc2/r71bPZiWOEvqN6W/g=="), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
            } else {
                Session session = Session.getInstance();
                // When no key is stored for the serial, a LoginScreen2 is opened as a dialog in
                // mode 1 after the alert.
                if (!session.loadKey(serialLower)) {
                    u_2.Bc(Texts.getInstance().get("lvWNXmKWSR6oi8vOqN3tZQ=="), Texts.getInstance().get("x36K4LYKhlN+KRFA9d3N0kFR8uOWLAq58ZpVBvIVqYvqM6FF+vMiqoHj/Pje3SvmmGdaZwAUr01xUpZKA3nwITqUJr4eaBZdmnXch3cTHFxufYeQWwvZ+euTf+dMe+6H"), Texts.getInstance().get("td8fGF2GCijvJ45Uify/7w=="), null);
                    LoginScreen2 loginScreen = new LoginScreen2();
                    loginScreen.setDialog(true);
                    loginScreen.setMode(1);
                    loginScreen.showLoginDialog();
                } else {
                    Session.getInstance().getApi().scheduleSessionCheck();
                    try {
                        final String finalSerial = serialLower;
                        // The result goes to handleLoginLookup, which queues a PasswordLoginTask
                        // when there is no error.
                        q1.d_2.i(promptText, PromptType.accountKey)
                                .h((pendingPassword, error) -> handleLoginLookup(str, finalSerial,
                                        session, data,
                                        pendingPassword, error));
                    } catch (q1.e_2 e) {
                        WalletErrorHandler.handleError(e);
                    }
                }
            }
        } catch (q1.e_2 fpe) {
            WalletErrorHandler.handleError(fpe);
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
    }

    /**
     * Ends the OOB flow by clearing the OOBProcess flag and returning to a screen. That screen is
     * the form saved by showOobProcess when there is one; otherwise it is the startup dialog if
     * nothing is stored under the key read below, or else a newly built main login screen.
     */
    public void dismissOobProcess() {
        Preferences.setNamedFlag("OOBProcess", false);
        if (this.activeSession != null) {
            // Unhiding comes before show, which undoes the hide done in showOobProcess.
            this.activeSession.setHidden(false);
            this.activeSession.show();
        } else {
            String storedValue = (String) v1.v_2.f().h(Texts.getInstance().get("ZkRGIQANap3phgkRnzf61g=="));
            // Null and whitespace-only values both count as nothing stored.
            if (storedValue == null || storedValue.trim().length() == 0) {
                StartupDialog startupDialog = new StartupDialog();
                startupDialog.show();
                return;
            }

            LoginScreen loginScreen = new LoginScreen();
            loginScreen.setInitialLaunch(true);
            loginScreen.buildMainScreen();
        }

    }

    /**
     * Saves v_2.h0().S() so dismissOobProcess can restore it later, and hides it (setHidden(true)).
     */
    public void showOobProcess() {
        this.activeSession = v_2.h0().S();
        this.activeSession.setHidden(true);
    }
}
