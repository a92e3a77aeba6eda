/** Stand-in for the bank's server: one session opened by the app's initializeSession. */
package server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A session lives at its own URL (handed out when the app opens it) and keeps the AES key the
 * server uses with that app, the token of the user logged in through it and the short-lived state
 * of the flows run through it (captcha, activation, registration, OTPs).
 */
final class ServerSession {
    /** Not logged in; logged in from an enrolled device; logged in from a device still to be activated; enrolling a new device. */
    enum State { NONE, LOGGED_IN, ACTIVATION, ENROLLING }

    final String id;
    final String url;
    /** The key material's digest now in use; starts as the empty key. */
    byte[] key = Wire.emptyKey();
    /** Set by a handler: the key that takes over after the reply (login, biometric registration). */
    byte[] nextKey;
    State state = State.NONE;
    String token;
    Bank.Customer customer;
    /** The customer of the last login (kept after logout so a late request still decrypts and is refused). */
    Bank.Customer formerCustomer;
    /** The enrolled device the user logged in from (LOGGED_IN), else null. */
    Bank.Device device;
    /** The device key or fingerprint the app sent at login. */
    String loginDeviceKey;
    /** A device just enrolled through this session (activation, registration, QR); its certificate is fetched next. */
    Bank.Device enrolDevice;
    boolean quickLogin;
    String captcha;
    /** Activation code sent at login from an unknown device. */
    String activationCode;
    int activationFailures;
    /** Codes sent through this session: purpose -> code. */
    final Map<String, String> codes = new LinkedHashMap<String, String>();
    /** Purposes whose code was entered correctly. */
    final Map<String, Boolean> verified = new LinkedHashMap<String, Boolean>();
    /** Values of flows spread over several calls (a transfer's form values, ...), by flow key. */
    final Map<String, Map<String, Object>> pending = new LinkedHashMap<String, Map<String, Object>>();
    /** Self-registration / recovery in progress. */
    Bank.Customer regPerson;
    int regAccountId;
    String regLoginName;
    String regPassword;
    String forgotUser;
    boolean answersVerified;
    long lastUse = System.currentTimeMillis();
    private int page;

    ServerSession(String id, String url) {
        this.id = id;
        this.url = url;
    }

    boolean loggedIn() {
        return state == State.LOGGED_IN;
    }

    /** A new page id for the reply; the app echoes it with its next request. */
    String nextPage() {
        page++;
        return id + "." + page;
    }

    /** True when the page id could have come from this session (empty after the app cleared it). */
    boolean knowsPage(String pageId) {
        if (pageId == null || pageId.isEmpty()) {
            return true;
        }
        int dot = pageId.lastIndexOf('.');
        if (dot < 0 || !pageId.substring(0, dot).equals(id)) {
            return false;
        }
        try {
            int n = Integer.parseInt(pageId.substring(dot + 1));
            return n >= 1 && n <= page;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    boolean usesEmptyKey() {
        return Arrays.equals(key, Wire.emptyKey());
    }

    /** Ends the login (logout, or the app dropped its key); the session URL stays valid. */
    void logout() {
        if (customer != null) {
            formerCustomer = customer;
        }
        state = State.NONE;
        token = null;
        customer = null;
        device = null;
        loginDeviceKey = null;
        enrolDevice = null;
        quickLogin = false;
        key = Wire.emptyKey();
        nextKey = null;
        activationCode = null;
        activationFailures = 0;
        codes.clear();
        verified.clear();
        pending.clear();
    }
}
