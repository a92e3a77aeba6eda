/** Stand-in for the bank's server: out-of-band approvals, MPIN, security questions, device management, QR enrolment. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The customer's second factors: approval requests answered on the phone (web-banking logins,
 * transactions, card payments, card alerts, wallet OTPs), the MPIN, security questions, the list
 * of enrolled devices and the registration QR codes shown by web banking.
 */
final class AuthService {
    /** The app's out-of-band service (OobAuthController, OobAuthenticationScreen, MpinConfigScreen, StartupRouter). */
    static final String C_OOB = "HBZOnlineOOBAuthentication";
    static final String C_VISA = "VISAOOBAuthentication";
    static final String C_RISK = "VISARiskManagement";
    private static int nextRequest = 7000;

    private final BankServer server;
    private final Bank bank;

    AuthService(BankServer server) {
        this.server = server;
        this.bank = server.bank;
    }

    void register() {
        server.on(C_OOB, this::oob);
        server.on(C_VISA, this::visa);
        server.on(C_RISK, this::risk);
        server.on("SecurityQuestions", this::questions);
        server.on("Authenticator", this::devices);
    }

    // ---------------------------------------------------------------------------------------------
    // requests raised by web banking and by card schemes (also called from BankServer for tests)

    /** A web-banking login or payment waiting for the customer's approval on the phone; pushed to the devices. */
    static Bank.OobRequest newWebRequest(Bank bank, Bank.Customer c, String message) {
        if (c == null) {
            throw new IllegalArgumentException("no such user");
        }
        Bank.OobRequest o = new Bank.OobRequest("web", String.valueOf(nextRequest++), bank.settingInt("approvalLifetimeMillis", 300000));
        o.fields.put("reqMessage", message == null ? "Login to online banking" : message);
        c.oobRequests.add(o);
        Map<String, Object> display = new LinkedHashMap<String, Object>();
        display.put("Message", o.fields.get("reqMessage"));
        display.put("Requested at", o.requestedAt);
        Map<String, Object> txn = new LinkedHashMap<String, Object>();
        txn.put("requestID", o.id);
        txn.put("Command", C_OOB);
        txn.put("Action", "updateRequestStatus");
        push(bank, c, "HBZ", display, txn);
        return o;
    }

    /** A card payment (3-D Secure step-up) waiting for the customer's approval. */
    static Bank.OobRequest newCardPayment(Bank bank, Bank.Customer c, String merchant, double amount, String currency) {
        if (c == null || c.cards.isEmpty()) {
            throw new IllegalArgumentException("no such user or no card");
        }
        Bank.Card card = c.cards.get(0);
        Bank.OobRequest o = new Bank.OobRequest("card", "SU" + (nextRequest++), bank.settingInt("approvalLifetimeMillis", 300000));
        o.fields.put("merchantName", merchant);
        o.fields.put("maskedPan", card.masked());
        o.fields.put("amount", Bank.money(amount));
        o.fields.put("TransactionCurrency", currency);
        o.fields.put("stepupRequestId", o.id);
        c.oobRequests.add(o);
        Map<String, Object> display = new LinkedHashMap<String, Object>();
        display.put("Merchant Name", merchant);
        display.put("Amount", currency + " " + Bank.money(amount));
        display.put("Card Number", card.masked());
        Map<String, Object> txn = new LinkedHashMap<String, Object>();
        txn.put("StepupRequestId", o.id);
        txn.put("Command", C_VISA);
        txn.put("Action", "updatePaymentRequest");
        push(bank, c, "VISA", display, txn);
        return o;
    }

    /** The push message the app's MessageParser reads (sent to every device subscribed to pushes). */
    private static void push(Bank bank, Bank.Customer c, String subType, Map<String, Object> display, Map<String, Object> txn) {
        Map<String, Object> msg = new LinkedHashMap<String, Object>();
        msg.put("messageType", "OOB");
        msg.put("messageSubType", subType);
        msg.put("displayFields", display);
        msg.put("transactionFields", txn);
        bank.send(c, "Push", new String(Wire.toJson(msg), java.nio.charset.StandardCharsets.UTF_8).replace('\n', ' '));
    }

    /** Web banking's registration QR code for a logged-in user: {expiry, registerNo, token}. */
    static String issueQr(Bank bank, Bank.Customer c) {
        if (c == null) {
            throw new IllegalArgumentException("no such user");
        }
        long lifetime = bank.settingInt("qrLifetimeMillis", 600000);
        String token = Wire.randomHex(16);
        String registerNo = Wire.digits(8);
        String expiry = Bank.STAMP.format(new java.util.Date(System.currentTimeMillis() + lifetime));
        bank.qrTickets.put(token, new Bank.QrTicket(c, registerNo, token, expiry, System.currentTimeMillis() + lifetime));
        Map<String, Object> qr = new LinkedHashMap<String, Object>();
        qr.put("expiry", expiry);
        qr.put("registerNo", registerNo);
        qr.put("token", token);
        String text = new String(Wire.toJson(qr), java.nio.charset.StandardCharsets.UTF_8);
        System.out.println("[stand-in bank] registration QR for " + c.userName + ": " + text.replace('\n', ' '));
        return text;
    }

    private Bank.OobRequest request(Bank.Customer c, String id) {
        for (Bank.OobRequest o : c.oobRequests) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        throw new Req.Refused("Invalid Request! Contact Support");
    }

    private Bank.Device device(Req r) {
        Bank.Customer c = r.customer();
        Bank.Device d = c.device(r.first(K.DEV, "deviceKey", "DeviceKey"));
        return d != null ? d : r.session.device;
    }

    // ---------------------------------------------------------------------------------------------

    private Object oob(Req r) {
        Bank.Customer c = r.customer();
        String a = r.action == null ? "" : r.action;
        Bank.Device d = device(r);
        switch (a) {
            case "list": {
                r.put("isBounded", d != null && d.active && d.biometric ? "1" : "0");
                r.put("isConfigured", c.mpinConfigured ? "1" : "0");
                r.put("isOOBEnabled", d != null && d.pushKey != null ? "1" : "0");
                r.put("isStaffEnabled", c.staff ? "1" : "0");
                r.put("OTPEnabled", c.otpAllowed ? "1" : "0");
                r.put("SubscriptionAvailable", d != null && d.pushKey != null ? "1" : "0");
                return r.out;
            }
            case "checkDeviceRegistrations": {
                List<Bank.Device> others = new ArrayList<Bank.Device>();
                for (Bank.Device x : c.activeDevices()) {
                    if (d == null || x != d) {
                        others.add(x);
                    }
                }
                boolean single = "true".equals(bank.setting("singleActiveDevice"));
                if ("4".equals(r.str("doAction"))) {
                    if (single) {
                        for (Bank.Device x : others) {
                            x.active = false;
                        }
                    }
                    return r.ok(null);
                }
                if (single && !others.isEmpty()) {
                    r.put("Warning", "Mobile banking is also registered on " + others.size()
                            + " other device(s). If you continue, they will be deactivated.");
                }
                return r.out;
            }
            case "reValidateDeviceChecks": {
                r.put("isBounded", d != null && d.active && d.biometric ? "1" : "0");
                r.put("SubscriptionAvailable", d != null && d.pushKey != null ? "1" : "0");
                r.put("authenticationLayer", "1");
                return r.out;
            }
            case "initiatePushRequest": {
                if (d == null || d.pushKey == null) {
                    throw new Req.Refused("This device is not subscribed to push notifications.");
                }
                Bank.OobRequest o = newWebRequest(bank, c, "Approve the transaction started in the mobile app");
                o.fields.put("kind", "transaction");
                r.put("requestStatus", "1");
                r.put("requestId", o.id);
                r.put("expiryTime", Bank.STAMP.format(new java.util.Date(o.expiresAt)));
                return r.out;
            }
            case "getUpdatedRequestStatus": {
                Bank.OobRequest o = request(c, r.need("requestID", "request"));
                r.put("requestStatus", String.valueOf(o.currentStatus()));
                return r.out;
            }
            case "updateRequestStatus": {
                Bank.OobRequest o = request(c, r.need("requestID", "request"));
                int response = r.integer("customerResponse", -1);
                if (o.currentStatus() != 1) {
                    return r.notOk("This request has already been " + describe(o.currentStatus()) + ".");
                }
                if (response != 4 && response != 5 && response != 7) {
                    throw new Req.Refused("Invalid Request! Contact Support");
                }
                o.status = response;
                return r.ok("The request has been " + describe(response) + ".");
            }
            case "getPendingRequest": {
                List<Object> list = new ArrayList<Object>();
                for (Bank.OobRequest o : c.oobRequests) {
                    if ("web".equals(o.kind) && o.currentStatus() == 1) {
                        Map<String, Object> m = new LinkedHashMap<String, Object>();
                        m.put("requestId", o.id);
                        m.put("requestedAt", o.requestedAt);
                        m.put("reqMessage", o.fields.get("reqMessage"));
                        list.add(m);
                    }
                }
                r.put("hbzOOBRequests", list);
                return r.out;
            }
            case "generateKeys":
                r.put("MPINPublicKey", Wire.publicKeyHex(c.mpinKeys()));
                return r.out;
            case "validateMPIN": {
                String mpin = openMpin(c, r.need("mpin", "MPIN"));
                r.put("isSame", c.mpinHash != null && c.mpinHash.equals(hash(c, mpin)) ? "1" : "0");
                return r.out;
            }
            case "configureMPIN":
            case "resetMPIN": {
                String mpin = openMpin(c, r.need("mpin", "MPIN"));
                if (!mpin.matches("[0-9]{4,6}")) {
                    throw new Req.Refused("The MPIN must have 4 to 6 digits.");
                }
                if ("resetMPIN".equals(a) && hash(c, mpin).equals(c.mpinHash)) {
                    return r.notOk("The new MPIN must differ from the old one.");
                }
                c.mpinHash = hash(c, mpin);
                c.mpinConfigured = true;
                r.put("isConfigured", "1");
                bank.send(c, "SMS", "Your MPIN was " + ("resetMPIN".equals(a) ? "reset." : "set up."));
                return r.ok("Your MPIN has been " + ("resetMPIN".equals(a) ? "reset." : "configured."));
            }
            default:
                throw new Req.Refused("This service is not available.");
        }
    }

    private static String describe(int status) {
        switch (status) {
            case 4:
                return "approved";
            case 5:
                return "rejected";
            case 6:
                return "timed out";
            case 7:
                return "cancelled";
            default:
                return "pending";
        }
    }

    /** The MPIN arrives encrypted with the MPIN public key; plain digits are taken as they are. */
    private static String openMpin(Bank.Customer c, String value) {
        if (value.matches("[0-9]{4,6}")) {
            return value;
        }
        String plain = Wire.openWithPrivate(c.mpinKeys(), value);
        if (plain == null) {
            throw new Req.Refused("Error occurred while validating request. Contact support.");
        }
        return plain.trim();
    }

    private static String hash(Bank.Customer c, String mpin) {
        org.bouncycastle.crypto.digests.SHA256Digest d = new org.bouncycastle.crypto.digests.SHA256Digest();
        byte[] in = (c.personId + ":" + mpin).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        d.update(in, 0, in.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return Wire.hex(out);
    }

    // ---------------------------------------------------------------------------------------------
    // card schemes: card-payment step-up, wallet OTPs, risk alerts

    private Object visa(Req r) {
        Bank.Customer c = r.customer();
        String a = r.action == null ? "" : r.action;
        switch (a) {
            case "getPendingRequest": {
                List<Object> list = new ArrayList<Object>();
                for (Bank.OobRequest o : c.oobRequests) {
                    if ("card".equals(o.kind) && o.currentStatus() == 1) {
                        list.add(new LinkedHashMap<String, Object>(o.fields));
                    }
                }
                r.put("oobRequests", list);
                return r.out;
            }
            case "updatePaymentRequest": {
                Bank.OobRequest o = request(c, r.need("StepupRequestId", "request"));
                if (o.currentStatus() != 1) {
                    return r.notOk("This payment request has already been " + describe(o.currentStatus()) + ".");
                }
                boolean approve = "1".equals(r.str("customerResponse"));
                o.status = approve ? 4 : 5;
                return r.ok(approve ? "The payment to " + o.fields.get("merchantName") + " has been approved."
                        : "The payment to " + o.fields.get("merchantName") + " has been declined.");
            }
            case "getEnhancedOTPPendingRequest": {
                List<Object> list = new ArrayList<Object>();
                for (Bank.OobRequest o : c.oobRequests) {
                    if ("otp".equals(o.kind) && o.currentStatus() == 1) {
                        Map<String, Object> m = new LinkedHashMap<String, Object>();
                        m.put("requestedAt", o.requestedAt);
                        m.put("otpValue", o.fields.get("otp"));
                        m.put("wallet", o.fields.get("wallet"));
                        m.put("pan", o.fields.get("pan"));
                        list.add(m);
                    }
                }
                r.put("enhancedOTPRequest", list);
                return r.out;
            }
            case "getEnhancedOTPRequest": {
                String panRef = r.need("PanReferenceID", "card reference");
                String requestor = r.str("TokenRequestorID");
                for (Bank.OobRequest o : c.oobRequests) {
                    if ("otp".equals(o.kind) && panRef.equals(o.fields.get("PanReferenceID"))
                            && Objects.equals(requestor, o.fields.get("TokenRequestorID")) && o.currentStatus() == 1) {
                        r.put("OtpValue", o.fields.get("otp"));
                        return r.out;
                    }
                }
                Bank.OobRequest o = walletOtp(bank, c, panRef, requestor, requestor);
                r.put("OtpValue", o.fields.get("otp"));
                return r.out;
            }
            case "updateRequestStatus":
                for (Bank.OobRequest o : c.oobRequests) {
                    if ("otp".equals(o.kind) && o.currentStatus() == 1) {
                        o.status = 4;
                    }
                }
                return r.ok(null);
            default:
                throw new Req.Refused("This service is not available.");
        }
    }

    /** A one-time password for adding a card to a phone wallet (Visa token service), kept with the wallet's requestor id. */
    static Bank.OobRequest walletOtp(Bank bank, Bank.Customer c, String panReference, String wallet, String requestor) {
        Bank.Card card = null;
        for (Bank.Card x : c.cards) {
            if (("PAN-REF-" + x.number).equals(panReference)) {
                card = x;
            }
        }
        if (card == null) {
            throw new Req.Refused("The card was not found.");
        }
        Bank.OobRequest o = new Bank.OobRequest("otp", "OTP" + (nextRequest++), 600000);
        o.fields.put("otp", Wire.digits(6));
        o.fields.put("wallet", wallet == null ? "Wallet" : wallet);
        o.fields.put("pan", card.masked());
        o.fields.put("PanReferenceID", panReference);
        o.fields.put("TokenRequestorID", requestor);
        c.oobRequests.add(o);
        bank.send(c, "SMS", "Your code to add card " + card.masked() + " to your wallet is " + o.fields.get("otp") + ".");
        return o;
    }

    /**
     * A phone wallet asks the Visa token service for a code to add the card: the code is sent by SMS and
     * pushed as a "VTSEnchancedOTP" message naming the card's references, which the app trades for the code.
     */
    static Bank.OobRequest newWalletOtp(Bank bank, Bank.Customer c, String cardNumber, String wallet) {
        if (c == null) {
            throw new IllegalArgumentException("no such user");
        }
        String requestor = Wire.digits(11);
        String tokenReference = "";
        for (Bank.Card card : c.cards) {
            for (Map<String, Object> t : card.tokens) {
                if (card.number.equals(cardNumber) && wallet != null && wallet.equals(t.get("TokenRequestorName"))) {
                    requestor = Bank.Seed.text(t.get("TokenRequestorID"));
                    tokenReference = Bank.Seed.text(t.get("TokenReferenceID"));
                }
            }
        }
        Bank.OobRequest o = walletOtp(bank, c, "PAN-REF-" + cardNumber, wallet, requestor);
        Map<String, Object> display = new LinkedHashMap<String, Object>();
        display.put("Date & Time", o.requestedAt);
        display.put("Wallet Name", o.fields.get("wallet"));
        display.put("Card Number", o.fields.get("pan"));
        Map<String, Object> txn = new LinkedHashMap<String, Object>();
        txn.put("PanReferenceID", o.fields.get("PanReferenceID"));
        txn.put("TokenRequestorID", requestor);
        txn.put("TokenReferenceID", tokenReference);
        txn.put("OTPMethodIdentifier", "1");
        push(bank, c, "VTSEnchancedOTP", display, txn);
        return o;
    }

    private Object risk(Req r) {
        Bank.Customer c = r.customer();
        if (r.is("getPendingRequest")) {
            Map<String, Object> list = new LinkedHashMap<String, Object>();
            for (Bank.OobRequest o : c.oobRequests) {
                if ("risk".equals(o.kind)) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>(o.fields);
                    m.put("action", String.valueOf(o.status == 1 ? 0 : o.status == 4 ? 1 : 2));
                    list.put(o.id, m);
                }
            }
            r.put("requestList", list);
            return r.out;
        } else if ("updatePaymentRequest".equals(r.str("Action"))) {
            // The answer carries the alert's own fields back, its status under "action" among them.
            Bank.OobRequest o = request(c, r.need("alertId", "alert"));
            int response = r.integer("customerResponse", -1);
            if (response != 1 && response != 2) {
                throw new Req.Refused("Invalid Request! Contact Support");
            }
            o.status = response == 1 ? 4 : 5;
            if (response == 2) {
                for (Bank.Card card : c.cards) {
                    if (card.masked().equals(o.fields.get("maskedPan"))) {
                        card.status = "Blocked";
                        card.active = false;
                        bank.send(c, "SMS", "Your card " + card.masked() + " has been blocked after you reported a fraudulent transaction.");
                    }
                }
                return r.ok("Thank you. The card has been blocked and our team will contact you.");
            }
            return r.ok("Thank you for confirming the transaction.");
        }
        throw new Req.Refused("This service is not available.");
    }

    /** A card transaction flagged by risk management (the seed's alerts and tests). */
    static Bank.OobRequest newRiskAlert(Bank bank, Bank.Customer c, Map<String, Object> fields) {
        Bank.OobRequest o = new Bank.OobRequest("risk", Bank.Seed.textOr(fields.get("alertId"), "AL" + (nextRequest++)), Long.MAX_VALUE / 4);
        o.fields.putAll(fields);
        o.fields.put("alertId", o.id);
        c.oobRequests.add(o);
        return o;
    }

    // ---------------------------------------------------------------------------------------------
    // security questions asked after login

    private Object questions(Req r) {
        Bank.Customer c = r.customer();
        Map<String, Object> catalogue = bank.settingMap("securityQuestions");
        if (r.is("list")) {
            r.put("isEnabled", c.securityQuestionsEnabled && !c.answers.isEmpty() ? "true" : "false");
            Map<String, Object> list = new LinkedHashMap<String, Object>();
            for (String id : c.answers.keySet()) {
                list.put(id, catalogue.get(id));
            }
            r.put("questionsList", list);
            r.put("questionsCount", 1);
            return r.out;
        } else if (r.is("validate")) {
            int n = Math.max(1, r.integer("validationCount", 1));
            boolean ok = true;
            for (int i = 1; i <= n; i++) {
                String id = r.str("questionId" + i);
                String answer = r.str("answer" + i);
                String expected = id == null ? null : c.answers.get(id.trim());
                if (expected == null || answer == null || !expected.trim().equalsIgnoreCase(answer.trim())) {
                    ok = false;
                }
            }
            int max = bank.settingInt("maxQuestionFailures", 3);
            if (ok) {
                c.questionFailures = 0;
            } else {
                c.questionFailures++;
                if (c.questionFailures >= max) {
                    c.locked = true;
                    bank.send(c, "SMS", "Your mobile banking user was locked after wrong answers to your security questions.");
                }
            }
            r.put("isValid", ok ? "true" : "false");
            r.put("isLocked", c.locked ? "true" : "false");
            r.put("trialsLeft", Math.max(0, max - c.questionFailures));
            return r.out;
        }
        throw new Req.Refused("This service is not available.");
    }

    // ---------------------------------------------------------------------------------------------
    // the enrolled devices (DisableDeviceFromAuthenticator)

    private Object devices(Req r) {
        Bank.Customer c = r.customer();
        if (r.is("DeviceInfo")) {
            List<Object> list = new ArrayList<Object>();
            for (Bank.Device d : c.activeDevices()) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("RequestedOn", d.registeredOn);
                m.put("DeviceInfo", "(" + (d.model.isEmpty() ? "Unknown device" : d.model) + ")");
                m.put("DeviceKey", d.key);
                list.add(m);
            }
            r.put("DeviceList", list);
            return r.out;
        } else if (r.is("DisableDevice")) {
            Bank.Device d = c.device(r.need("DeviceKey", "device"));
            if (d == null || !d.active) {
                throw new Req.Refused("The device was not found.");
            }
            d.active = false;
            bank.send(c, "SMS", "Mobile banking was disabled on " + d.model + ".");
            return r.ok("The device has been disabled.");
        }
        throw new Req.Refused("This service is not available.");
    }
}
