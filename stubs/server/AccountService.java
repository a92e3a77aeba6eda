/** Stand-in for the bank's server: accounts, statements, profile flags, account OTPs and service records. */
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * loginUser (the accounts of the home screen), AccountInfo (profile flags, login country), the
 * account OTP used before sensitive services, the statement, the profile list, the account
 * attributes and the records listed for an account's plain service options (protocol.md 6.2, 6.4).
 */
final class AccountService {
    private final BankServer server;
    private final Bank bank;

    AccountService(BankServer server) {
        this.server = server;
        this.bank = server.bank;
    }

    void register() {
        server.on(K.C_ACCOUNTS, this::accounts);
        server.on("AccountInfo", this::accountInfo);
    }

    private Object accounts(Req r) {
        Bank.Customer c = r.customer();
        String a = r.action;
        if (K.A_LIST.equals(a)) {
            return accountList(r, c);
        } else if (K.A_SEND_CODE.equals(a)) {
            return sendOtp(r, c);
        } else if (K.A_VERIFY_OTP.equals(a)) {
            checkOtp(r);
            return r.ok("The OTP has been verified.");
        } else if (K.A_HISTORY.equals(a)) {
            return history(r);
        } else if (K.A_PROFILES.equals(a)) {
            return profiles(r, c);
        } else if (K.A_ATTRIBUTES.equals(a)) {
            Bank.Account acc = r.account(K.ID);
            Map<String, Object> attrs = new LinkedHashMap<String, Object>();
            attrs.put("Account Number", acc.number);
            attrs.put("Account Name", acc.name);
            attrs.put("Currency", acc.currency);
            attrs.put("Balance", Bank.money(acc.balance));
            attrs.put("Available Balance", Bank.money(acc.available()));
            if (!acc.iban.isEmpty()) {
                attrs.put("IBAN", acc.iban);
            }
            attrs.putAll(acc.attributes);
            r.put(K.ATTRIBUTES, attrs);
            return r.out;
        } else if (K.A_RECORDS.equals(a)) {
            return records(r);
        }
        throw new Req.Refused("This service is not available.");
    }

    /** The accounts with balances and service options, the user's name, last login and country. */
    private Object accountList(Req r, Bank.Customer c) {
        List<Object> list = new ArrayList<Object>();
        for (Bank.Account acc : c.accounts) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put(K.A_NUMBER, acc.number);
            m.put(K.A_NAME, acc.name);
            m.put(K.BALANCE, Bank.money(acc.balance));
            m.put(K.CURRENCY, acc.currency);
            m.put(K.A_TYPE, acc.nickname);
            m.put(K.A_BRANCH, c.countryCode());
            m.put(K.A_ID, String.valueOf(acc.id));
            m.put(K.A_CREDIT_CARD, acc.creditCard ? "true" : "false");
            List<Object> options = new ArrayList<Object>();
            for (Bank.Option o : acc.options) {
                Map<String, Object> om = new LinkedHashMap<String, Object>();
                om.put(K.O_ID, String.valueOf(o.id));
                om.put(K.NAME, o.name);
                om.put(K.O_TYPE, String.valueOf(o.type));
                om.put(K.O_ORDER, String.valueOf(o.order));
                options.add(om);
            }
            m.put(K.A_OPTIONS, options);
            list.add(m);
        }
        r.put(K.ACCOUNT_LIST, list);
        r.put(K.USER_DISPLAY_NAME, c.name);
        r.put(K.LAST_LOGIN, c.lastLogin == null || c.lastLogin.isEmpty() ? "" : "Last login: " + c.lastLogin);
        r.put("com.calrovio.session.timeout", String.valueOf(bank.settingInt("sessionTimeoutMillis", 300000)));
        r.put(K.USER_COUNTRY, c.bankCountryCode());
        if (c.ipc) {
            r.put("isIpcCustomer", "true");
            r.put("ipcId", c.personId);
            List<Object> ids = new ArrayList<Object>();
            for (Object o : c.ipcCountries) {
                ids.add(Bank.Seed.number(o));
            }
            r.put("ipcCountryList", ids);
            r.put("isSwitchCountryOptionAvailable", ids.size() > 1 ? "true" : "false");
        }
        return r.out;
    }

    /** AccountInfo: profile flags after login, and the country of the last login. */
    private Object accountInfo(Req r) {
        Bank.Customer c = r.customer();
        if (r.is("getLoginCountry")) {
            if (c.lastLoginCountry != null && !c.lastLoginCountry.isEmpty()) {
                r.put("LoginCountry", c.lastLoginCountry);
            }
            return r.out;
        }
        if (!r.is("loadExpiredDocuments")) {
            throw new Req.Refused("This service is not available.");
        }
        ServerSession s = r.session;
        r.put("customerName", c.name);
        r.put("country", c.bankCountryCode());
        List<Object> docs = new ArrayList<Object>();
        String today = Bank.Txn.sortable(Bank.today());
        for (Map<String, Object> d : c.documents) {
            String expiry = Bank.Seed.text(d.get("ExpiryDate"));
            if (Bank.Txn.sortable(expiry).compareTo(today) <= 0) {
                docs.add(new LinkedHashMap<String, Object>(d));
            }
        }
        r.put("expiredDocumentsExists", docs.isEmpty() ? "0" : "1");
        r.put("expiredDocuments", docs);
        r.put("isCustomerFrozen", c.frozen ? "1" : "0");
        r.put("PasswordChangeNeeded", c.passwordChangeNeeded ? "1" : "0");
        Bank.Device d = s.device;
        r.put("ResetDeviceRegistration", d != null && (!d.active || d.resetRequired) ? "1" : "0");
        if (d != null && d.resetRequired) {
            // the app forgets this registration when told; the phone registers again at its next login
            d.active = false;
        }
        r.put("ResetBiometricLogin", d != null && d.biometricIssued && !d.biometric ? "1" : "0");
        r.put("ResetAuthenticator", d != null && d.authenticatorSeed == null ? "1" : "0");
        if (bank.settingInt("singleDevicePush", 1) == 1) {
            r.put("singleDevicePush", "1");
            r.put("isPushSubscribed", d != null && d.pushKey != null ? "YES" : "NO");
        }
        return r.out;
    }

    // ---------------------------------------------------------------------------------------------
    // the account OTP (OtpPage): sent by SMS, then checked; sessions remember a passed OTP

    private Object sendOtp(Req r, Bank.Customer c) {
        Bank.Account acc = c.account(r.str(K.ID));
        String otp = Wire.digits(6);
        r.session.codes.put("otp", otp);
        r.session.verified.remove("otp");
        String what = acc == null ? "" : " for account " + acc.number;
        bank.send(c, "SMS", "Your one-time password" + what + " is " + otp + ".");
        r.put(K.TXT, "An OTP has been sent to your mobile number ending " + SessionService.tail(c.mobile) + ".");
        return r.out;
    }

    private void checkOtp(Req r) {
        String expected = r.session.codes.get("otp");
        String given = r.str(K.CODE);
        if (expected == null) {
            throw new Req.Refused("Please request an OTP first.");
        }
        if (given == null || !stripZeros(expected).equals(stripZeros(given))) {
            throw new Req.Refused("The OTP entered is not correct.");
        }
        r.session.codes.remove("otp");
        r.session.verified.put("otp", Boolean.TRUE);
    }

    /** The app sends the code through an int, so leading zeros are lost on its side. */
    private static String stripZeros(String s) {
        String t = s.trim().replaceFirst("^0+(?=.)", "");
        return t;
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Statement lines of an account, oldest first (the app pages back from its first line and on from its
     * last): type 1 from a date (dd-MM-yyyy) to a date when one is given, type -1 the last 20 lines before
     * the date, and without a date the last 20 lines.
     */
    private Object history(Req r) {
        Bank.Account acc = r.account(K.ACC);
        String from = Bank.Txn.sortable(r.str(K.H_FROM));
        String to = r.has(K.H_TO) ? Bank.Txn.sortable(r.str(K.H_TO)) : null;
        boolean dated = "1".equals(r.str(K.H_TYPE)) && from.matches("\\d{8}");
        boolean before = "-1".equals(r.str(K.H_TYPE)) && from.matches("\\d{8}");
        List<Object> list = new ArrayList<Object>();
        for (Bank.Txn t : acc.transactions) {
            String d = t.sortable();
            if (dated && (d.compareTo(from) < 0 || (to != null && to.matches("\\d{8}") && d.compareTo(to) > 0))) {
                continue;
            }
            if (before && d.compareTo(from) >= 0) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put(K.T_DATE, t.date);
            m.put(K.T_DESCRIPTION, t.description);
            m.put(K.T_REFERENCE, t.reference);
            m.put(K.AMOUNT, Bank.money(t.amount));
            m.put(K.BALANCE, Bank.money(t.balance));
            m.put(K.T_TYPE, t.type);
            m.put(K.CURRENCY, t.currency);
            list.add(m);
        }
        while (!dated && list.size() > 20) {
            list.remove(0);
        }
        r.put(K.H_LIST, list);
        return r.out;
    }

    /** The customer's profile with the details of every account. */
    private Object profiles(Req r, Bank.Customer c) {
        List<Object> details = new ArrayList<Object>();
        for (Bank.Account a : c.accounts) {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put(K.D_NUMBER, a.number);
            d.put(K.D_NAME, a.name);
            d.put(K.CURRENCY, a.currency);
            d.put(K.D_BALANCE, Bank.money(a.balance));
            d.put(K.D_AVAILABLE, Bank.money(a.available()));
            d.put(K.BINARY_TYPE, String.valueOf(a.id));
            d.put(K.D_STATUS, a.active ? "Active" : "Inactive");
            d.put(K.P_CODE, a.part(3));
            d.put(K.D_BRANCH, c.branch);
            d.put(K.D_IBAN, a.iban);
            d.put(K.P_GROUP, a.category);
            d.put(K.D_DESCRIPTION, a.nickname);
            details.add(d);
        }
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put(K.P_CODE, String.valueOf(c.personId));
        p.put(K.P_NAME, c.name);
        p.put(K.P_ADDRESS, Bank.Seed.textOr(bank.settings.get("customerAddress"), ""));
        p.put(K.P_CITY, Bank.Seed.textOr(bank.settings.get("customerCity"), ""));
        p.put(K.P_PHONE, c.mobile);
        p.put(K.P_EMAIL, c.email);
        p.put(K.P_STATUS, c.frozen ? "Frozen" : "Active");
        double limit = 0;
        for (Bank.Account a : c.accounts) {
            limit += a.creditLimit;
        }
        p.put(K.P_LIMIT, Bank.money(limit));
        p.put(K.P_CATEGORY, "Personal");
        p.put(K.BINARY_TYPE, "1");
        p.put(K.P_GROUP, "Retail");
        p.put(K.P_DETAILS, details);
        List<Object> list = new ArrayList<Object>();
        list.add(p);
        r.put(K.PROFILE_LIST, list);
        return r.out;
    }

    /** The records of a plain service option of an account (a list of key/value maps). */
    private Object records(Req r) {
        Bank.Account acc = r.account(K.ACC);
        String option = r.first(K.O_TYPE, K.WO);
        int id = option == null ? -1 : (int) Bank.Seed.number(option);
        Bank.Option o = null;
        for (Bank.Option x : acc.options) {
            if (x.id == id) {
                o = x;
            }
        }
        if (o == null) {
            throw new Req.Refused("This service is not available for the account.");
        }
        List<Object> list = new ArrayList<Object>();
        for (Object rec : acc.records.getOrDefault(String.valueOf(id), new ArrayList<Object>())) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : Bank.Seed.map(rec).entrySet()) {
                m.put(e.getKey(), Bank.Seed.text(e.getValue()));
            }
            list.add(m);
        }
        for (Map<String, Object> q : acc.owner.requests) {
            if (String.valueOf(id).equals(q.get("option")) && String.valueOf(acc.id).equals(q.get("accountId"))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                for (Map.Entry<String, Object> e : q.entrySet()) {
                    if (!"option".equals(e.getKey()) && !"accountId".equals(e.getKey())) {
                        m.put(e.getKey(), Bank.Seed.text(e.getValue()));
                    }
                }
                list.add(m);
            }
        }
        r.put(K.A_RECORDS, list);
        r.put(K.RECORDS_TITLE, o.name);
        return r.out;
    }

    /** Raw: the image of a statement line (a deposited cheque when there is one), by date or reference. */
    static Object transactionImage(Req r) {
        Bank.Customer c = r.customer();
        String key = r.str(K.BINARY_TYPE);
        for (Map<String, Object> q : c.requests) {
            if ("cheque".equals(q.get("kind")) && key != null && (key.equals(q.get("reference")) || key.equals(q.get("date")))) {
                Object img = q.get("front");
                if (img instanceof byte[]) {
                    return ((byte[]) img).clone();
                }
            }
        }
        for (Bank.Account a : c.accounts) {
            for (Bank.Txn t : a.transactions) {
                if (key != null && (key.equals(t.reference) || key.equals(t.date))) {
                    return slip(a, t);
                }
            }
        }
        throw new Req.Refused("No image is available for this transaction.");
    }

    /** A picture of the statement line, as a branch slip. */
    private static byte[] slip(Bank.Account a, Bank.Txn t) {
        BufferedImage img = new BufferedImage(600, 260, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 260);
        g.setColor(new Color(30, 60, 110));
        g.drawRect(5, 5, 589, 249);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        g.drawString(a.owner.bank.setting("name"), 20, 40);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
        g.setColor(Color.BLACK);
        g.drawString("Account: " + a.number, 20, 80);
        g.drawString("Date: " + t.date + "    Reference: " + t.reference, 20, 110);
        g.drawString(t.description, 20, 140);
        g.drawString("Amount: " + t.currency + " " + Bank.money(t.amount), 20, 170);
        g.drawString("Balance: " + t.currency + " " + Bank.money(t.balance), 20, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
