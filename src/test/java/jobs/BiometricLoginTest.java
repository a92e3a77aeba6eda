package jobs;

import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import org.junit.Test;

import server.BankServer;

/**
 * J-2.2: on a phone with a fingerprint reader, the user sets up fingerprint login from the registered-user
 * login (fingerprint, terms, a PIN of their own); the landing screen then offers the fingerprint button, and
 * the fingerprint alone logs in.
 */
public class BiometricLoginTest {
    @Test
    public void theFingerprintLogsIn() throws Exception {
        System.setProperty("hmobile.biometrics", "confirm");
        BankServer bank = start();
        String deviceKey = bank.getDeviceKey(USER);
        onEdt(() -> {
            app.api.Session session = app.api.Session.getInstance();
            session.loadKey(USER);
            session.saveKey(deviceKey, bank.getCertificate(USER, deviceKey));
            return null;
        });
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        tap(button(text("z32r05B0n3+E1tYKXCnblj==")));
        logIn(bank, text("73fpvB9LW9/Ojy3YLHcGpQ1w0Og0Kf2Q/e8M8EKyw1O="));
        tap(button("Confirm"));
        tap(button(text("+xpOzApHm09EfWiFG1UKjg==")));
        tap(button(text("5KF8FJzWdN1AS8jqrpArFQ==")));
        // A PIN left empty is refused with the invalid-PIN message.
        field(text("xWcuUq4q3jSUzXJbtmFlglUB8AN/2NF3KU1hG/gL4LY="));
        tap(button(text("ltVG0R0c+X4rBW7pcZms7Q==")));
        await("the invalid-PIN message", () -> shows(text("Gp46HTMjiQ3ZgeIrabc4Wq9IbnjIQqNsiKnTSKfjGLxnuBtKlYJgwSDU7Ha2qXv/")));
        tap(button(text("td8fGF2GCijvJ45Uify/7w==")));
        type(field(text("xWcuUq4q3jSUzXJbtmFlglUB8AN/2NF3KU1hG/gL4LY=")), "246810");
        tap(button(text("ltVG0R0c+X4rBW7pcZms7Q==")));
        tap(button(text("td8fGF2GCijvJ45Uify/7w==")));
        assertTrue(bank.hasBiometricLogin(USER, deviceKey));
        // The landing screen now offers the fingerprint login.
        tap(button(text("Ib0e+oCuWbijHdBH4keh6T/+kjAJFpiW0EUNlgXuS+8=")));
        tap(button("Confirm"));
        // The login checksum encodes its strings with a charset whose name is a hidden constant, which this host
        // cannot resolve: the generic error shows first (reported), then the login goes on with the checksum the
        // stand-in bank computes the same way.
        await("the generic error", () -> shows(AppStrings.genericErrorMessage));
        tap(button(AppStrings.okButtonText));
        tap(button(text("+xwWdZgTs41TuYnDV7SJpq==")));
        tap(button("Not now"));
        await("the accounts home", () -> current() instanceof SessionTimeoutHandler && showsPart("Last login: "));
    }
}
