/** Stand-in for the bank's server: cheques, cheque books, Smart Teller, e-statements, scheduled payments, tracers, disputes and the per-account option pages. */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Branch-side services: the cheque deposit upload (multipart), cheque book orders, Smart Teller
 * cash requests, e-statement addresses, scheduled (dated) payments, SWIFT payment tracers,
 * disputes and the pages the account service options open (transfer status, receipts, case
 * search, statement summary, amount entry, detail pages).
 */
final class BranchService {
    static final String C_CHEQUE_BOOK = K.ss("P1Zfe2STVpxa/KbuxBplKO27XrI85bVAgDvgOg6BQFw=");
    static final String LEAVES = K.ss("gV3xS9kbHLmefLVlMdox3W==");
    static final String LEAVES_LABEL = K.ss("lgxci5eUkCQTEr77gLZw7g==");
    static final String C_DISPUTE = K.ss("VJrYWxo5A4brtYAvtNzpnI==");
    static final String D_INIT = K.ss("fbRIlRwU+IvC24PZw5ry3q==");
    static final String D_ISSUES = K.ss("374E5bBlmTmJbSj3G3GRpJ==");
    static final String D_ISSUE_SUMMARY = K.ss("BNup1g4eMJ/EuuFqLl1t/E==");
    static final String D_TYPES = K.ss("ls7OOss2lLb1psmqf13gfS==");
    static final String D_TYPE_SUMMARY = K.ss("NyOfZsckTQVJM9PNK9XwYL==");
    static final String D_ISSUE_LIST = K.ss("+yA5lCnYXjp+zW1yHJ+exS==");
    static final String D_OPTIONS = K.ss("0Ehcuy0Z+AuKO19PCv3iVw==");
    static final String D_ISSUE = K.ss("/KbojiyZ5vVjl55rYh4HgW==");
    static final String D_DESCRIPTION = K.ss("JmCxgAvhyRAAaDwClrUMIqoeEYHGiFuyQrzHcJ+HRdY=");
    static final String D_EXTRA = K.ss("Eh2vA0XsOPuUGB9v0cGnWo==");
    static final String D_CHOICE = K.ss("Pcw/ibhrYkBIDsv4xIzSOu==");
    static final String D_CHOICE_LABEL = K.ss("g/0y38hsrqQqL1Mv8TKy9X==");
    static final String D_MODE = K.ss("lXr7LAF9iGoOMYC9T92M5Z==");
    static final String D_TYPE = K.ss("R3sqP0gAvaTttNIwbieE5q==");
    static final String D_CASE = K.ss("9EENU5Ybb77cVOq4YbXxSw==");
    static final String C_STATEMENT = K.ss("DCIoonfLkvJOKpnvthA+9Eg8G8ytO7KR1gzB0ChRKbq=");
    static final String S_REFERENCE = K.ss("nIv4B3sWPDUscT7k/UFz7s4V0e6adH9bFPOyPvgyOo5=");
    static final String S_NAME = K.ss("Eel64WvVymNAmwNm6a1BFO==");
    static final String S_NUMBER = K.ss("srV3MPY6mztyuQXCrv8Y2Z==");
    static final String S_AMOUNT = K.ss("krQRbLz+bORMoEPX+b5Abh==");
    static final String S_DATE = K.ss("zDvHqMp5k6G4xaudoeWtjQuAYcoeoxnjQQRDuS9Mnpc=");
    static final String S_DESCRIPTION = K.ss("peHvtF8srT+QUnkkmIGybp3eVBR5V9PSxs+zAzH0MIw=");
    static final String S_ITEMS = K.ss("UCBfUCxTJ8c0ffrn9v4FqB==");
    static final String C_TRANSFER_STATUS = K.ss("i3PoRnpuX/a/HFBJguqxLKwmZEmz2yXcucu9cKvsDlC=");
    static final String C_SEARCH = K.ss("vqd4mAsHy0aXGxrG3a9SGDyJQ8gywsDsGHDzwwiNr+W=");
    static final String SEARCH_TEXT = K.ss("1Q94fij/A+KD2bgKcZbs0q==");
    static final String SEARCH_LIST = K.ss("DBcZfYFQtOokfPvquYskZQ==");
    static final String FROM = K.ss("rWfz1ktdXRTrgjrI6Et0Gt==");
    static final String STATUS_FROM = K.ss("B2mmsoYMjAHRCoPSvWJtam==");
    static final String STATUS_TO = K.ss("gRHhhUNUgQEKmk+kNkVIoQ==");
    static final String DETAIL_FIRST = K.ss("ryQV2Mn9/Ule5REY1dh4cq==");
    static final String DETAIL_SECOND = K.ss("XROYp7wKFlio1qYUhoqfGA==");
    static final String C_RECEIPTS = K.ss("SU93b+oS3HeNazwxv7lpKLP117Z3D5bosdc7Tgn88iZ=");
    static final String C_AMOUNT = K.ss("RvbPZsL1JlU1wL9KF68oQWKnrq8nZLT+5eGQ3+0daYy=");
    static final String AMOUNT_VALUE = K.ss("KgwQGU8NgoC/C3SmtxhKcP==");
    static final String C_DETAILS = K.ss("w4tMxOGhciIuMAYZTQUUpx==");
    static final String C_PAGES = K.ss("o4dQp/f5ic3rxImyud8wM3+M40GFddNe38OQOeKlCQq=");
    static final String PAGE_NUMBER = K.ss("NwZW5R8YkCcZOMaAlAMvhH==");
    static final String PAGE_CONFIG = K.ss("suObRyx/MzdExAaj6Pg+/a==");
    static final String DETAIL_AMOUNT = K.ss("qubXchV4mG8SdUUPvHp7Fp==");
    static final String PAGE_ACCOUNT = K.ss("UqF88/cloUYD8nR+bqZqda==");
    static final String PAGE_SECONDARY = K.ss("maUIeUtIuj3V+9VvBiR2BU==");

    private final BankServer server;
    private final Bank bank;
    private int nextRequest = 60000;

    BranchService(BankServer server) {
        this.server = server;
        this.bank = server.bank;
    }

    void register() {
        server.on("CheckUpload", this::cheque);
        server.on("SmartTeller", this::smartTeller);
        server.on(C_CHEQUE_BOOK, this::chequeBook);
        server.on("EStatementSubscribe", this::eStatement);
        server.on("UpdateCancelDatedTransaction", this::dated);
        server.on("PaymentTracerRequest", this::tracer);
        server.on(C_DISPUTE, this::dispute);
        server.on(C_STATEMENT, this::statement);
        server.on(C_TRANSFER_STATUS, this::transferStatus);
        server.on(C_SEARCH, this::search);
        server.on(C_RECEIPTS, this::receipts);
        server.on(C_AMOUNT, this::amount);
        server.on(C_DETAILS, this::details);
        server.on(C_PAGES, this::pages);
    }

    private Map<String, Object> newRequest(Bank.Customer c, String kind, Bank.Account a, int option) {
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        q.put("kind", kind);
        q.put("requestId", String.valueOf(nextRequest++));
        q.put("option", String.valueOf(option));
        q.put("accountId", String.valueOf(a.id));
        q.put("date", Bank.now());
        c.requests.add(q);
        return q;
    }

    // ---------------------------------------------------------------------------------------------
    // cheque deposit by photo (multipart: the cheque data twice, front, back, one more file)

    private Object cheque(Req r) {
        Bank.Customer c = r.customer();
        Bank.Account a = r.account("CustomerAccountID");
        byte[] front = null;
        byte[] back = null;
        if (r.parts != null) {
            for (Wire.Part p : r.parts) {
                if ("ChequeImageFront".equals(p.fileName())) {
                    front = p.body;
                } else if ("ChequeImageBack".equals(p.fileName())) {
                    back = p.body;
                }
            }
        }
        if (front == null || front.length == 0 || back == null || back.length == 0) {
            return r.notOk("Both sides of the cheque are needed.");
        }
        double amount = r.number("ChequeAmount", 0);
        if (amount <= 0) {
            return r.notOk("Please enter the cheque amount.");
        }
        String currency = r.str("ChequeCurrency");
        if (currency != null && !currency.trim().isEmpty() && !currency.trim().equalsIgnoreCase(a.currency)) {
            return r.notOk("The cheque currency must be the currency of the account (" + a.currency + ").");
        }
        Map<String, Object> q = newRequest(c, "cheque", a, 350);
        q.put("reference", bank.newReference("CQ"));
        q.put("chequeNumber", r.str("ChequeNumber"));
        q.put("chequeDate", r.str("ChequeDate"));
        q.put("amount", Bank.money(amount));
        q.put("currency", a.currency);
        q.put("status", "Received - awaiting clearing");
        q.put("front", front);
        q.put("back", back);
        bank.send(c, "SMS", "Your cheque deposit of " + a.currency + " " + Bank.money(amount) + " into " + a.number
                + " was received (reference " + q.get("reference") + ").");
        return r.ok("Your cheque has been accepted for processing. Reference " + q.get("reference") + ".");
    }

    /** Clears the received cheques: each is credited to its account (called from tests through the server). */
    void clearCheques(Bank.Customer c) {
        for (Map<String, Object> q : c.requests) {
            if ("cheque".equals(q.get("kind")) && String.valueOf(q.get("status")).startsWith("Received")) {
                Bank.Account a = c.account(String.valueOf(q.get("accountId")));
                a.post(Bank.Seed.number(q.get("amount")), "Cheque deposit " + q.get("chequeNumber"), String.valueOf(q.get("reference")));
                q.put("status", "Cleared");
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Smart Teller: cash deposits and withdrawals pre-staged for the branch counter

    private Object smartTeller(Req r) {
        Bank.Customer c = r.customer();
        Bank.Account a = r.account("AccountId");
        Map<String, Object> st = bank.settingMap("smartTeller");
        if (r.is("retrieve")) {
            Map<String, Object> persons = new LinkedHashMap<String, Object>();
            persons.put(String.valueOf(c.personId), c.name);
            r.put("CRMPersons", persons);
            r.put("TransactionLimit", Bank.Seed.text(st.get("transactionLimit")));
            r.put("DefaultISDCode", new LinkedHashMap<String, Object>(Bank.Seed.map(st.get("isdCodes"))));
            r.put("Denomination", new LinkedHashMap<String, Object>(Bank.Seed.map(st.get("denominations"))));
            r.put("IDType", new LinkedHashMap<String, Object>(Bank.Seed.map(st.get("idTypes"))));
            return r.ok(null);
        } else if (r.is("save")) {
            double amount = r.number("Amount", 0);
            double limit = Bank.Seed.number(st.get("transactionLimit"));
            if (amount <= 0) {
                throw new Req.Refused("Please enter an amount greater than zero.");
            }
            if (amount > limit) {
                throw new Req.Refused("The amount exceeds the limit of " + a.currency + " " + Bank.money(limit) + ".");
            }
            String type = r.str("TransactionType");
            if ("2".equals(type) && amount > a.available()) {
                throw new Req.Refused("Insufficient balance in account " + a.number + ".");
            }
            Map<String, Object> q = newRequest(c, "smartTeller", a, 309);
            String code = Wire.digits(8);
            q.put("requestNumber", code);
            q.put("transactionType", "2".equals(type) ? "Withdrawal" : "Deposit");
            q.put("amount", Bank.money(amount));
            q.put("currency", a.currency);
            String person = r.str("PersonName");
            if (person == null) {
                person = (Bank.Seed.textOr(r.raw("FirstName"), "") + " " + Bank.Seed.textOr(r.raw("LastName"), "")).trim();
            }
            q.put("person", person);
            q.put("mobile", r.str("MobileNumber"));
            q.put("status", "Pending at branch");
            // Kept as the app shows it back: "value:count" pairs separated by commas.
            StringBuilder den = new StringBuilder();
            for (Map.Entry<String, Object> e : Bank.Seed.map(r.raw("Denomination")).entrySet()) {
                den.append(den.length() == 0 ? "" : ",").append(e.getKey()).append(':').append(Bank.Seed.text(e.getValue()));
            }
            q.put("denominations", den.toString());
            bank.send(c, "SMS", "Smart Teller " + q.get("transactionType").toString().toLowerCase() + " of " + a.currency + " "
                    + Bank.money(amount) + ": show code " + code + " at the branch.");
            return r.ok("Your request has been saved. Request number " + code + ". Show it at the branch counter.");
        } else if (r.is("view")) {
            String from = day(r.str("FromDate"));
            String to = day(r.str("ToDate"));
            Map<String, Object> list = new LinkedHashMap<String, Object>();
            Map<String, Object> details = new LinkedHashMap<String, Object>();
            // The first page holds every request of the period; "Continue" asks for the next, empty one.
            for (Map<String, Object> q : r.flag("Continue") ? new ArrayList<Map<String, Object>>() : c.requests) {
                if (!"smartTeller".equals(q.get("kind")) || !String.valueOf(a.id).equals(q.get("accountId"))) {
                    continue;
                }
                String d = Bank.Txn.sortable(String.valueOf(q.get("date")).substring(0, 10));
                if ((from.matches("\\d{8}") && d.compareTo(from) < 0) || (to.matches("\\d{8}") && d.compareTo(to) > 0)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("requestNumber", q.get("requestNumber"));
                row.put("transactionType", q.get("transactionType"));
                row.put("amount", q.get("currency") + " " + q.get("amount"));
                row.put("requestDate", q.get("date"));
                row.put("status", q.get("status"));
                list.put(String.valueOf(q.get("requestNumber")), row);
                Map<String, Object> det = new LinkedHashMap<String, Object>(row);
                det.put("personName", q.get("person"));
                det.put("mobileNumber", q.get("mobile"));
                det.put("Denomination", q.get("denominations"));
                details.put(String.valueOf(q.get("requestNumber")), det);
            }
            r.put("RequestList", list);
            r.put("RequestDetail", details);
            return r.ok(null);
        }
        throw new Req.Refused("This service is not available.");
    }

    // ---------------------------------------------------------------------------------------------
    // cheque book orders (option 5: queryList / reportItem)

    private Object chequeBook(Req r) {
        Bank.Customer c = r.customer();
        Bank.Account a = r.account(K.ACC);
        Map<String, Object> cfg = bank.settingMap("chequeBook");
        if (K.A_LIST.equals(r.action)) {
            List<Object> leaves = new ArrayList<Object>();
            for (Map.Entry<String, Object> e : Bank.Seed.map(cfg.get("leaves")).entrySet()) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put(LEAVES, e.getKey());
                m.put(LEAVES_LABEL, Bank.Seed.text(e.getValue()));
                leaves.add(m);
            }
            r.put("disclaimer", Bank.Seed.textOr(cfg.get("disclaimer"), ""));
            r.put("notes", "The cheque book will be ready in 5 working days.");
            r.put(K.A_LIST, leaves);
            r.put("isStaffAccount", "false");
            r.put("emiratesMap", new LinkedHashMap<String, Object>(Bank.Seed.map(cfg.get("emirates"))));
            r.put("modeOfDelivery", new LinkedHashMap<String, Object>(Bank.Seed.map(cfg.get("deliveryModes"))));
            return r.out;
        } else if (K.A_VALIDATE.equals(r.action)) {
            int leaves = r.integer(LEAVES, 0);
            if (Bank.Seed.map(cfg.get("leaves")).get(String.valueOf(leaves)) == null) {
                throw new Req.Refused("Please choose the number of leaves.");
            }
            double fee = leaves * Bank.Seed.number(cfg.get("feePerLeaf"));
            double debit = bank.convert(fee, bank.setting("baseCurrency"), a.currency);
            if (debit > a.available()) {
                throw new Req.Refused("Insufficient balance for the cheque book fee.");
            }
            String ref = bank.newReference("CB");
            if (debit > 0) {
                a.post(-debit, "Cheque book fee (" + leaves + " leaves)", ref);
            }
            Map<String, Object> q = newRequest(c, "chequeBook", a, 5);
            q.put("reference", ref);
            q.put("leaves", String.valueOf(leaves));
            q.put("delivery", Bank.Seed.textOr(r.raw("modeOfDeliveryDescription"), "Collect from branch"));
            q.put("status", "Ordered");
            return r.ok("Your cheque book request has been submitted. Reference " + ref + ".");
        }
        throw new Req.Refused("This service is not available.");
    }

    // ---------------------------------------------------------------------------------------------
    // e-statement e-mail addresses (option 226)

    private Object eStatement(Req r) {
        Bank.Customer c = r.customer();
        if (c.account(r.first(K.ACC, "accountid")) == null) {
            throw new Req.Refused("The account was not found.");
        }
        if ("list".equalsIgnoreCase(r.action)) {
            Map<String, Object> detail = new LinkedHashMap<String, Object>();
            detail.put("emailList", new ArrayList<Object>(c.eStatementEmails.keySet()));
            detail.put("frequency", "1");
            detail.put("frequencyDescription", "Monthly");
            detail.put("hasPendingRequest", "no");
            detail.put("pendingRequest", "0");
            r.put("emailDetail", detail);
            return r.out;
        }
        String list = r.need("EmailList", "e-mail addresses");
        List<String> emails = new ArrayList<String>();
        for (String e : list.split("[,;:]")) {
            String t = e.trim();
            if (t.isEmpty()) {
                continue;
            }
            if (!t.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Req.Refused("The e-mail address " + t + " is not valid.");
            }
            emails.add(t);
        }
        if (emails.isEmpty() || emails.size() > 5) {
            throw new Req.Refused("Please give between one and five e-mail addresses.");
        }
        c.eStatementEmails.clear();
        for (String e : emails) {
            c.eStatementEmails.put(e, e);
        }
        return r.ok("Your e-statements will be sent to " + String.join(", ", emails) + ".");
    }

    // ---------------------------------------------------------------------------------------------
    // scheduled (dated) payments (option 94)

    private static final SimpleDateFormat ROW_DATE = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);

    private Object dated(Req r) {
        Bank.Customer c = r.customer();
        if (r.is("GetTransactionDetails")) {
            Bank.Account a = r.account("AccountID");
            Map<String, Object> rows = new LinkedHashMap<String, Object>();
            for (Map<String, Object> q : c.requests) {
                if ("dated".equals(q.get("kind")) && String.valueOf(a.id).equals(q.get("accountId")) && "Scheduled".equals(q.get("status"))) {
                    rows.put(String.valueOf(q.get("requestId")), q.get("requestId") + "|" + q.get("type") + "|" + q.get("amount") + "|"
                            + q.get("status") + "|" + q.get("processDate"));
                }
            }
            r.put("TransactionDetail", rows);
            return r.out;
        }
        Map<String, Object> q = null;
        String id = r.need("RequestID", "transaction");
        for (Map<String, Object> x : c.requests) {
            if ("dated".equals(x.get("kind")) && id.equals(x.get("requestId"))) {
                q = x;
            }
        }
        if (q == null || !"Scheduled".equals(q.get("status"))) {
            throw new Req.Refused("The scheduled transaction was not found.");
        }
        if (r.is("CancelTransaction")) {
            q.put("status", "Cancelled");
            r.put("IsDatedTransactionCancelled", "true");
            return r.ok("The scheduled transaction has been cancelled.");
        } else if (r.is("UpdateTransaction")) {
            String date = r.need("ProcessDate", "new date");
            Date d = parseAny(date);
            if (d == null || d.before(new Date(System.currentTimeMillis() - 86400000L))) {
                r.put("IsDatedTransactionUpdated", "false");
                return r.notOk("Please choose a date in the future.");
            }
            q.put("processDate", ROW_DATE.format(d));
            r.put("IsDatedTransactionUpdated", "true");
            return r.ok("The scheduled transaction will now run on " + ROW_DATE.format(d) + ".");
        }
        throw new Req.Refused("This service is not available.");
    }

    /** A date the app sends (e.g. "05-Mar-2001" or "05/03/2001") as yyyyMMdd, or the text as it is. */
    private static String day(String text) {
        Date d = text == null ? null : parseAny(text);
        return d == null ? Bank.Txn.sortable(text) : new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(d);
    }

    private static Date parseAny(String text) {
        for (String f : new String[] {"MMM dd yyyy", "dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd", "dd-MMM-yyyy"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f, Locale.ENGLISH);
                p.setLenient(false);
                return p.parse(text.trim());
            } catch (ParseException e) {
                // next format
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // SWIFT payment tracer (option 248)

    private Object tracer(Req r) {
        Bank.Customer c = r.customer();
        String a = r.str(K.ACT3);
        if ("getDuration".equals(a)) {
            Date today = parseAny(r.need("todayDate", "date"));
            Date sent = parseAny(r.need("sentDate", "date"));
            if (today == null || sent == null) {
                throw new Req.Refused("The dates are not valid.");
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("noOfDays", String.valueOf(Math.max(0, (today.getTime() - sent.getTime()) / 86400000L)));
            r.put("Duration", d);
            return r.out;
        } else if ("getDescription".equals(a)) {
            Bank.Account acc = r.account("accountId");
            String serial = r.first("SerialNumber", "serialNumber");
            Bank.Txn t = null;
            for (Bank.Txn x : acc.transactions) {
                if (serial == null || x.reference.equals(serial)) {
                    t = x;
                }
            }
            if (t == null) {
                throw new Req.Refused("The payment was not found.");
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("Country", acc.part(0));
            d.put("Zone", acc.part(1));
            d.put("Branch", acc.part(2));
            d.put("Subhead", acc.part(3));
            d.put("TTAmount", Bank.money(Math.abs(t.amount)));
            d.put("TTCurrency", t.currency);
            d.put("ValDate", t.date);
            d.put("OurRef", t.reference);
            d.put("Beneficiary", t.description);
            d.put("OrderingCustomer", c.name);
            d.put("TracerCaseMsg", "Please confirm that the payment was credited to the beneficiary.");
            d.put("CorrBIC", Bank.Seed.textOr(bank.settings.get("correspondentBic"), "STNDAEAAXXX"));
            r.put("Description", d);
            return r.out;
        } else if ("getDisclaimer".equals(a)) {
            r.put("disclaimer1", "A tracer is sent to the correspondent bank; a fee may apply.");
            r.put("disclaimer2", "Replies usually take 3 to 5 working days.");
            return r.out;
        } else if ("process".equals(a)) {
            Bank.Account acc = r.account("accountId");
            Map<String, Object> q = newRequest(c, "tracer", acc, 248);
            String ref = bank.newReference("TRC");
            q.put("reference", ref);
            q.put("paymentReference", r.str("PaymentReference"));
            q.put("status", "Sent");
            Map<String, Object> st = new LinkedHashMap<String, Object>();
            st.put("Status", "1");
            st.put("Message", "Your tracer request has been sent. Reference " + ref + ".");
            r.put("processStatus", st);
            return r.ok("Your tracer request has been sent. Reference " + ref + ".");
        }
        throw new Req.Refused("This service is not available.");
    }

    // ---------------------------------------------------------------------------------------------
    // disputes (option 221): issue types and dispute types with their fees, then a case

    private Object dispute(Req r) {
        Bank.Customer c = r.customer();
        Bank.Account acc = r.account(K.ID);
        String a = r.str(K.ACT3);
        String title = r.str(K.ACT);
        Map<String, Object> disputes = bank.settingMap("disputes");
        if (D_INIT.equals(a)) {
            return r.ok(null);
        } else if (D_ISSUES.equals(a)) {
            r.put(D_ISSUE_LIST, new ArrayList<Object>(Bank.Seed.map(disputes.get("issues")).keySet()));
            return r.out;
        } else if (D_TYPES.equals(a)) {
            Map<String, Object> types = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : Bank.Seed.map(disputes.get("types")).entrySet()) {
                types.put(e.getKey(), Bank.Seed.text(Bank.Seed.map(e.getValue()).get("name")));
            }
            r.put(D_OPTIONS, types);
            return r.out;
        } else if (D_ISSUE_SUMMARY.equals(a) || D_TYPE_SUMMARY.equals(a)) {
            String issue = r.str(D_ISSUE);
            String choice = r.first(D_CHOICE, D_TYPE);
            Map<String, Object> type = Bank.Seed.map(Bank.Seed.map(disputes.get("types")).get(choice == null ? "" : choice));
            double amount = r.number(K.AMOUNT, 0);
            double fee = type.isEmpty() ? 0 : Bank.Seed.number(type.get("fee"));
            String description = issue == null ? "" : Bank.Seed.textOr(Bank.Seed.map(disputes.get("issues")).get(issue), "");
            Map<String, Object> options = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : Bank.Seed.map(disputes.get("types")).entrySet()) {
                options.put(e.getKey(), Bank.Seed.text(Bank.Seed.map(e.getValue()).get("name")));
            }
            r.put(K.ACT, title == null ? "" : title);
            r.put(D_ISSUE, issue == null ? "" : issue);
            r.put(D_DESCRIPTION, description);
            r.put(D_OPTIONS, options);
            r.put(D_EXTRA, acc.number);
            r.put(D_CHOICE, choice == null ? "" : choice);
            r.put(D_CHOICE_LABEL, type.isEmpty() ? Bank.Seed.textOr(r.raw(D_CHOICE_LABEL), "") : Bank.Seed.text(type.get("name")));
            r.put(K.AMOUNT, Bank.money(amount));
            r.put(K.T_DATE, Bank.money(fee));
            r.put(D_CASE, "DSP" + Wire.digits(6));
            r.put(D_MODE, r.str(D_MODE) == null ? "0" : r.str(D_MODE));
            return r.out;
        } else if (K.A_VALIDATE.equals(a)) {
            double amount = r.number(K.AMOUNT, 0);
            double fee = r.number(K.T_DATE, 0);
            if (fee > acc.available()) {
                throw new Req.Refused("Insufficient balance for the dispute fee.");
            }
            String ref = r.str(D_CASE) == null ? "DSP" + Wire.digits(6) : r.str(D_CASE);
            if (fee > 0) {
                acc.post(-bank.convert(fee, bank.setting("baseCurrency"), acc.currency), "Dispute fee " + ref, ref);
            }
            Map<String, Object> q = newRequest(c, "dispute", acc, 221);
            q.put("reference", ref);
            q.put("issue", Bank.Seed.textOr(r.raw(D_ISSUE), ""));
            q.put("amount", Bank.money(amount));
            q.put("status", "Under review");
            return r.ok("Your dispute has been registered. Case number " + ref + ".");
        }
        throw new Req.Refused("This service is not available.");
    }

    // ---------------------------------------------------------------------------------------------
    // statement summary (option 230)

    private Object statement(Req r) {
        r.customer();
        Bank.Account a = r.account(K.ID);
        List<Object> items = new ArrayList<Object>();
        for (int i = a.transactions.size() - 1; i >= 0 && items.size() < 20; i--) {
            Bank.Txn t = a.transactions.get(i);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put(S_NAME, t.description);
            m.put(S_NUMBER, t.reference);
            m.put(S_AMOUNT, Bank.money(t.amount));
            m.put(S_DATE, t.date);
            m.put(S_DESCRIPTION, t.type.equals("D") ? "Debit" : "Credit");
            items.add(m);
        }
        r.put(S_ITEMS, items);
        r.put(K.CURRENCY, a.currency);
        r.put(S_REFERENCE, a.number);
        return r.out;
    }

    // ---------------------------------------------------------------------------------------------
    // the pages of the account service options: transfers between dates, receipts, searches, details

    /** Debits of an account between two dates (dd/MM/yyyy or dd-MM-yyyy), newest first. */
    private List<Bank.Txn> debits(Bank.Account a, String from, String to) {
        String f = Bank.Txn.sortable(from);
        String t = Bank.Txn.sortable(to);
        List<Bank.Txn> list = new ArrayList<Bank.Txn>();
        for (int i = a.transactions.size() - 1; i >= 0; i--) {
            Bank.Txn x = a.transactions.get(i);
            String d = x.sortable();
            if (x.amount < 0 && (!f.matches("\\d{8}") || d.compareTo(f) >= 0) && (!t.matches("\\d{8}") || d.compareTo(t) <= 0)) {
                list.add(x);
            }
        }
        return list;
    }

    private static Map<String, Object> row(Bank.Txn t) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("referenceNumber", t.reference);
        m.put("transactionDate", t.date);
        m.put("description", t.description);
        m.put("amount", t.currency + " " + Bank.money(Math.abs(t.amount)));
        m.put("status", "Processed");
        return m;
    }

    private Object transferStatus(Req r) {
        r.customer();
        Bank.Account a = r.account(K.ID);
        if (K.A_LIST.equals(r.action)) {
            List<Object> list = new ArrayList<Object>();
            if (!r.flag(K.CONT)) {
                for (Bank.Txn t : debits(a, r.str(STATUS_FROM), r.str(STATUS_TO))) {
                    list.add(row(t));
                }
            }
            r.put(K.RAW, list);
            return r.out;
        }
        String ref = r.first(DETAIL_SECOND, DETAIL_FIRST);
        for (Bank.Txn t : a.transactions) {
            if (t.reference.equals(ref)) {
                Map<String, Object> m = row(t);
                m.put("balanceAfter", t.currency + " " + Bank.money(t.balance));
                m.put("account", a.number);
                r.put(K.RAW, m);
                return r.out;
            }
        }
        r.put(K.RAW, new LinkedHashMap<String, Object>());
        return r.out;
    }

    private Object receipts(Req r) {
        r.customer();
        Bank.Account a = r.account(K.ID);
        List<Object> list = new ArrayList<Object>();
        if (!r.flag(K.CONT)) {
            for (Bank.Txn t : debits(a, r.str(STATUS_FROM), r.str(STATUS_TO))) {
                list.add(row(t));
            }
        }
        r.put(K.RAW, list);
        return r.out;
    }

    private Object search(Req r) {
        Bank.Customer c = r.customer();
        Bank.Account a = r.account(K.ID);
        List<Object> list = new ArrayList<Object>();
        if (K.A_RECORDS.equals(r.action)) {
            for (Bank.Txn t : debits(a, r.str(FROM), r.str(K.ENTRY_ID))) {
                list.add(t.reference + " " + t.date + " " + t.currency + " " + Bank.money(Math.abs(t.amount)) + " " + t.description);
            }
        } else {
            String text = r.str(SEARCH_TEXT) == null ? "" : r.str(SEARCH_TEXT).trim().toLowerCase();
            for (Map<String, Object> q : c.requests) {
                String line = q.get("reference") + " " + q.get("date") + " " + q.get("kind") + " " + Bank.Seed.textOr(q.get("status"), "");
                if (String.valueOf(q.get("accountId")).equals(String.valueOf(a.id)) && line.toLowerCase().contains(text)) {
                    list.add(line);
                }
            }
            for (Bank.Txn t : a.transactions) {
                if (!text.isEmpty() && (t.reference.toLowerCase().contains(text) || t.description.toLowerCase().contains(text))) {
                    list.add(t.reference + " " + t.date + " " + t.currency + " " + Bank.money(Math.abs(t.amount)) + " " + t.description);
                }
            }
        }
        r.put(SEARCH_LIST, list);
        return r.out;
    }

    /** PaymentAmountScreen (option 70): an amount request for the account, e.g. a cash order. */
    private Object amount(Req r) {
        Bank.Customer c = r.customer();
        Bank.Account a = r.account(K.ACC);
        double amount = r.number(AMOUNT_VALUE, 0);
        if (amount <= 0) {
            throw new Req.Refused("Please enter an amount greater than zero.");
        }
        Map<String, Object> q = newRequest(c, "amount", a, 70);
        q.put("reference", bank.newReference("RQ"));
        q.put("amount", Bank.money(amount));
        q.put("status", "Submitted");
        return r.ok("Your request for " + a.currency + " " + Bank.money(amount) + " has been submitted. Reference " + q.get("reference") + ".");
    }

    /** ResultDetailScreen (type-2 options): the account's details with an amount to recalculate. */
    private Object details(Req r) {
        r.customer();
        Bank.Account a = r.account(K.ACC);
        double amount = r.number(DETAIL_AMOUNT, 0);
        List<Object> rows = new ArrayList<Object>();
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("accountNumber", a.number);
        row.put("currency", a.currency);
        row.put("availableBalance", Bank.money(a.available()));
        if (amount > 0) {
            row.put("amountInBaseCurrency", Bank.money(bank.convert(amount, a.currency, bank.setting("baseCurrency"))));
        }
        rows.add(row);
        List<Object> config = new ArrayList<Object>();
        Map<String, Object> cfg = new LinkedHashMap<String, Object>();
        cfg.put(K.A_TRANSFER_TYPES, "rate");
        cfg.put(K.BINARY_TYPE, "rate");
        config.add(cfg);
        r.put(K.RAW, rows);
        r.put(PAGE_NUMBER, (double) r.integer(PAGE_NUMBER, 0));
        r.put(PAGE_CONFIG, config);
        return r.out;
    }

    /** The paged payment flow of app.cards.ConfirmScreen: the account's payees and methods page by page. */
    private Object pages(Req r) {
        Bank.Customer c = r.customer();
        Bank.Account a = c.account(r.str(PAGE_ACCOUNT));
        if (a == null) {
            throw new Req.Refused("The account was not found.");
        }
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> p : c.payees) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("payee", Bank.Seed.textOr(p.get("nickname"), ""));
            m.put("number", Bank.Seed.text(p.get("consumerNumber")));
            rows.add(m);
        }
        r.put(K.RAW, rows);
        r.put(PAGE_NUMBER, (double) r.integer(PAGE_NUMBER, 0));
        r.put(PAGE_SECONDARY, Bank.Seed.textOr(r.raw(PAGE_SECONDARY), ""));
        r.put(PAGE_CONFIG, new ArrayList<Object>());
        return r.out;
    }
}
