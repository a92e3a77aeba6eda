package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import org.junit.Test;

/**
 * J-2.0: the login landing screen offers the buttons that fit the phone and the country: the self-registration
 * button only in the countries that have it, and a registered-user (fingerprint) or online-user (face) login
 * on phones that have such a reader.
 */
public class LandingScreenTest {
    private static final String LOGIN = "qyfkNIeEpF0AVfqK4RK0nT==";
    private static final String PORTAL = "f5o1zxGbyAzoEnCf1z/04X==";
    private static final String REGISTERED_ROLE = "z32r05B0n3+E1tYKXCnblj==";
    private static final String ONLINE_ROLE = "N7HQE0y4pipeICX1v36tPd==";

    @Test
    public void theLandingButtonsFollowThePhoneAndTheCountry() throws Exception {
        start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text(LOGIN));
        assertTrue(shows(text(PORTAL)) && shows("RegisterLogin"));
        assertFalse(shows(text(REGISTERED_ROLE)) || shows(text(ONLINE_ROLE)));
        // A country without self-registration.
        chooseCountry(text("hOSjrgR+W2n+xlP9617MLC=="));
        await("the landing screen without registration", () -> shows(text(LOGIN)) && shows(text(PORTAL))
                && !shows("RegisterLogin"));
        // A phone with a fingerprint reader: the registered-user login is offered.
        System.setProperty("hmobile.biometrics", "confirm");
        chooseCountry(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        await("the registered-user login", () -> shows(text(LOGIN)) && shows(text(REGISTERED_ROLE))
                && shows("RegisterLogin") && !shows(text(ONLINE_ROLE)));
        // A phone with face recognition: the online-user login is offered.
        System.setProperty("hmobile.biometrics.types", "face");
        chooseCountry(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        await("the online-user login", () -> shows(text(ONLINE_ROLE)) && !shows(text(REGISTERED_ROLE)));
    }

    /** Chooses the country again through the side menu's country entry. */
    private static void chooseCountry(String label) {
        onEdt(() -> {
            current().getToolbar().openSideMenu();
            return null;
        });
        tap(await("the country entry", () -> findIn(current(), text("o8SZUtvQdXN6a6pcWyRmpQ=="))));
        tap(button(label));
    }

}
