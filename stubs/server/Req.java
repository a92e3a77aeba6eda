/** Stand-in for the bank's server: one decrypted request, with the envelope keys read under every spelling. */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parsed request map of one call, the session it came through and the reply being built.
 * The envelope is normalised as protocol.md 3.2 says: the command is read from "Command" or the
 * app's command keys, the action from "action", "Action", "DoAction", "doAction" or the app's three
 * action keys, the token from "Session" or the app's token keys, the option number from
 * "WebOptionNumber", "weboptionnumber" or the app's option key.
 */
final class Req {
    /** The request a handler refuses: the app shows the message (status V.err). */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String status;

        Refused(String message) {
            this(K.V_ERR, message);
        }

        Refused(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    final Map<String, Object> in;
    final ServerSession session;
    final Bank bank;
    final BankServer server;
    final String command;
    final String action;
    final String token;
    final String option;
    /** The reply's payload (the envelope keys are added by the server). */
    final Map<String, Object> out = new LinkedHashMap<String, Object>();
    /** Set for the multipart cheque upload: its parts. */
    java.util.List<Wire.Part> parts;

    Req(BankServer server, ServerSession session, Map<String, Object> in) {
        this.server = server;
        this.bank = server.bank;
        this.session = session;
        this.in = in;
        this.command = first("Command", K.CMD, K.CMD2);
        this.action = first(K.ACT, K.ACT_CAP, K.ACT3, "action", "Action", "DoAction", "doAction", K.ACT_CAP2);
        this.token = first(K.TOK, K.TOK2);
        this.option = first("WebOptionNumber", "weboptionnumber", K.WO);
    }

    /** The first non-empty value under the given keys, as text. */
    String first(String... keys) {
        for (String k : keys) {
            String v = str(k);
            if (v != null && v.length() > 0) {
                return v;
            }
        }
        return null;
    }

    /** The value as text (numbers without a trailing ".0"), or null. */
    String str(String key) {
        return Bank.Seed.text(in.get(key));
    }

    /** The value as text, refused when missing or blank. */
    String need(String key, String what) {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Refused("Please provide the " + what + ".");
        }
        return v.trim();
    }

    int integer(String key, int def) {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double number(String key, double def) {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean flag(String key) {
        return Bank.Seed.flag(in.get(key));
    }

    boolean has(String key) {
        return in.get(key) != null;
    }

    Object raw(String key) {
        return in.get(key);
    }

    boolean is(String actionName) {
        return action != null && action.equalsIgnoreCase(actionName);
    }

    /** The logged-in customer; refused when the session has none or its device is not activated yet. */
    Bank.Customer customer() {
        if (session.customer != null && session.state == ServerSession.State.ACTIVATION) {
            throw new Refused("Please activate this device first.");
        }
        if (session.customer == null || !session.loggedIn()) {
            throw new Refused("Your session has ended. Please log in again.");
        }
        return session.customer;
    }

    /** The customer of the session also while a device is being activated or enrolled. */
    Bank.Customer enrollingCustomer() {
        if (session.customer == null) {
            throw new Refused("Your session has ended. Please log in again.");
        }
        return session.customer;
    }

    /** One of the customer's accounts by id (or number), refused when it is not theirs. */
    Bank.Account account(String key) {
        Bank.Account a = customer().account(str(key));
        if (a == null) {
            throw new Refused("The account was not found.");
        }
        return a;
    }

    Req put(String key, Object value) {
        out.put(key, value);
        return this;
    }

    /** The reply with plain "Status"/"Message" (read by several screens) besides the envelope. */
    Map<String, Object> ok(String message) {
        out.put("Status", "OK");
        out.put("status", "OK");
        if (message != null) {
            out.put("Message", message);
            out.put("message", message);
            out.put(K.MSG, message);
        }
        return out;
    }

    /** A business answer "no" the screen shows itself (plain Status ERROR, envelope still ok). */
    Map<String, Object> notOk(String message) {
        out.put("Status", "ERROR");
        out.put("status", "ERROR");
        out.put("Message", message);
        out.put("message", message);
        return out;
    }
}
