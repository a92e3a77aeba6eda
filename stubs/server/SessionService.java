/** Stand-in for the bank's server: captcha, login, logout, device activation, certificates, biometric login. */
package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The requests of protocol.md 6.2: captcha (raw), login with password or biometric, activation of
 * a new device with the code sent by SMS, the certificate and authenticator seed downloads (raw),
 * the soft-token card code, biometric registration and logout.
 */
final class SessionService {
    static final String DATA_STREAM_QR = "DataStreamQR";
    static final String AUTHENTICATOR_REGISTER = "AuthenticatorKeyRegister";
    static final String AUTHENTICATOR_QR = "AuthenticatorKeyQR";
    static final String REGISTER_BIOMETRIC = "RegisterBiometricDirect";
    /** The marker of the card-code check (AppStrings.valueR). */
    static final String A_VERIFY_CARD_CODE = K.ss("P/9WDtwgdWc+GTGmcY6u01Z1KvjenbGB0ykLGaw8Wt0=");

    private final BankServer server;
    private final Bank bank;

    SessionService(BankServer server) {
        this.server = server;
        this.bank = server.bank;
    }

    void register() {
        server.on(K.C_CAPTCHA, this::captcha);
        server.on(K.C_LOGIN, this::login);
        server.on(K.C_LOGOUT, this::logout);
        server.on(K.C_ACTIVATE, this::activate);
        server.on(K.C_BINARY, this::binary);
        server.on(DATA_STREAM_QR, this::certificate);
        server.on(K.C_DOWNLOAD_CERTIFICATE, this::authenticatorSeed);
        server.on(AUTHENTICATOR_REGISTER, this::authenticatorSeed);
        server.on(AUTHENTICATOR_QR, this::authenticatorSeed);
        server.on(K.C_CARD_CODE, this::cardCode);
        server.on(K.C_SECURE_VALUE, this::biometricKey);
        server.on(K.C_CUSTOMER_STATUS, this::biometricConfirm);
        server.on(REGISTER_BIOMETRIC, this::biometricBlob);
        server.on(K.C_BIOMETRIC_TOKEN, this::biometricBlob);
        server.on(K.C_BIOMETRIC_OFF, this::biometricOff);
    }

    static boolean isRaw(Req r) {
        return K.C_CAPTCHA.equals(r.command) || K.C_BINARY.equals(r.command) || DATA_STREAM_QR.equals(r.command)
                || K.C_DOWNLOAD_CERTIFICATE.equals(r.command) || AUTHENTICATOR_REGISTER.equals(r.command)
                || AUTHENTICATOR_QR.equals(r.command);
    }

    static boolean isLogin(Req r) {
        return K.C_LOGIN.equals(r.command) || K.C_LOGOUT.equals(r.command);
    }

    // ---------------------------------------------------------------------------------------------

    /** Raw: a captcha image; its digits are kept for the next login of this session. */
    private Object captcha(Req r) {
        String digits = Wire.digits(bank.settingInt("captchaLength", 5));
        r.session.captcha = digits;
        bank.send(null, "Captcha", digits + " (session " + r.session.id + ")");
        return captchaImage(digits);
    }

    static byte[] captchaImage(String text) {
        int w = 40 + 26 * text.length();
        int h = 60;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(245, 245, 240));
        g.fillRect(0, 0, w, h);
        Random rnd = new Random(text.hashCode());
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 8; i++) {
            g.setColor(new Color(150 + rnd.nextInt(80), 150 + rnd.nextInt(80), 150 + rnd.nextInt(80)));
            g.drawLine(rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(w), rnd.nextInt(h));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 34));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(20 + rnd.nextInt(80), 20 + rnd.nextInt(80), 60 + rnd.nextInt(100)));
            g.drawString(String.valueOf(text.charAt(i)), 20 + i * 26, 42 + rnd.nextInt(8) - 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * Login with user name, password and captcha, or (biometric) with the password the app
     * encrypted with the user's biometric key and the checksum. From an enrolled device the
     * session's key becomes that device's certificate once the reply is sent; from an unknown
     * device an activation code is sent by SMS.
     */
    private Object login(Req r) {
        ServerSession s = r.session;
        String captcha = s.captcha;
        s.captcha = null;
        if (s.state != ServerSession.State.NONE) {
            s.logout();
        }
        if (r.option != null && !K.LOGIN_OPTION.equals(r.option)) {
            throw new Req.Refused("This service is not available.");
        }
        String user = r.str(K.LOGIN_USER);
        String secret = r.str(K.LOGIN_PASSWORD);
        String deviceKey = r.str(K.DEV) == null ? "" : r.str(K.DEV);
        Bank.Customer c = bank.customerByUser(user);
        if (c == null || c.userName == null) {
            throw new Req.Refused("Invalid user name or password.");
        }
        if (c.locked) {
            throw new Req.Refused("Your user is locked after too many failed attempts. Please reset your password or contact your branch.");
        }
        boolean biometric = r.integer(K.LOGIN_BIOMETRIC, 0) == 1;
        String password;
        if (biometric) {
            int mode = r.integer(K.LOGIN_MODE, 0);
            if (mode < 4 || mode > 6) {
                throw new Req.Refused("This login method is not supported.");
            }
            password = c.biometricKeys == null || secret == null ? null : Wire.openWithPrivate(c.biometricKeys, secret);
            Bank.Device d = c.device(deviceKey);
            if (password == null || d == null || !d.active || !d.biometric) {
                throw new Req.Refused("Biometric login is not set up for this device. Please log in with your password.");
            }
            int sum = Wire.checksum(password.trim(), user.trim(), deviceKey.trim(), K.CHECKSUM_CHARSET);
            if (r.integer(K.LOGIN_CAPTCHA, Integer.MIN_VALUE) != sum) {
                throw new Req.Refused("The login request could not be verified.");
            }
        } else {
            password = secret;
            String given = r.str(K.LOGIN_CAPTCHA);
            if (captcha == null || given == null || !captcha.equals(given.trim())) {
                throw new Req.Refused("The characters entered do not match the image. Please try again.");
            }
        }
        if (password == null || !password.equals(c.password)) {
            c.failedLogins++;
            int max = bank.settingInt("maxFailedLogins", 3);
            if (c.failedLogins >= max) {
                c.locked = true;
                throw new Req.Refused("Invalid user name or password. Your user is now locked; please reset your password or contact your branch.");
            }
            throw new Req.Refused("Invalid user name or password. " + (max - c.failedLogins) + " attempt(s) left.");
        }

        Bank.Device d = c.device(deviceKey);
        if (d != null && !d.active) {
            // The app wipes what it stored for this user when it gets this alert.
            r.put("MessageType", K.V_ALERT);
            r.put("Message", "This device is no longer registered for " + c.userName + ". Please log in again to activate it.");
            return r.out;
        }
        c.failedLogins = 0;
        s.customer = c;
        s.token = Wire.randomHex(16);
        s.loginDeviceKey = deviceKey;
        s.quickLogin = "No".equalsIgnoreCase(r.str("SaveSession"));
        r.put(K.TOK, s.token);
        if (d != null) {
            s.state = ServerSession.State.LOGGED_IN;
            s.device = d;
            s.nextKey = Wire.deriveKey(d.certificate);
        } else {
            s.state = ServerSession.State.ACTIVATION;
            s.activationCode = Wire.digits(6);
            s.activationFailures = 0;
            bank.send(c, "SMS", "Your activation code is " + s.activationCode + ". It is valid for 10 minutes.");
        }
        return r.out;
    }

    /** Logout: the login ends, the session URL stays for the next login. */
    private Object logout(Req r) {
        Bank.Customer c = r.session.customer;
        if (c != null && r.session.loggedIn()) {
            c.lastLogin = Bank.now();
        }
        r.session.logout();
        return r.ok(null);
    }

    /**
     * Activation of the device the user just logged in from, with the code sent by SMS. When the
     * user already has as many devices as allowed, the app is asked first (alert, Yes/No); on Yes
     * (second marker) the oldest device is deactivated.
     */
    private Object activate(Req r) {
        ServerSession s = r.session;
        Bank.Customer c = r.enrollingCustomer();
        if (s.state != ServerSession.State.ACTIVATION && s.state != ServerSession.State.LOGGED_IN) {
            throw new Req.Refused("Please log in first.");
        }
        String user = r.str(K.LOGIN_USER);
        if (user == null || !user.trim().equalsIgnoreCase(c.userName)) {
            throw new Req.Refused("The user name does not match the login.");
        }
        if (s.activationCode == null) {
            throw new Req.Refused("No activation is pending. Please log in again.");
        }
        String code = r.str(K.CODE);
        if (code == null || !code.trim().equals(s.activationCode)) {
            s.activationFailures++;
            if (s.activationFailures >= 3) {
                s.activationCode = null;
                throw new Req.Refused("Wrong activation code entered too many times. Please log in again to get a new code.");
            }
            throw new Req.Refused("The activation code is not correct.");
        }
        String marker = r.str(K.ACT_CAP);
        if (!K.MARK_A.equals(marker) && !K.MARK_B.equals(marker)) {
            throw new Req.Refused("This service is not available.");
        }
        List<Bank.Device> active = c.activeDevices();
        int max = bank.settingInt("maxDevicesPerCustomer", 2);
        if (active.size() >= max) {
            if (!K.MARK_B.equals(marker)) {
                r.put("MessageType", K.V_ALERT);
                r.put("Message", "You already have " + active.size() + " registered device(s). Registering this device will deactivate "
                        + describe(active.get(0)) + ". Do you want to continue?");
                return r.out;
            }
            for (int i = 0; i <= active.size() - max; i++) {
                active.get(i).active = false;
            }
        }
        Bank.Device d = new Bank.Device(s.loginDeviceKey);
        c.devices.add(d);
        s.activationCode = null;
        s.enrolDevice = d;
        bank.send(c, "SMS", "A new device (" + describe(d) + ") was registered for your mobile banking.");
        r.put(K.DEV, d.key);
        return r.out;
    }

    private static String describe(Bank.Device d) {
        return (d.model.isEmpty() ? "device" : d.model) + " registered on " + d.registeredOn;
    }

    /** Raw: the certificate of the device enrolled through this session, or an image of a statement line. */
    private Object binary(Req r) {
        if (K.WO_CERTIFICATE.equals(r.option) && K.TYPE_CERTIFICATE.equals(r.str(K.BINARY_TYPE))) {
            return certificate(r);
        }
        return AccountService.transactionImage(r);
    }

    private Object certificate(Req r) {
        Bank.Device d = r.session.enrolDevice;
        if (d == null) {
            throw new Req.Refused("No device is being registered.");
        }
        return d.certificate.clone();
    }

    /** Raw: the authenticator seed of the device (the app's soft token). */
    private Object authenticatorSeed(Req r) {
        ServerSession s = r.session;
        Bank.Device d = s.enrolDevice != null ? s.enrolDevice : s.device;
        if (d == null && s.customer != null) {
            d = s.customer.device(s.loginDeviceKey);
        }
        if (d == null) {
            if (s.customer == null || !Boolean.TRUE.equals(s.verified.get("card"))) {
                throw new Req.Refused("Please log in first.");
            }
            // guest activation with the card code: a soft token for the device it came from
            d = new Bank.Device(s.loginDeviceKey);
            d.active = false;
            s.customer.devices.add(d);
            s.enrolDevice = d;
        }
        return d.authenticatorSeed().clone();
    }

    /** The soft-token activation code: sent by SMS (first action), then checked. */
    private Object cardCode(Req r) {
        ServerSession s = r.session;
        Bank.Customer c = r.enrollingCustomer();
        if (K.A_SEND_CODE.equals(r.action)) {
            String code = Wire.digits(6);
            s.codes.put("card", code);
            bank.send(c, "SMS", "Your verification code is " + code + ".");
            r.put(K.TXT, "A verification code has been sent to your mobile number ending " + tail(c.mobile) + ".");
            return r.out;
        }
        if (!A_VERIFY_CARD_CODE.equals(r.action)) {
            throw new Req.Refused("This service is not available.");
        }
        String code = s.codes.get("card");
        if (code == null || !code.equals(r.str(K.CODE) == null ? null : r.str(K.CODE).trim())) {
            throw new Req.Refused("The verification code is not correct.");
        }
        s.codes.remove("card");
        s.verified.put("card", Boolean.TRUE);
        return r.ok("Your code has been verified.");
    }

    static String tail(String mobile) {
        return mobile == null || mobile.length() < 4 ? "" : mobile.substring(mobile.length() - 4);
    }

    // ---------------------------------------------------------------------------------------------
    // biometric login: the server holds an RSA key pair per user. The app gets the password sealed
    // with the private key (to keep in the phone's key store) and the public key; at login it opens
    // the password and sends it encrypted with the public key.

    private Bank.Device biometricDevice(Req r) {
        ServerSession s = r.session;
        Bank.Customer c = r.enrollingCustomer();
        Bank.Device d = c.device(r.first(K.DEV, K.DEV2));
        if (d == null) {
            d = s.device != null ? s.device : s.enrolDevice;
        }
        if (d == null) {
            d = c.device(s.loginDeviceKey);
        }
        if (d == null || !d.active) {
            throw new Req.Refused("This device is not registered. Please activate it first.");
        }
        return d;
    }

    /** RegisterBiometricDirect / the token request: the password sealed with the user's private key. */
    private Object biometricBlob(Req r) {
        Bank.Customer c = r.enrollingCustomer();
        Bank.Device d = biometricDevice(r);
        d.biometricIssued = true;
        d.biometricType = r.integer(K.BIOMETRIC_TYPE, 0);
        r.put(K.BIOMETRIC_BLOB, Wire.sealWithPrivate(c.biometricKeys(), c.password));
        if (REGISTER_BIOMETRIC.equals(r.command) && r.session.usesEmptyKey()) {
            // the app switches to the key of the device's certificate after this reply
            r.session.nextKey = Wire.deriveKey(d.certificate);
        }
        return r.out;
    }

    /** fetchSecureValue: the PIN chosen for biometric login is kept; the reply is the public key. */
    private Object biometricKey(Req r) {
        Bank.Customer c = r.enrollingCustomer();
        Bank.Device d = biometricDevice(r);
        String pin = r.str(K.CODE);
        if (pin == null || pin.trim().length() < 4) {
            throw new Req.Refused("Please enter a valid PIN.");
        }
        if (!d.biometricIssued) {
            throw new Req.Refused("Biometric login has not been requested for this device.");
        }
        d.biometricPin = pin.trim();
        r.put(K.SECURE_VALUE, Wire.publicKeyHex(c.biometricKeys()));
        return r.out;
    }

    /** checkCustomerStatus: completes the biometric registration of the device. */
    private Object biometricConfirm(Req r) {
        Bank.Device d = biometricDevice(r);
        if (!d.biometricIssued || d.biometricPin == null) {
            throw new Req.Refused("Biometric login could not be enabled. Please try again.");
        }
        d.biometric = true;
        bank.send(r.enrollingCustomer(), "SMS", "Biometric login was enabled on " + describe(d) + ".");
        return r.out;
    }

    /** PinSetupDialog's switch-off: biometric login ends for the device. */
    private Object biometricOff(Req r) {
        Bank.Device d = biometricDevice(r);
        d.biometric = false;
        d.biometricIssued = false;
        d.biometricPin = null;
        r.put(K.ST2, K.V_OK2);
        return r.ok("Biometric login has been disabled.");
    }
}
