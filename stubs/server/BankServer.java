/** Stand-in for the bank's server: the HTTP endpoint the app talks to (protocol of map/protocol.md). */
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in bank server. It listens on this machine and speaks the app's protocol: every call
 * is an HTTP POST whose body is AES ciphertext of a JSON map (the multipart cheque upload
 * included), and every reply is AES ciphertext of a JSON map, except the "raw" calls (captcha,
 * certificate, authenticator seed, images) whose reply is plain bytes.
 *
 * <p>The app first POSTs to the address given by {@code -Dhmobile.server} (printed at start); the
 * reply names the session's own URL, to which all later calls go. Until a login succeeds the key
 * is derived from no bytes; after it, from the certificate bytes this server handed to that user
 * and device at enrolment. Each reply carries the status, the session token (once logged in, the
 * app checks that it is echoed) and a new page id that the app sends back with its next call.
 *
 * <p>Start it with {@code java server.BankServer [port]} (or {@code -Dhmobile.port=...}, default
 * 8089), or from a test with {@link #start(int)} and {@link #stop()}. The activation codes, OTPs
 * and captcha digits it "sends" are printed on the console and kept in {@link #outbox()}.
 */
public final class BankServer {
    /** Path under which the server answers; the app's setting points at it. */
    public static final String BASE = "/hmobile/";
    private static final String SESSION_PATH = BASE + "session/";

    final Bank bank;
    private final HttpServer http;
    private final ExecutorService pool;
    private final int port;
    private final Map<String, ServerSession> sessions = new LinkedHashMap<String, ServerSession>();
    private final Map<String, Handler> byCommand = new HashMap<String, Handler>();
    private final Map<String, Handler> byAction = new HashMap<String, Handler>();
    private final List<String> unhandled = new ArrayList<String>();
    private BranchService branches;
    private int nextSession = 1;

    /** What one command (or one action of an unnamed command) does. */
    interface Handler {
        /** Returns the reply payload (a Map), or the reply bytes of a raw call (a byte[]). */
        Object handle(Req r);
    }

    private BankServer(int port, Bank bank) throws IOException {
        this.bank = bank;
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        this.pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext(BASE, this::exchange);
        new SessionService(this).register();
        new RegistrationService(this).register();
        new AccountService(this).register();
        new TransferService(this).register();
        new PaymentService(this).register();
        new CardService(this).register();
        new AuthService(this).register();
        new MessageService(this).register();
        branches = new BranchService(this);
        branches.register();
        new TradeService(this).register();
    }

    /** Starts a server with the seed file beside this class (port 0 picks a free port). */
    public static BankServer start(int port) throws IOException {
        return start(port, System.getProperty("hmobile.seed"));
    }

    /** Starts a server with the given seed file (null: the default one). */
    public static BankServer start(int port, String seedPath) throws IOException {
        BankServer s = new BankServer(port, Bank.load(seedPath));
        s.http.start();
        System.out.println("[stand-in bank] listening; start the app with -Dhmobile.server=" + s.getUrl());
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        System.out.println("[stand-in bank] stopped");
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("hmobile.port", "8089"));
        start(port);
    }

    /** The address the app must be given: {@code -Dhmobile.server=<this>}. */
    public String getUrl() {
        return "http://127.0.0.1:" + port + BASE;
    }

    public int getPort() {
        return port;
    }

    void on(String command, Handler h) {
        byCommand.put(command, h);
    }

    /** A handler for an action value under a command the server does not know by name. */
    void onAction(String action, Handler h) {
        byAction.put(action, h);
    }

    // =============================================================================================
    // HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                page(ex, path.substring(BASE.length()));
            } else if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, new byte[0], "text/plain");
            } else if (path.startsWith(SESSION_PATH)) {
                byte[] body = Wire.readAll(ex.getRequestBody());
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                Answer a;
                synchronized (bank) {
                    a = call(path.substring(SESSION_PATH.length()), body, contentType);
                }
                send(ex, a.code, a.body, "application/octet-stream");
            } else if (path.equals(BASE + "network/tokenAdded")) {
                // The card network (the phone-wallet stand-in) reports that its wallet, named in a header,
                // added the card of an opaque payment card (plain JSON).
                Map<String, Object> opc = Wire.parseJson(Wire.readAll(ex.getRequestBody()));
                synchronized (bank) {
                    CardService.tokenAdded(bank, Bank.Seed.text(opc.get("panReferenceID")),
                            ex.getRequestHeaders().getFirst("Token-Requestor"));
                }
                send(ex, 204, new byte[0], "text/plain");
            } else {
                byte[] body = Wire.readAll(ex.getRequestBody());
                Answer a;
                synchronized (bank) {
                    a = open(body);
                }
                send(ex, a.code, a.body, "application/octet-stream");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** The HTTP outcome of one call. */
    private static final class Answer {
        final int code;
        final byte[] body;

        Answer(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }
    }

    /** Static pages (terms, tips, flip card) the app shows in a browser component. */
    private void page(HttpExchange ex, String name) throws IOException {
        String file = URLDecoder.decode(name, "UTF-8");
        Object pages = bank.settings.get("pages");
        String html = Bank.Seed.text(Bank.Seed.map(pages).get(file));
        if (html == null) {
            html = "<html><body><h3>" + escape(bank.setting("name")) + "</h3><p>" + escape(file) + "</p></body></html>";
        }
        send(ex, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // =============================================================================================
    // the protocol

    /** initializeSession: a new session and its URL. */
    private Answer open(byte[] body) {
        byte[] key = Wire.emptyKey();
        Map<String, Object> in;
        try {
            in = Wire.parseJson(Wire.cipher(key, false, body));
        } catch (Exception e) {
            return new Answer(400, new byte[0]);
        }
        String sid = Wire.randomHex(8) + (nextSession++);
        ServerSession s = new ServerSession(sid, "http://127.0.0.1:" + port + SESSION_PATH + sid);
        Req r = new Req(this, s, in);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (!K.C_OPEN_SESSION.equals(r.command)) {
            out.put(K.ST, K.V_ERR);
            out.put(K.MSG, "Unknown request.");
        } else if (r.integer(K.VER, 0) < bank.settingInt("minimumVersion", 0)) {
            out.put(K.ST, K.V_EXP);
            out.put(K.MSG, "This version of the app is no longer supported. Please update it.");
        } else {
            sessions.put(sid, s);
            out.put(K.ST, K.V_OK);
            out.put(K.SESSION_URL, s.url);
            String notice = bank.setting("sessionNotice");
            if (notice != null && !notice.isEmpty()) {
                out.put(K.MSG, notice);
            }
        }
        out.put(K.TOK, "");
        out.put(K.BUF, s.nextPage());
        return encrypt(key, out);
    }

    /** Every call after initializeSession. */
    private Answer call(String sid, byte[] body, String contentType) {
        ServerSession s = sessions.get(sid);
        if (s == null) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put(K.ST, K.V_EXP);
            out.put(K.MSG, "Your session has expired. Please start the app again.");
            out.put(K.TOK, "");
            return encrypt(Wire.emptyKey(), out);
        }
        long idle = System.currentTimeMillis() - s.lastUse;
        s.lastUse = System.currentTimeMillis();
        if (s.state != ServerSession.State.NONE && idle > bank.settingInt("serverSessionTimeoutMillis", 900000)) {
            System.out.println("[stand-in bank] session " + sid + " timed out");
            s.logout();
        }
        String boundary = Wire.boundary(contentType);

        // The key: the session's, else one the app may have switched to (the empty key after it
        // dropped its session, a device certificate after a biometric registration).
        byte[] used = null;
        byte[] plain = null;
        for (byte[] k : candidateKeys(s)) {
            try {
                byte[] p = Wire.cipher(k, false, body);
                if (boundary != null || Wire.looksLikeJson(p)) {
                    used = k;
                    plain = p;
                    break;
                }
            } catch (Exception e) {
                // not this key
            }
        }
        if (plain == null) {
            System.out.println("[stand-in bank] a request in session " + sid + " did not decrypt");
            return new Answer(400, new byte[0]);
        }
        if (s.state != ServerSession.State.NONE && !s.usesEmptyKey() && Arrays.equals(used, Wire.emptyKey())) {
            // The app cleared its key and token (logout, error, reset): its login is over.
            s.logout();
        } else if (!Arrays.equals(used, s.key)) {
            s.key = used;
        }

        Map<String, Object> in;
        List<Wire.Part> parts = null;
        try {
            if (boundary != null) {
                parts = Wire.parseMultipart(plain, boundary);
                in = new LinkedHashMap<String, Object>();
                for (Wire.Part p : parts) {
                    if ("ChequeData".equals(p.name()) && in.isEmpty()) {
                        in.putAll(Wire.parseJson(p.body));
                    }
                }
            } else {
                in = Wire.parseJson(plain);
            }
        } catch (IOException e) {
            return new Answer(400, new byte[0]);
        }
        Req r = new Req(this, s, in);
        r.parts = parts;
        return dispatch(r, used);
    }

    private List<byte[]> candidateKeys(ServerSession s) {
        List<byte[]> keys = new ArrayList<byte[]>();
        keys.add(s.key);
        keys.add(Wire.emptyKey());
        for (Bank.Customer c : new Bank.Customer[] {s.customer, s.formerCustomer}) {
            if (c != null) {
                for (Bank.Device d : c.activeDevices()) {
                    keys.add(Wire.deriveKey(d.certificate));
                }
            }
        }
        if (s.enrolDevice != null) {
            keys.add(Wire.deriveKey(s.enrolDevice.certificate));
        }
        return keys;
    }

    private Answer dispatch(Req r, byte[] key) {
        ServerSession s = r.session;
        Handler h = r.command == null ? null : byCommand.get(r.command);
        if (h == null && r.action != null) {
            h = byAction.get(r.action);
        }
        Map<String, Object> out;
        Object result;
        try {
            if (h == null) {
                String what = "command " + r.command + " action " + r.action;
                unhandled.add(what);
                System.out.println("[stand-in bank] no handler for " + what + " " + r.in.keySet());
                throw new Req.Refused("This service is not available.");
            }
            checkPage(r);
            checkToken(r);
            result = h.handle(r);
        } catch (Req.Refused e) {
            out = new LinkedHashMap<String, Object>(r.out);
            out.put(K.ST, e.status);
            out.put(K.MSG, e.getMessage());
            out.put("Message", e.getMessage());
            out.put("message", e.getMessage());
            s.nextKey = null;
            if (raw(r)) {
                return new Answer(403, new byte[0]);
            }
            return reply(r, key, out);
        }
        if (result instanceof byte[]) {
            applyNextKey(s);
            return new Answer(200, (byte[]) result);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> m = result == null ? r.out : (Map<String, Object>) result;
        out = new LinkedHashMap<String, Object>(m);
        if (!out.containsKey(K.ST)) {
            out.put(K.ST, K.V_OK);
        }
        Answer a = reply(r, key, out);
        applyNextKey(s);
        return a;
    }

    private static void applyNextKey(ServerSession s) {
        if (s.nextKey != null) {
            s.key = s.nextKey;
            s.nextKey = null;
        }
    }

    /** The raw calls have no JSON reply; a refusal is an HTTP error there. */
    private static boolean raw(Req r) {
        return SessionService.isRaw(r);
    }

    private Answer reply(Req r, byte[] key, Map<String, Object> out) {
        ServerSession s = r.session;
        if (!out.containsKey(K.TOK)) {
            out.put(K.TOK, s.token == null ? "" : s.token);
        }
        out.put(K.BUF, s.nextPage());
        return encrypt(key, out);
    }

    private static Answer encrypt(byte[] key, Map<String, Object> out) {
        try {
            return new Answer(200, Wire.cipher(key, true, Wire.toJson(out)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page id the app echoes must be one this session handed out. */
    private static void checkPage(Req r) {
        String page = r.first(K.BUF, "PageID");
        if (!r.session.knowsPage(page)) {
            throw new Req.Refused("This page has expired. Please try again.");
        }
    }

    /** Once logged in, a call naming another token is rejected (the app then drops its session). */
    private static void checkToken(Req r) {
        ServerSession s = r.session;
        if (s.token != null && r.token != null && !r.token.equals(s.token) && !SessionService.isLogin(r)) {
            throw new Req.Refused(K.V_REJ, "Your session is no longer valid. Please log in again.");
        }
    }

    // =============================================================================================
    // for tests and for the console: what the bank "sent", and what web banking would show

    /** Everything the bank "sent" (activation codes, OTPs, captcha digits, e-mails, pushes), oldest first. */
    public List<String> outbox() {
        synchronized (bank) {
            List<String> list = new ArrayList<String>();
            for (Bank.Outgoing o : bank.outbox) {
                list.add(o.toString());
            }
            return list;
        }
    }

    /** The last message sent to the user over the channel ("SMS", "E-mail", "Push", "Captcha"), or null. */
    public String lastMessage(String user, String channel) {
        synchronized (bank) {
            for (int i = bank.outbox.size() - 1; i >= 0; i--) {
                Bank.Outgoing o = bank.outbox.get(i);
                if (o.channel.equalsIgnoreCase(channel) && (user == null || o.recipient.equalsIgnoreCase(user))) {
                    return o.text;
                }
            }
            return null;
        }
    }

    /** The activation code sent to the user at the last login from a new device, or null. */
    public String getActivationCode(String user) {
        synchronized (bank) {
            List<ServerSession> list = new ArrayList<ServerSession>(sessions.values());
            for (int i = list.size() - 1; i >= 0; i--) {
                ServerSession s = list.get(i);
                if (s.activationCode != null && s.customer != null && s.customer.userName.equalsIgnoreCase(user)) {
                    return s.activationCode;
                }
            }
            return null;
        }
    }

    /** The last code sent for the given purpose in the most recent session that has one (OTP, card code, ...). */
    public String getCode(String purpose) {
        synchronized (bank) {
            List<ServerSession> list = new ArrayList<ServerSession>(sessions.values());
            for (int i = list.size() - 1; i >= 0; i--) {
                String c = list.get(i).codes.get(purpose);
                if (c != null) {
                    return c;
                }
            }
            return null;
        }
    }

    /** The digits of the captcha last shown in the most recent session. */
    public String getCaptcha() {
        synchronized (bank) {
            List<ServerSession> list = new ArrayList<ServerSession>(sessions.values());
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).captcha != null) {
                    return list.get(i).captcha;
                }
            }
            return null;
        }
    }

    /** Whether the user is logged in through some session (the bank's side of a login, logout or timeout). */
    public boolean isLoggedIn(String user) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            for (ServerSession s : sessions.values()) {
                if (s.loggedIn() && s.customer == c) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The device key of the user's first enrolled device (the seed's one), for a test's app preferences. */
    public String getDeviceKey(String user) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            return c == null || c.activeDevices().isEmpty() ? null : c.activeDevices().get(0).key;
        }
    }

    /** The certificate bytes handed to that device (the app's key material after login). */
    public byte[] getCertificate(String user, String deviceKey) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            Bank.Device d = c == null ? null : c.device(deviceKey);
            return d == null ? null : d.certificate.clone();
        }
    }

    /** The balance of an account (by id or number), or NaN. */
    public double getBalance(String account) {
        synchronized (bank) {
            Bank.Account a = null;
            try {
                a = bank.account((int) Double.parseDouble(account));
            } catch (NumberFormatException e) {
                a = bank.accountByNumber(account);
            }
            return a == null ? Double.NaN : a.balance;
        }
    }

    /** The current authenticator code of a device (what the app's soft token should show). */
    public String getAuthenticatorCode(String user, String deviceKey) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            Bank.Device d = c == null ? null : c.device(deviceKey);
            if (d == null || d.authenticatorSeed == null) {
                return null;
            }
            return String.format("%06d", Wire.authenticatorCode(d.authenticatorSeed, System.currentTimeMillis()));
        }
    }

    /** The push key a device of the user is subscribed with, or null when it is not subscribed. */
    public String getPushKey(String user, String deviceKey) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            Bank.Device d = c == null ? null : c.device(deviceKey);
            return d == null ? null : d.pushKey;
        }
    }

    /** The push alerts the user receives for an account: event type to amount threshold (empty: none). */
    public Map<String, Double> getAlerts(String user, int accountId) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            Map<String, Double> alerts = c == null ? null : c.alerts.get(String.valueOf(accountId));
            return alerts == null ? new LinkedHashMap<String, Double>() : new LinkedHashMap<String, Double>(alerts);
        }
    }

    /** Web banking: a registration QR code for the user (the JSON the app scans). */
    public String issueRegistrationQr(String user) {
        synchronized (bank) {
            return AuthService.issueQr(bank, bank.customerByUser(user));
        }
    }

    /** Another bank: the user's ShapID becomes the primary one there (PayShap then refuses it as primary here). */
    public void registerPrimaryShapIdElsewhere(String user) {
        synchronized (bank) {
            bank.customerByUser(user).shapPrimaryElsewhere = true;
        }
    }

    /** Web banking: a login to web banking that waits for the user's approval on the phone; returns its id. */
    public String requestWebApproval(String user, String message) {
        synchronized (bank) {
            return AuthService.newWebRequest(bank, bank.customerByUser(user), message).id;
        }
    }

    /** The state of an approval request: 1 pending, 4 approved, 5 rejected, 6 timed out, 7 cancelled. */
    public int getApprovalStatus(String user, String requestId) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            if (c != null) {
                for (Bank.OobRequest o : c.oobRequests) {
                    if (o.id.equals(requestId)) {
                        return o.currentStatus();
                    }
                }
            }
            return -1;
        }
    }

    /** The answer the user's registered device gives to an approval request (updateRequestStatus 4 or 5). */
    public void answerApproval(String user, String requestId, boolean approve) {
        synchronized (bank) {
            for (Bank.OobRequest o : bank.customerByUser(user).oobRequests) {
                if (o.id.equals(requestId) && o.currentStatus() == 1) {
                    o.status = approve ? 4 : 5;
                }
            }
        }
    }

    /** The bank allows or stops the user's SMS one-time passwords (then transactions are confirmed by push). */
    public void setOtpAllowed(String user, boolean allowed) {
        synchronized (bank) {
            bank.customerByUser(user).otpAllowed = allowed;
        }
    }

    /** A card payment (3-D Secure step-up) waiting for the user's approval; returns its id. */
    public String requestCardPaymentApproval(String user, String merchant, double amount, String currency) {
        synchronized (bank) {
            return AuthService.newCardPayment(bank, bank.customerByUser(user), merchant, amount, currency).id;
        }
    }

    /** A phone wallet adding the user's card asks for a one-time code; returns the code the bank sent. */
    public String requestWalletOtp(String user, String cardNumber, String wallet) {
        synchronized (bank) {
            return (String) AuthService.newWalletOtp(bank, bank.customerByUser(user), cardNumber, wallet).fields.get("otp");
        }
    }

    /**
     * A card of the user as the bank holds it (status, active, pin, depositLimit, withdrawalLimit,
     * channels, quasiCash, tokens: copies), or null.
     */
    public Map<String, Object> getCard(String user, String cardNumber) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            Bank.Card card = c == null ? null : c.card(cardNumber);
            if (card == null) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", card.status);
            m.put("active", card.active);
            m.put("pin", card.pin);
            m.put("depositLimit", card.depositLimit);
            m.put("withdrawalLimit", card.withdrawalLimit);
            m.put("channels", new ArrayList<String>(card.channels));
            m.put("quasiCash", card.quasiCash);
            List<Map<String, Object>> tokens = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : card.tokens) {
                tokens.add(new LinkedHashMap<String, Object>(t));
            }
            m.put("tokens", tokens);
            return m;
        }
    }

    /** Clears the user's received cheques: each is credited to its account. */
    public void clearCheques(String user) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            if (c != null) {
                branches.clearCheques(c);
            }
        }
    }

    /** Copies of the user's requests of one kind ("chequeBook", "amount", "tracer", "dispute", ...), oldest first. */
    public List<Map<String, Object>> getRequests(String user, String kind) {
        synchronized (bank) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            Bank.Customer c = bank.customerByUser(user);
            if (c != null) {
                for (Map<String, Object> q : c.requests) {
                    if (kind.equals(q.get("kind"))) {
                        list.add(new LinkedHashMap<String, Object>(q));
                    }
                }
            }
            return list;
        }
    }

    /** Whether biometric login is switched on for the user's device (as PinSetupDialog set it up). */
    public boolean hasBiometricLogin(String user, String deviceKey) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            Bank.Device d = c == null ? null : c.device(deviceKey);
            return d != null && d.biometric;
        }
    }

    /** Back office: the user must change the password (in web banking) before using mobile banking again. */
    public void requirePasswordChange(String user) {
        synchronized (bank) {
            bank.customerByUser(user).passwordChangeNeeded = true;
        }
    }

    /**
     * Web banking: the user changes the password. The phones registered so far must be registered again:
     * each is told so at its next login (AccountInfo's ResetDeviceRegistration).
     */
    public void changePasswordOnWeb(String user, String newPassword) {
        synchronized (bank) {
            Bank.Customer c = bank.customerByUser(user);
            c.password = newPassword;
            c.passwordChangeNeeded = false;
            for (Bank.Device d : c.activeDevices()) {
                d.resetRequired = true;
            }
            bank.send(c, "SMS", "Your mobile banking password was changed in web banking.");
        }
    }

    /** Back office: records an identity document of the user with its expiry date (dd/MM/yyyy). */
    public void addDocument(String user, String type, String name, String expiryDate) {
        synchronized (bank) {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("DocumentType", type);
            d.put("Name", name);
            d.put("ExpiryDate", expiryDate);
            bank.customerByUser(user).documents.add(d);
        }
    }

    /** Back office: freezes (or unfreezes) the user's profile for financial transactions. */
    public void setFrozen(String user, boolean frozen) {
        synchronized (bank) {
            bank.customerByUser(user).frozen = frozen;
        }
    }

    /** The commands the server did not know, as "command X action Y" (for tests). */
    public List<String> getUnhandled() {
        synchronized (bank) {
            return new ArrayList<String>(unhandled);
        }
    }
}
