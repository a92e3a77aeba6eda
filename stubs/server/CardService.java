/** Stand-in for the bank's server: cards (list, limits, PIN, activation, status, wallet tokens, wallet provisioning). */
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The card services of option 124 (CardsPage), ManageCard (PIN reset 212, activation 213, status
 * 71, Visa tokens 130) and DigitalWalletService (wallet provisioning data).
 */
final class CardService {
    static final String C_CARD_SERVICES = K.ss("Ibz+2z8f+Zq4gcl0qZlthZgZPDWbDhXjZqkPtTD9DpM=");
    static final String CARD_ID = K.ss("Z44dm370ZML9YWxnTfqqWT==");
    /** The key the activation screen (option 213) sends the card under. */
    static final String NEW_CARD_ID = K.ss("Z48nj863JSE2KQfyHorhPA==");
    static final String CARDS = K.ss("/CyjCxO82fYL/EtCnPPp+b==");
    static final String STATUSES = K.ss("YbzycbvMRc2jVYRM5X1Cnm==");
    static final String STATUS_ID = K.ss("3pGvfvrhmgnr7EqjFUUQJA==");
    static final String DEPOSITS = K.ss("bjbGfWto+Ka8aEHtyvnmTx==");
    static final String WITHDRAWALS = K.ss("2jYURLysbHe5zd55wJjXlq==");
    static final String CHANNELS = K.ss("N9gDnVncNRDl170SwovkHI==");
    static final String SELECTED_CHANNELS = K.ss("lUEV/6Lk+g2ZqNt4S5aEXoEvmyYHWLOHuKUr5HOlf7p=");
    static final String SHOW_ALL = K.ss("CzkXblph+X66AwJS/tUPGc83xjmS9Btr3kNGvpRS/aX=");
    static final String DEPOSIT_LIMIT = K.ss("HEyOiUdFYfqImjM6bM4whBYVmlXL/xlu04cAsdtfmf9=");
    static final String WITHDRAWAL_LIMIT = K.ss("8jHZungTjW1FaSZASEBuPz==");

    private static final String[] ALL_CHANNELS = {"ATM", "POS", "E-Commerce", "International"};

    private final BankServer server;
    private final Bank bank;

    CardService(BankServer server) {
        this.server = server;
        this.bank = server.bank;
    }

    void register() {
        server.on(C_CARD_SERVICES, this::cardServices);
        server.on("ManageCard", this::manageCard);
        server.on("DigitalWalletService", this::wallet);
    }

    private static String statusLabel(Bank.Card c) {
        return c.masked() + " - " + c.status;
    }

    private Map<String, Object> cardRow(Bank.Card c) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("pan", c.masked());
        m.put("cardnumber", c.number);
        m.put(CARD_ID, c.number);
        m.put(K.NAME, statusLabel(c));
        m.put("accountid", String.valueOf(c.accountId));
        m.put("title", c.title);
        m.put("cardType", c.cardType);
        m.put("isSameSignatoryCard", "true");
        m.put("panReferenceID", "PAN-REF-" + c.number);
        m.put("status", c.status);
        return m;
    }

    // ---------------------------------------------------------------------------------------------
    // option 124: the card list, limits and their update

    private Object cardServices(Req r) {
        Bank.Customer c = r.customer();
        String a = r.action;
        if ("list".equalsIgnoreCase(a) || K.A_LIST.equals(a)) {
            List<Object> cards = new ArrayList<Object>();
            for (Bank.Card card : c.cards) {
                cards.add(cardRow(card));
            }
            Map<String, Object> options = new LinkedHashMap<String, Object>();
            options.put("127", "My Cards");
            options.put("212", "Reset Card PIN");
            options.put("213", "Activate Card");
            options.put("71", "Block / Suspend Card");
            options.put("130", "Manage Wallet Tokens");
            r.put("cardoptions", options);
            r.put(CARDS, cards);
            r.put("cardList", cards);
            r.put("isProvisioningEnabled", "true");
            r.put("isGoogleProvisioningEnabled", "true");
            r.put("isSamsungProvisioningEnabled", "true");
            return r.out;
        } else if (K.A_FORM.equals(a)) {
            Bank.Card card = card(c, r.first(CARD_ID, "cardNumber"));
            r.session.pending.put("card", single("number", card.number));
            List<Object> deposits = new ArrayList<Object>();
            deposits.add(single(DEPOSIT_LIMIT, Bank.money(card.depositLimit)));
            List<Object> withdrawals = new ArrayList<Object>();
            withdrawals.add(single(WITHDRAWAL_LIMIT, Bank.money(card.withdrawalLimit)));
            Map<String, Object> channels = new LinkedHashMap<String, Object>();
            for (String ch : ALL_CHANNELS) {
                channels.put(ch, ch);
            }
            List<Object> channelList = new ArrayList<Object>();
            channelList.add(channels);
            List<Object> selected = new ArrayList<Object>();
            selected.add(new ArrayList<Object>(card.channels));
            r.put(DEPOSITS, deposits);
            r.put(WITHDRAWALS, withdrawals);
            r.put(CHANNELS, channelList);
            r.put(SELECTED_CHANNELS, selected);
            r.put(SHOW_ALL, card.showAllChannels ? "true" : "false");
            r.put("quasiCashAllowed", card.quasiCash ? "true" : "false");
            r.put("shouldShowQuasiCashField", "true");
            r.put("isSuppCard", card.supplementary ? "true" : "false");
            r.put("cardNetwork", card.network);
            r.put("SuppCardLimit", Bank.money(card.suppLimit));
            Bank.Account acc = c.account(card.accountId);
            r.put("PrimaryCardLimit", Bank.money(acc == null ? 0 : Math.max(acc.creditLimit, card.withdrawalLimit)));
            return r.out;
        } else if (K.A_VALIDATE.equals(a)) {
            Map<String, Object> current = r.session.pending.get("card");
            if (current == null) {
                throw new Req.Refused("Please open the card first.");
            }
            Bank.Card card = card(c, String.valueOf(current.get("number")));
            String deposit = r.str(DEPOSIT_LIMIT);
            String withdrawal = r.str(WITHDRAWAL_LIMIT);
            double max = bank.settingInt("maxCardLimit", 100000);
            double d = "null".equals(deposit) ? card.depositLimit : r.number(DEPOSIT_LIMIT, card.depositLimit);
            double w = "null".equals(withdrawal) ? card.withdrawalLimit : r.number(WITHDRAWAL_LIMIT, card.withdrawalLimit);
            if (d > max || w > max) {
                throw new Req.Refused("A card limit may not exceed " + Bank.money(max) + ".");
            }
            card.depositLimit = d;
            card.withdrawalLimit = w;
            if (card.supplementary && r.has("suppCardLimit")) {
                card.suppLimit = r.number("suppCardLimit", card.suppLimit);
            }
            String sel = r.str(SELECTED_CHANNELS);
            if (sel != null && !"-".equals(sel)) {
                card.channels.clear();
                for (String ch : sel.split("[,;|]")) {
                    if (!ch.trim().isEmpty()) {
                        card.channels.add(ch.trim());
                    }
                }
            }
            card.showAllChannels = r.flag(SHOW_ALL);
            card.quasiCash = "Yes".equalsIgnoreCase(r.str("quasiCashAllowed"));
            bank.send(c, "SMS", "The limits of your card " + card.masked() + " were changed.");
            return r.ok("The card limits have been updated.");
        }
        throw new Req.Refused("This service is not available.");
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(key, value);
        return m;
    }

    private static Bank.Card card(Bank.Customer c, String id) {
        Bank.Card card = c.card(id);
        if (card == null) {
            throw new Req.Refused("The card was not found.");
        }
        return card;
    }

    // ---------------------------------------------------------------------------------------------
    // ManageCard: PIN reset (212), activation with first PIN (213), status (71), tokens (130)

    private Object manageCard(Req r) {
        Bank.Customer c = r.customer();
        int option = r.integer("weboptionnumber", r.integer(K.WO, 0));
        String a = r.action;
        if ("list".equalsIgnoreCase(a)) {
            return list(r, c, option);
        } else if ("validate".equalsIgnoreCase(a)) {
            Bank.Card card = card(c, r.first(CARD_ID, NEW_CARD_ID));
            String expiry = r.str("cardexpiry");
            if (expiry != null && !expiry.equals(expiryKey(card))) {
                throw invalid(r, "Incorrect card expiry entered.");
            }
            if (!card.cvv.equals(r.str("cvv2"))) {
                throw invalid(r, "Incorrect CVV entered.");
            }
            String pin = r.str("pin");
            if ((option != 213 || needsFirstPin(card)) && (pin == null || !pin.matches("[0-9]{4}"))) {
                throw invalid(r, "The PIN must have 4 digits.");
            }
            r.session.verified.put("card:" + card.number, Boolean.TRUE);
            return r.ok("The card details are correct.");
        } else if (K.A_VALIDATE.equals(a)) {
            if (option == 71) {
                Bank.Card card = card(c, r.str(CARD_ID));
                String status = r.need(STATUS_ID, "status");
                String label = statusName(status);
                card.status = label;
                card.active = "0".equals(status);
                bank.send(c, "SMS", "Your card " + card.masked() + " is now " + label + ".");
                return r.ok("The status of card " + card.masked() + " is now " + label + ".");
            }
            Bank.Card card = card(c, r.first(CARD_ID, NEW_CARD_ID));
            if (!"OK".equalsIgnoreCase(r.str("Status"))) {
                String why = r.str("Message");
                return r.ok("The request was not completed" + (why == null || why.isEmpty() ? "." : ": " + why));
            }
            if (!Boolean.TRUE.equals(r.session.verified.get("card:" + card.number))) {
                throw new Req.Refused("Please validate the card details first.");
            }
            if (option != 213 || needsFirstPin(card)) {
                card.pin = r.need("pin", "new PIN");
            }
            r.session.verified.remove("card:" + card.number);
            if (option == 213) {
                card.active = true;
                card.status = "Active";
                bank.send(c, "SMS", "Your card " + card.masked() + " has been activated.");
                return r.ok("Your card " + card.masked() + " has been activated and its PIN set.");
            }
            bank.send(c, "SMS", "The PIN of your card " + card.masked() + " was changed.");
            return r.ok("The PIN of your card " + card.masked() + " has been changed.");
        } else if ("fetchTokenFromVisaTLCM".equals(a)) {
            Bank.Card card = card(c, r.str(CARD_ID));
            List<Object> tokens = new ArrayList<Object>();
            for (Map<String, Object> t : card.tokens) {
                if (!"DELETED".equalsIgnoreCase(Bank.Seed.text(t.get("TokenStatus")))) {
                    tokens.add(new LinkedHashMap<String, Object>(t));
                }
            }
            if (tokens.isEmpty()) {
                r.put("Message", "No wallet tokens were found for this card.");
                return r.out;
            }
            r.put("Result", tokens);
            return r.out;
        } else if ("updateTokenStatusTLCM".equals(a)) {
            Bank.Card card = card(c, r.str(CARD_ID));
            String ref = r.first("tokenReferenceID", "TokenReferenceID");
            for (Map<String, Object> t : card.tokens) {
                if (Bank.Seed.text(t.get("TokenReferenceID")).equals(ref)) {
                    int code = r.integer("updatedStatus", -1);
                    String status = code == 0 ? "Active" : code == 10 ? "Suspended" : code == 1 ? "Deleted" : null;
                    if (status == null) {
                        throw new Req.Refused("The token operation is not known.");
                    }
                    t.put("TokenStatus", status);
                    String msg = r.str("successMessage");
                    return r.ok(msg == null || msg.isEmpty() ? "The token is now " + status.toLowerCase() + "." : msg);
                }
            }
            throw new Req.Refused("The token was not found.");
        }
        throw new Req.Refused("This service is not available.");
    }

    /**
     * A card check that failed: the notice the app shows for any refused request, with the plain
     * Status ERROR and Message the card screens read besides it.
     */
    private static Req.Refused invalid(Req r, String message) {
        r.notOk(message);
        return new Req.Refused(message);
    }

    private static String statusName(String id) {
        switch (id) {
            case "0":
                return "Active";
            case "10":
                return "Suspended";
            case "20":
                return "Blocked";
            default:
                throw new Req.Refused("The status is not known.");
        }
    }

    /**
     * A new card has no PIN yet: its activation sets the first one. A renewed card keeps the PIN of
     * the card it replaces.
     */
    private static boolean needsFirstPin(Bank.Card card) {
        return card.pin == null || card.pin.isEmpty();
    }

    /** The expiry as the screens build it from their lists: month then year ("MMyy"). */
    private static String expiryKey(Bank.Card card) {
        String[] p = card.expiry.split("/");
        return p.length == 2 ? p[0] + p[1] : card.expiry;
    }

    private Object list(Req r, Bank.Customer c, int option) {
        Bank.Account acc = c.account(r.first("accountid", K.ACC));
        List<Bank.Card> cards = new ArrayList<Bank.Card>();
        for (Bank.Card card : c.cards) {
            if (acc == null || card.accountId == acc.id) {
                cards.add(card);
            }
        }
        if (option == 71 || option == 130) {
            List<Object> list = new ArrayList<Object>();
            for (Bank.Card card : cards) {
                if (option == 71 || !card.tokens.isEmpty()) {
                    list.add(cardRow(card));
                }
            }
            r.put(CARDS, list);
            List<Object> statuses = new ArrayList<Object>();
            statuses.add(status("0", "Activate"));
            statuses.add(status("10", "Suspend"));
            statuses.add(status("20", "Block"));
            r.put(STATUSES, statuses);
            return r.out;
        }
        Map<String, Object> details = new LinkedHashMap<String, Object>();
        boolean primaryActive = false;
        for (Bank.Card card : cards) {
            if (option == 213 && card.active && !card.supplementary) {
                primaryActive = true;
            }
            if (option == 213 && card.active) {
                continue;
            }
            if (option == 212 && !card.active) {
                continue;
            }
            List<Object> info = new ArrayList<Object>();
            if (option == 212) {
                info.add(expiryKey(card));
                info.add(card.cardType);
                info.add(card.title);
            } else {
                info.add(expiryKey(card));
                info.add("APP" + card.number);
                info.add(card.title);
                info.add(expiryKey(card));
                info.add(card.cardType);
                info.add(needsFirstPin(card) ? "no" : "yes");
                info.add(needsFirstPin(card) ? "true" : "false");
                info.add(card.supplementary ? "false" : "true");
                info.add("false");
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("maskedpan", card.masked());
            m.put("pan", card.pan);
            m.put("cardinfo", info);
            details.put(card.number, m);
        }
        List<Object> months = new ArrayList<Object>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.format("%02d", i));
        }
        List<Object> years = new ArrayList<Object>();
        int year = Calendar.getInstance().get(Calendar.YEAR) % 100;
        for (int i = 0; i < 10; i++) {
            years.add(String.format("%02d", year + i));
        }
        r.put("carddetails", details);
        r.put("monthlist", months);
        r.put("yearlist", years);
        r.put("notes", option == 213 ? "Enter the card's expiry and CVV, then choose a 4-digit PIN to activate it."
                : "Enter the card's expiry and CVV, then choose a new 4-digit PIN.");
        r.put("isprimarycardactive", primaryActive ? "true" : "false");
        return r.out;
    }

    private static Map<String, Object> status(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(STATUS_ID, id);
        m.put(K.NAME, name);
        return m;
    }

    // ---------------------------------------------------------------------------------------------
    // DigitalWalletService: data the phone's wallet needs to add a card

    private Object wallet(Req r) {
        Bank.Customer c = r.customer();
        if (r.is("logsubscription")) {
            r.session.pending.put("walletPrompt", single("answer", r.str("customerResponse")));
            return r.ok(null);
        }
        Bank.Card card = card(c, r.str("cardNumber"));
        if (!card.active) {
            throw new Req.Refused("The card is not active.");
        }
        if (r.is("getCardLastDigits")) {
            r.put("lastDigits", card.lastDigits());
            return r.out;
        } else if (r.is("getCardOPC")) {
            // The opaque payment card goes from the wallet to the card network, which is this server
            // here: it carries the card's reference and last digits, with a one-time nonce. The bank
            // learns of a token only when the wallet has added the card (tokenAdded).
            String opc = "{\"panReferenceID\":\"PAN-REF-" + card.number + "\",\"lastDigits\":\"" + card.lastDigits()
                    + "\",\"nonce\":\"" + Wire.randomHex(16) + "\"}";
            r.put("opc", opc);
            r.put("title", card.title);
            r.put("permanentAddress", Bank.Seed.textOr(bank.settings.get("customerAddress"), ""));
            r.put("mobileNumber", c.mobile);
            r.put("countryCode", c.mobile.length() > 9 ? c.mobile.substring(0, c.mobile.length() - 9) : "");
            r.put("lastDigits", card.lastDigits());
            return r.out;
        }
        throw new Req.Refused("This service is not available.");
    }

    /**
     * The card network tells the issuer that a wallet added the card of an opaque payment card: the
     * wallet's token is recorded active and the wallet code is sent.
     */
    static void tokenAdded(Bank bank, String panReference, String wallet) {
        for (Bank.Customer c : bank.customers) {
            for (Bank.Card card : c.cards) {
                if (("PAN-REF-" + card.number).equals(panReference)) {
                    Map<String, Object> token = new LinkedHashMap<String, Object>();
                    token.put("TokenReferenceID", "TKN-" + Wire.randomHex(4).toUpperCase());
                    token.put("PanReferenceID", panReference);
                    token.put("TokenStatus", "Active");
                    token.put("Token", card.pan.substring(0, 6) + Wire.digits(10));
                    token.put("ExpiryDate", card.expiry);
                    token.put("TokenRequestorID", Wire.digits(11));
                    token.put("TokenRequestorName", wallet == null ? "Wallet" : wallet);
                    card.tokens.add(token);
                    AuthService.walletOtp(bank, c, panReference, wallet, Bank.Seed.text(token.get("TokenRequestorID")));
                }
            }
        }
    }
}
