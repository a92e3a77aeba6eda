/** Stand-in for the bank's server: the bank's state (customers, devices, accounts, ...), held in memory. */
package server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

/**
 * Everything the stand-in bank knows. It is filled from the seed file at start (seed.json beside
 * this class) and lives in memory only. All access goes through the server's single lock.
 */
final class Bank {
    static final SimpleDateFormat DAY = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    static final SimpleDateFormat STAMP = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);

    /** Reference data of the bank (branches, questions, currencies, ...), as the seed gives it. */
    final Map<String, Object> settings;
    final List<Customer> customers = new ArrayList<Customer>();
    /** Messages "sent" to customers (SMS, e-mail, push), newest last; tests read them. */
    final List<Outgoing> outbox = new ArrayList<Outgoing>();
    /** Registration QR codes issued by web banking: token -> pending registration. */
    final Map<String, QrTicket> qrTickets = new LinkedHashMap<String, QrTicket>();
    private int nextId = 900000;
    private int nextReference = 1;

    Bank(Map<String, Object> seed) {
        settings = Seed.map(seed.get("bank"));
        for (Object o : Seed.list(seed.get("customers"))) {
            Customer c = new Customer(this, Seed.map(o));
            customers.add(c);
            for (Object a : Seed.list(Seed.map(o).get("riskAlerts"))) {
                AuthService.newRiskAlert(this, c, new LinkedHashMap<String, Object>(Seed.map(a)));
            }
        }
    }

    /** Loads the seed from a file path, from the class path (server/seed.json) or from stubs/server/seed.json. */
    static Bank load(String path) throws IOException {
        InputStream in = null;
        if (path != null) {
            in = new FileInputStream(path);
        } else {
            in = Bank.class.getResourceAsStream("seed.json");
            if (in == null) {
                in = new FileInputStream("stubs/server/seed.json");
            }
        }
        try {
            return new Bank(Wire.parseJson(in));
        } finally {
            in.close();
        }
    }

    int newId() {
        return nextId++;
    }

    /** A new transaction reference, e.g. "FT00000012". */
    String newReference(String prefix) {
        return prefix + String.format("%08d", nextReference++);
    }

    Customer customerByUser(String user) {
        if (user == null) {
            return null;
        }
        for (Customer c : customers) {
            if (c.userName != null && c.userName.equalsIgnoreCase(user.trim())) {
                return c;
            }
        }
        return null;
    }

    Customer customerByPerson(int personId) {
        for (Customer c : customers) {
            if (c.personId == personId) {
                return c;
            }
        }
        return null;
    }

    Account account(int id) {
        for (Customer c : customers) {
            for (Account a : c.accounts) {
                if (a.id == id) {
                    return a;
                }
            }
        }
        return null;
    }

    Account accountByNumber(String number) {
        for (Customer c : customers) {
            for (Account a : c.accounts) {
                if (a.number.equals(number)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Records and prints a message the bank "sends" to a customer. */
    void send(Customer to, String channel, String text) {
        Outgoing o = new Outgoing(to == null ? "app" : to.userOrPerson(), channel, text);
        outbox.add(o);
        System.out.println("[stand-in bank] " + channel + " to " + o.recipient + ": " + text);
    }

    String setting(String key) {
        Object o = settings.get(key);
        return o == null ? null : Seed.text(o);
    }

    Map<String, Object> settingMap(String key) {
        return Seed.map(settings.get(key));
    }

    List<Object> settingList(String key) {
        return Seed.list(settings.get(key));
    }

    int settingInt(String key, int def) {
        Object o = settings.get(key);
        return o == null ? def : (int) Seed.number(o);
    }

    /** The value of one unit of the currency in the bank's base currency. */
    double rate(String currency) {
        Map<String, Object> c = Seed.map(settingMap("currencies").get(currency));
        return c.isEmpty() ? 1 : Seed.number(c.get("rate"));
    }

    int decimals(String currency) {
        Map<String, Object> c = Seed.map(settingMap("currencies").get(currency));
        return c.get("decimals") == null ? 2 : (int) Seed.number(c.get("decimals"));
    }

    /** Converts an amount between currencies at the bank's rates, rounded to the target's decimals. */
    double convert(double amount, String from, String to) {
        if (from.equals(to)) {
            return amount;
        }
        return round(amount * rate(from) / rate(to), decimals(to));
    }

    static double round(double v, int decimals) {
        double f = Math.pow(10, decimals);
        return Math.round(v * f) / f;
    }

    static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }

    static String today() {
        return DAY.format(new Date());
    }

    static String now() {
        return STAMP.format(new Date());
    }

    // =============================================================================================
    // model

    /** A person known to the bank; with a user name when registered for mobile/online banking. */
    static final class Customer {
        final Bank bank;
        final int personId;
        String userName;
        String password;
        final String name;
        final String email;
        final String mobile;
        final int countryId;
        final String branch;
        String lastLogin = "";
        String lastLoginCountry = "";
        int failedLogins;
        boolean locked;
        boolean frozen;
        boolean passwordChangeNeeded;
        boolean ipc;
        /** The country an IPC customer switched to (0: their own). */
        int activeCountry;
        List<Object> ipcCountries = new ArrayList<Object>();
        String mpinHash;
        boolean mpinConfigured;
        boolean securityQuestionsEnabled;
        /** A staff member of the bank (offered the MPIN). */
        boolean staff;
        /** Whether the customer may confirm transactions with an SMS one-time password (else by push only). */
        boolean otpAllowed = true;
        boolean pushSubscribed;
        boolean rppBannerShown = true;
        String shapId;
        boolean shapPrimary;
        /** Whether the ShapID is the primary one at another bank (the scheme then refuses it here). */
        boolean shapPrimaryElsewhere;
        int shapLinkedAccount;
        final Map<String, String> answers = new LinkedHashMap<String, String>();
        int questionFailures;
        final List<Device> devices = new ArrayList<Device>();
        final List<Account> accounts = new ArrayList<Account>();
        final List<Beneficiary> beneficiaries = new ArrayList<Beneficiary>();
        final List<Card> cards = new ArrayList<Card>();
        final List<Map<String, Object>> mails = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> documents = new ArrayList<Map<String, Object>>();
        final List<OobRequest> oobRequests = new ArrayList<OobRequest>();
        final List<Map<String, Object>> complaints = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> requests = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> payees = new ArrayList<Map<String, Object>>();
        final Map<String, String> eStatementEmails = new LinkedHashMap<String, String>();
        AsymmetricCipherKeyPair biometricKeys;
        AsymmetricCipherKeyPair mpinKeys;
        /** Account id -> "eventType$amount" subscriptions of the push alerts. */
        final Map<String, Map<String, Double>> alerts = new LinkedHashMap<String, Map<String, Double>>();

        Customer(Bank bank, Map<String, Object> m) {
            this.bank = bank;
            personId = (int) Seed.number(m.get("personId"));
            userName = Seed.text(m.get("userName"));
            password = Seed.text(m.get("password"));
            name = Seed.text(m.get("name"));
            email = Seed.text(m.get("email"));
            mobile = Seed.text(m.get("mobile"));
            countryId = (int) Seed.number(m.get("country"));
            branch = Seed.text(m.get("branch"));
            lastLogin = Seed.textOr(m.get("lastLogin"), "");
            lastLoginCountry = Seed.textOr(m.get("lastLoginCountry"), "");
            frozen = Seed.flag(m.get("frozen"));
            ipc = Seed.flag(m.get("ipc"));
            ipcCountries = Seed.list(m.get("ipcCountries"));
            securityQuestionsEnabled = Seed.flag(m.get("securityQuestionsEnabled"));
            staff = Seed.flag(m.get("staff"));
            shapId = Seed.text(m.get("shapId"));
            shapPrimaryElsewhere = Seed.flag(m.get("shapPrimaryElsewhere"));
            for (Map.Entry<String, Object> e : Seed.map(m.get("securityAnswers")).entrySet()) {
                answers.put(e.getKey(), Seed.text(e.getValue()));
            }
            for (Object o : Seed.list(m.get("devices"))) {
                devices.add(new Device(Seed.map(o)));
            }
            for (Object o : Seed.list(m.get("accounts"))) {
                accounts.add(new Account(this, Seed.map(o)));
            }
            for (Object o : Seed.list(m.get("beneficiaries"))) {
                beneficiaries.add(new Beneficiary(Seed.map(o)));
            }
            for (Object o : Seed.list(m.get("cards"))) {
                cards.add(new Card(Seed.map(o)));
            }
            for (Object o : Seed.list(m.get("mails"))) {
                mails.add(Seed.map(o));
            }
            for (Object o : Seed.list(m.get("expiredDocuments"))) {
                documents.add(Seed.map(o));
            }
            for (Object o : Seed.list(m.get("payees"))) {
                payees.add(new LinkedHashMap<String, Object>(Seed.map(o)));
            }
            for (Object o : Seed.list(m.get("requests"))) {
                requests.add(new LinkedHashMap<String, Object>(Seed.map(o)));
            }
            for (Object o : Seed.list(m.get("eStatementEmails"))) {
                eStatementEmails.put(Seed.text(o), Seed.text(o));
            }
            if (!accounts.isEmpty() && shapId != null) {
                shapLinkedAccount = accounts.get(0).id;
            }
        }

        String userOrPerson() {
            return userName != null ? userName : ("person " + personId);
        }

        String countryCode() {
            return K.countryCode(activeCountry != 0 ? activeCountry : countryId);
        }

        /** The same country under the bank's own code, as the login replies carry it. */
        String bankCountryCode() {
            return K.bankCountryCode(activeCountry != 0 ? activeCountry : countryId);
        }

        Device device(String key) {
            if (key == null) {
                return null;
            }
            for (Device d : devices) {
                if (d.key.equals(key.trim())) {
                    return d;
                }
            }
            return null;
        }

        List<Device> activeDevices() {
            List<Device> list = new ArrayList<Device>();
            for (Device d : devices) {
                if (d.active) {
                    list.add(d);
                }
            }
            return list;
        }

        Account account(int id) {
            for (Account a : accounts) {
                if (a.id == id) {
                    return a;
                }
            }
            return null;
        }

        Account account(String id) {
            try {
                return id == null ? null : account((int) Double.parseDouble(id.trim()));
            } catch (NumberFormatException e) {
                Account a = null;
                for (Account x : accounts) {
                    if (x.number.equals(id.trim())) {
                        a = x;
                    }
                }
                return a;
            }
        }

        Beneficiary beneficiary(int id) {
            for (Beneficiary b : beneficiaries) {
                if (b.id == id) {
                    return b;
                }
            }
            return null;
        }

        Card card(String numberOrPan) {
            if (numberOrPan == null) {
                return null;
            }
            for (Card c : cards) {
                if (c.number.equals(numberOrPan.trim()) || c.pan.equals(numberOrPan.trim())) {
                    return c;
                }
            }
            return null;
        }

        AsymmetricCipherKeyPair biometricKeys() {
            if (biometricKeys == null) {
                biometricKeys = Wire.newRsaKeyPair();
            }
            return biometricKeys;
        }

        AsymmetricCipherKeyPair mpinKeys() {
            if (mpinKeys == null) {
                mpinKeys = Wire.newRsaKeyPair();
            }
            return mpinKeys;
        }
    }

    /** A phone enrolled for a customer: its device key and the certificate bytes handed to it. */
    static final class Device {
        final String key;
        final byte[] certificate;
        final String model;
        final String registeredOn;
        final String fingerprint;
        boolean active = true;
        byte[] authenticatorSeed;
        String pushKey;
        /** Biometric login: the PIN given when it was set up, and whether it is switched on. */
        String biometricPin;
        boolean biometricIssued;
        /** The kind of biometric the app registered (its PinSetupDialog type). */
        int biometricType;
        boolean biometric;
        /** The registration must be made again (the password was changed in web banking): told at the next login. */
        boolean resetRequired;

        Device(Map<String, Object> m) {
            key = Seed.text(m.get("deviceKey"));
            certificate = Base64.getDecoder().decode(Seed.text(m.get("certificate")));
            model = Seed.textOr(m.get("model"), "");
            registeredOn = Seed.textOr(m.get("registeredOn"), today());
            fingerprint = Seed.textOr(m.get("fingerprint"), "");
            active = !Seed.map(m).containsKey("active") || Seed.flag(m.get("active"));
            if (m.get("authenticatorSeed") != null) {
                authenticatorSeed = Base64.getDecoder().decode(Seed.text(m.get("authenticatorSeed")));
            }
            biometric = Seed.flag(m.get("biometric"));
        }

        Device(String fingerprint) {
            this.key = "DK" + Wire.randomHex(10).toUpperCase();
            this.certificate = Wire.randomBytes(32);
            this.fingerprint = fingerprint == null ? "" : fingerprint;
            this.model = modelOf(this.fingerprint);
            this.registeredOn = now();
        }

        byte[] authenticatorSeed() {
            if (authenticatorSeed == null) {
                authenticatorSeed = Wire.randomBytes(20);
            }
            return authenticatorSeed;
        }

        /** The phone's model out of the fingerprint the app builds ("label value," five times). */
        private static String modelOf(String fingerprint) {
            String[] parts = fingerprint.split(",");
            return parts.length > 1 ? parts[1].trim() : (parts.length == 1 ? parts[0].trim() : "");
        }
    }

    /** An account with its balance, its service options and its statement. */
    static final class Account {
        final Customer owner;
        final int id;
        final String number;
        final String name;
        final String nickname;
        final String currency;
        double balance;
        final boolean creditCard;
        final double creditLimit;
        boolean active = true;
        final String iban;
        final String category;
        final List<Option> options = new ArrayList<Option>();
        final List<Txn> transactions = new ArrayList<Txn>();
        /** Extra records per option id (the "list records" options of the services list). */
        final Map<String, List<Object>> records = new LinkedHashMap<String, List<Object>>();
        final Map<String, String> attributes = new LinkedHashMap<String, String>();

        Account(Customer owner, Map<String, Object> m) {
            this.owner = owner;
            id = (int) Seed.number(m.get("id"));
            number = Seed.text(m.get("number"));
            name = Seed.text(m.get("name"));
            nickname = Seed.textOr(m.get("nickname"), name);
            currency = Seed.text(m.get("currency"));
            balance = Seed.number(m.get("balance"));
            creditCard = Seed.flag(m.get("creditCard"));
            creditLimit = m.get("creditLimit") == null ? 0 : Seed.number(m.get("creditLimit"));
            iban = Seed.textOr(m.get("iban"), "");
            category = Seed.textOr(m.get("category"), "");
            for (Object o : Seed.list(m.get("options"))) {
                options.add(new Option(Seed.map(o)));
            }
            for (Object o : Seed.list(m.get("transactions"))) {
                Map<String, Object> t = Seed.map(o);
                transactions.add(new Txn(Seed.text(t.get("date")), Seed.text(t.get("description")),
                        Seed.text(t.get("reference")), Seed.number(t.get("amount")), Seed.number(t.get("balance")),
                        Seed.textOr(t.get("type"), Seed.number(t.get("amount")) < 0 ? "D" : "C"), currency));
            }
            for (Map.Entry<String, Object> e : Seed.map(m.get("records")).entrySet()) {
                records.put(e.getKey(), Seed.list(e.getValue()));
            }
            for (Map.Entry<String, Object> e : Seed.map(m.get("attributes")).entrySet()) {
                attributes.put(e.getKey(), Seed.text(e.getValue()));
            }
        }

        Account(Customer owner, int id, String number, String name, String currency) {
            this.owner = owner;
            this.id = id;
            this.number = number;
            this.name = name;
            this.nickname = name;
            this.currency = currency;
            this.creditCard = false;
            this.creditLimit = 0;
            this.iban = "";
            this.category = "";
        }

        boolean hasOption(int optionId) {
            for (Option o : options) {
                if (o.id == optionId) {
                    return true;
                }
            }
            return false;
        }

        /** What can be spent: the balance, plus the limit for a credit card. */
        double available() {
            return creditCard ? creditLimit + balance : balance;
        }

        /** Changes the balance and writes the statement line. */
        Txn post(double amount, String description, String reference) {
            balance = round(balance + amount, owner.bank.decimals(currency));
            Txn t = new Txn(today(), description, reference, amount, balance, amount < 0 ? "D" : "C", currency);
            transactions.add(t);
            return t;
        }

        /** The number's parts split on '-' (country, zone, branch, subhead, currency, account). */
        String part(int i) {
            String[] p = number.split("-");
            return i < p.length ? p[i] : "";
        }
    }

    /** One service option of an account (id, name, type, order). */
    static final class Option {
        final int id;
        final String name;
        final int type;
        final int order;

        Option(Map<String, Object> m) {
            id = (int) Seed.number(m.get("id"));
            name = Seed.text(m.get("name"));
            type = m.get("type") == null ? 1 : (int) Seed.number(m.get("type"));
            order = m.get("order") == null ? id : (int) Seed.number(m.get("order"));
        }
    }

    /** A statement line. */
    static final class Txn {
        final String date;
        final String description;
        final String reference;
        final double amount;
        final double balance;
        final String type;
        final String currency;

        Txn(String date, String description, String reference, double amount, double balance, String type, String currency) {
            this.date = date;
            this.description = description;
            this.reference = reference;
            this.amount = amount;
            this.balance = balance;
            this.type = type;
            this.currency = currency;
        }

        /** The date as yyyyMMdd, for range checks. */
        String sortable() {
            return sortable(date);
        }

        static String sortable(String ddMMyyyy) {
            if (ddMMyyyy == null) {
                return "";
            }
            String[] p = ddMMyyyy.trim().split("[/\\-. ]");
            if (p.length >= 3 && p[2].length() == 4) {
                return p[2] + pad(p[1]) + pad(p[0]);
            }
            if (p.length >= 3 && p[0].length() == 4) {
                return p[0] + pad(p[1]) + pad(p[2]);
            }
            return ddMMyyyy.trim();
        }

        private static String pad(String s) {
            return s.length() == 1 ? "0" + s : s;
        }
    }

    /** A saved payee for transfers. */
    static final class Beneficiary {
        final int id;
        final String name;
        final String account;
        final String bank;
        final String currency;
        final int transferType;
        final String iban;
        final String country;
        /** The SWIFT / BIC code of the beneficiary's bank ("" when the seed gives none). */
        final String bic;

        Beneficiary(Map<String, Object> m) {
            id = (int) Seed.number(m.get("id"));
            name = Seed.text(m.get("name"));
            account = Seed.text(m.get("account"));
            bank = Seed.textOr(m.get("bank"), "");
            currency = Seed.text(m.get("currency"));
            transferType = (int) Seed.number(m.get("transferType"));
            iban = Seed.textOr(m.get("iban"), "");
            country = Seed.textOr(m.get("country"), "");
            bic = Seed.textOr(m.get("bic"), "");
        }

        Beneficiary(int id, String name, String account, String bank, String currency, int transferType, String iban, String country) {
            this.id = id;
            this.name = name;
            this.account = account;
            this.bank = bank;
            this.currency = currency;
            this.transferType = transferType;
            this.iban = iban;
            this.country = country;
            this.bic = "";
        }
    }

    /** A payment card with its PIN, limits and wallet tokens. */
    static final class Card {
        final String number;
        final String pan;
        final String title;
        final String cardType;
        final int accountId;
        final String network;
        final String expiry;
        final String cvv;
        String pin;
        String status;
        boolean active;
        boolean supplementary;
        double depositLimit;
        double withdrawalLimit;
        double suppLimit;
        boolean quasiCash;
        boolean showAllChannels;
        final List<String> channels = new ArrayList<String>();
        final List<Map<String, Object>> tokens = new ArrayList<Map<String, Object>>();

        Card(Map<String, Object> m) {
            number = Seed.text(m.get("cardNumber"));
            pan = Seed.text(m.get("pan"));
            title = Seed.text(m.get("title"));
            cardType = Seed.text(m.get("cardType"));
            accountId = (int) Seed.number(m.get("accountId"));
            network = Seed.textOr(m.get("network"), "VISA");
            expiry = Seed.text(m.get("expiry"));
            cvv = Seed.text(m.get("cvv"));
            pin = Seed.text(m.get("pin"));
            status = Seed.textOr(m.get("status"), "Active");
            active = !"false".equals(Seed.text(m.get("active")));
            supplementary = Seed.flag(m.get("supplementary"));
            depositLimit = Seed.number(m.get("depositLimit"));
            withdrawalLimit = Seed.number(m.get("withdrawalLimit"));
            suppLimit = m.get("suppLimit") == null ? 0 : Seed.number(m.get("suppLimit"));
            for (Object o : Seed.list(m.get("channels"))) {
                channels.add(Seed.text(o));
            }
            for (Object o : Seed.list(m.get("tokens"))) {
                tokens.add(new LinkedHashMap<String, Object>(Seed.map(o)));
            }
        }

        String masked() {
            return pan.length() > 10 ? pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4) : pan;
        }

        String lastDigits() {
            return pan.length() >= 4 ? pan.substring(pan.length() - 4) : pan;
        }
    }

    /** A request waiting for the customer's answer on the phone (web login, card payment, risk alert, wallet OTP). */
    static final class OobRequest {
        final String kind;
        final String id;
        final String requestedAt;
        final long expiresAt;
        final Map<String, Object> fields = new LinkedHashMap<String, Object>();
        /** 1 pending, 4 approved, 5 rejected, 6 timed out, 7 cancelled by the customer. */
        int status = 1;

        OobRequest(String kind, String id, long lifetimeMillis) {
            this.kind = kind;
            this.id = id;
            this.requestedAt = now();
            this.expiresAt = System.currentTimeMillis() + lifetimeMillis;
        }

        int currentStatus() {
            if (status == 1 && System.currentTimeMillis() > expiresAt) {
                status = 6;
            }
            return status;
        }
    }

    /** A registration QR code shown by web banking. */
    static final class QrTicket {
        final Customer customer;
        final String registerNo;
        final String token;
        final String expiry;
        final long expiresAt;
        boolean used;

        QrTicket(Customer customer, String registerNo, String token, String expiry, long expiresAt) {
            this.customer = customer;
            this.registerNo = registerNo;
            this.token = token;
            this.expiry = expiry;
            this.expiresAt = expiresAt;
        }
    }

    /** A message the bank sent (SMS, e-mail, push). */
    static final class Outgoing {
        final String recipient;
        final String channel;
        final String text;
        final String at = now();

        Outgoing(String recipient, String channel, String text) {
            this.recipient = recipient;
            this.channel = channel;
            this.text = text;
        }

        @Override
        public String toString() {
            return at + " " + channel + " to " + recipient + ": " + text;
        }
    }

    /** Reading helpers for the parsed seed (CN1 JSONParser: numbers as Double, booleans as Strings). */
    static final class Seed {
        private Seed() {
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> map(Object o) {
            return o instanceof Map ? (Map<String, Object>) o : Collections.<String, Object>emptyMap();
        }

        @SuppressWarnings("unchecked")
        static List<Object> list(Object o) {
            return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
        }

        static String text(Object o) {
            if (o == null) {
                return null;
            }
            if (o instanceof Double) {
                double d = (Double) o;
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                    return String.valueOf((long) d);
                }
            }
            return o.toString();
        }

        static String textOr(Object o, String def) {
            return o == null ? def : text(o);
        }

        static double number(Object o) {
            if (o == null) {
                return 0;
            }
            if (o instanceof Number) {
                return ((Number) o).doubleValue();
            }
            try {
                return Double.parseDouble(o.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        static boolean flag(Object o) {
            if (o == null) {
                return false;
            }
            String s = o.toString().trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s) || "1.0".equals(s) || "yes".equalsIgnoreCase(s);
        }
    }
}
