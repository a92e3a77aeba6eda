/** Stand-in for the bank's server: bill payments (billers, payees, DEWA), SARS eFiling, PayShap. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bills: the biller catalogue, the customer's saved payees, bill enquiries and payments (a
 * payment lowers the account's balance and the bill's outstanding amount, and is listed among the
 * customer's payment requests). Also the DEWA service, SARS eFiling approvals and PayShap (RPP)
 * settings. The bill-payment service's own command name is the app's AppStrings constant, so its
 * requests are recognised by their action.
 */
final class PaymentService {
    // keys of the bill-payment records (ServiceItem, Charge, Shipment, ProductSummary readers)
    static final String B_TYPE = K.ss("aJXLQQfhf9brMkHL5gz/eB==");
    static final String B_SUB = K.ss("eRQIXQfa33vLFRXAjILnqw==");
    static final String B_FROM = K.ss("oPEJFSvV89CytYeFAUHN/Q==");
    static final String B_TO = K.ss("P8hpCxXzqPNxeq9+OoAE5e==");
    static final String B_NAME = K.ss("ECFJ9gra8QCfwSIS82Td9D==");
    static final String B_LEVEL = K.ss("4+rS7EBUM38EMDy1hSr/GN==");
    static final String I_NUMBER = K.ss("xCAi35C8mSI84fQLAAOnjD==");
    static final String I_LABEL = K.ss("b1j/ufN+UhA+gFNj9lWR9P==");
    static final String I_COUNT = K.ss("FWZV/aPx/H58HBnB9LqxqsUFhsxyRw293iXxEmZIyA6=");
    static final String I_NOTE = K.ss("bkO5yA9Pkwc9txkKg4cuhntroFYxXuqTCOZejIVnxbJ=");
    static final String I_FLAG_M = K.ss("5czA8nKHkotTaD0nRRN2QlZkZmtWSbKrFD05BgN3UK3=");
    static final String I_FLAG_N = K.ss("+7lmrIvmpZvJGBQc7KLXxl==");
    static final String I_CODE = K.ss("7sKcacnZpctevJo9AiQ9uG==");
    static final String I_REFERENCE = K.ss("2nAGD3GJTsGVvFm7srgZ4h==");
    static final String I_TAGS = K.ss("Ym5ZizwOjVs15R++RxO8Pk==");
    static final String I_FLAG_P = K.ss("oFu9YUe5URrph8S06ORL/dcDLHVtmnY9Hc32AsMbNq0=");
    static final String C_IDS = K.ss("Va+iJ7wDGRZJyWcaiYYvxP==");
    static final String C_DISCOUNT = K.ss("d098nqj8HTiBerEAmoTSow==");
    static final String C_TAX = K.ss("s/w+ZBRVI4scfmCTs1kcRA==");
    static final String C_EXPIRED = K.ss("6rxpF9AsOYaLonsfMEmOQv==");
    static final String C_EXTRAS = K.ss("zriSDuK+qaMDwMJBYNCfew==");
    static final String C_COUNT = K.ss("w2xsrtfprVM76149v2/jxs6zaZcIdx7LTv91mj2xkdl=");
    static final String C_PENDING = K.ss("XoAobluZsAVF5ZWwBRSmbTGagewEx33RFfA4q8plo+8=");
    static final String S_ENABLED = K.ss("DfTDnALgnvUDlqDI5qxls3FyYEczEPYXcTxzPf//Ckk=");
    static final String S_ACTIVE = K.ss("iAQnYLx7o3mjoQYFpPINHY==");
    static final String S_HIDDEN = K.ss("LU4cH1yU9jPbX5PP4+47bNvmjYywk68MOm4YNZKEIn3=");
    static final String S_CODE = K.ss("xXzS/ZH6MfV55mUTEZqgSne2EqoRAo8anbZRR4DS+ZJ=");
    static final String S_ITEMS = K.ss("Q0KvVCIj7HqxKJ5ePfvpSO==");
    static final String P_COUNT = K.ss("Bez3XWaTkD+gCGf1ngcjFJ==");
    static final String P_SCORE = K.ss("s+iXAYA0AEvPYcZCOomryA==");
    static final String P_ACTIVE = K.ss("IaamXhCqMn8jpis7MppMfvIOTWfC3L45rjX3hrdEpmv=");
    static final String R_STATUS = K.ss("DloFo8lCpO1otg42BCmXXsjD4unAHaDlkONU/dGHyUA=");
    static final String R_ID = K.ss("rWfz1ktdXRTrgjrI6Et0Gt==");
    static final String R_DATE = K.ss("/Fo3N8UExvWlzOeLTbzzEvysp933aUJ1ui+lmLxORWK=");
    static final String R_STATUS_TEXT = K.ss("0IzlouwCVFjue3p/elXgVA==");
    static final String R_AMOUNT_TEXT = K.ss("srV3MPY6mztyuQXCrv8Y2Z==");
    static final String METHODS = K.ss("HkY6vM20Bd6V52ys0w1x1h==");
    // a biller's properties for the customer (the receipt of BillPaymentScreen): the amount due
    // (a negative one is a credit) and the bill's date
    static final String BILL_DUE = K.ss("Y9o6pUvI8khH8+Q2/fgFAu==");
    static final String BILL_DATE = K.ss("3NpQHJrgeBBT4wVE5OuOvH==");
    // an account's saved payees (BillPaymentScreen through ServiceOption.queryList / reportItem): the list
    // comes under the list action's own name; a payment names the payee under two keys
    static final String C_ACCOUNT_PAYEES = K.ss("3zCMV8mr9k3iQ9nIfCSovD==");
    static final String AP_CODE = K.ss("xAK5PStE5BoVNA33VR88Mo==");
    static final String AP_PAYEE = K.ss("FVDk7QJO3HdWABAe5vCd8u==");
    static final String AP_PAYEE2 = K.ss("CcqkM3h/lmh/AzlgqAzs7cXzH/ANmG224ymOEKwQvIK=");
    /** makePayment's payment mode: the key of the mode chosen among the enquiry's modes (the account). */
    static final String PAY_MODE = K.ss("9LTKz2rtidA3hZz0V3MJKb==");
    // the bill-payment service's actions
    static final String A_ADD_PAYEE = K.ss("RAGjgx1HvpBaLNrCe1If5e==");
    static final String A_DELETE_PAYEE = K.ss("cR0+wKkovjhKV+Huk4yqgS==");
    static final String A_ENQUIRY = K.ss("BRmp8dAdtNMZ4X05hMdK9k==");
    static final String A_REQUESTS = K.ss("opBB073Z8I+DbQl9cDVg/y==");
    static final String A_PLANS = K.ss("Q9tqy7xhbfIwNwyjELNZaW7g6ksWp8WVaQ0MmArDqeE=");
    static final String A_BILLERS = K.ss("N2caYB/NwKVAuJb8dBbFYX==");
    static final String BILLER_LIST = K.ss("9xzVyoKd4W4p5R7r6fbhfp==");
    static final String A_PAYEES = K.ss("3P+1RchICs8jxKMMu4d1sp==");
    static final String PAYEE_LIST = K.ss("8N/hWN2p1h9dKGsjOyYHEI==");
    static final String A_CHECK_NUMBER = K.ss("cEmz2IjnMhAvJ1jue4uZeY==");
    static final String REQUEST_CURSOR = K.ss("Pl1PVnL4pekHH39XBR0g6L==");
    static final String REQUEST_LIST = K.ss("hyFg0xodASMLflDL2yDRHe==");

    private final BankServer server;
    private final Bank bank;
    private int nextPayee = 800;
    private int nextRequest = 5000;
    /** How many payment requests one page of the history holds. */
    private static final int REQUEST_PAGE = 10;
    private final Map<String, BankServer.Handler> billActions = new LinkedHashMap<String, BankServer.Handler>();

    PaymentService(BankServer server) {
        this.server = server;
        this.bank = server.bank;
    }

    void register() {
        server.on(K.C_BILLERS, this::catalogue);
        billService(A_ADD_PAYEE, this::addPayee);
        billService(A_DELETE_PAYEE, this::deletePayee);
        billService(A_ENQUIRY, this::enquiry);
        billService(A_REQUESTS, this::requests);
        billService(A_PLANS, this::plans);
        billService(A_BILLERS, this::billers);
        billService(A_PAYEES, this::payees);
        billService(A_CHECK_NUMBER, this::checkNumber);
        billService(K.A_PAY, this::pay);
        server.on(C_ACCOUNT_PAYEES, this::accountPayees);
        server.on("DEWAService", this::dewa);
        server.on("SARSPayment", this::sars);
        server.on("RPPService", this::rpp);
    }

    /**
     * An action of the bill-payment service. Its requests come under the catalogue's command (the app's
     * AppStrings.defaultServiceCode), so the catalogue hands them on; under another command they are
     * recognised by the action alone.
     */
    private void billService(String action, BankServer.Handler h) {
        billActions.put(action, h);
        server.onAction(action, h);
    }

    // ---------------------------------------------------------------------------------------------
    // the biller catalogue (loadNotifications, fetchDocumentBundle, requestExchangeQuote)

    private Object catalogue(Req r) {
        r.customer();
        if (K.A_LIST.equals(r.action)) {
            List<Object> billers = new ArrayList<Object>();
            List<Object> categories = new ArrayList<Object>();
            for (Object o : bank.settingList("billers")) {
                Map<String, Object> b = Bank.Seed.map(o);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put(K.BILLER_ID, Bank.Seed.text(b.get("id")));
                m.put(K.NAME, Bank.Seed.text(b.get("name")));
                billers.add(m);
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put(K.BILLER_ID, Bank.Seed.text(b.get("id")));
                c.put(K.CATEGORY_NAME, Bank.Seed.text(b.get("categoryName")));
                categories.add(c);
            }
            r.put(K.BILLER_ID, billers);
            r.put(K.CATEGORY_LIST, categories);
            return r.out;
        } else if (K.A_BILLER_PROPERTIES.equals(r.action)) {
            // the customer's bill at the biller (the first saved payee's): what is due, when, and the
            // amounts the biller takes
            Bank.Customer c = r.customer();
            Map<String, Object> b = biller(r.integer(K.BILLER_ID, -1));
            Map<String, Object> p = billerPayee(c, b);
            Map<String, Object> props = new LinkedHashMap<String, Object>();
            props.put(P_COUNT, Bank.money(minimum(b)));
            props.put(P_SCORE, Bank.money(maximum(b)));
            props.put(BILL_DUE, p == null ? "0" : Bank.money(outstanding(billerType(b), Bank.Seed.text(p.get("consumerNumber")))));
            props.put(BILL_DATE, Bank.today());
            r.put(K.BILLER_PROPERTIES, props);
            return r.out;
        } else if (K.A_PAY.equals(r.action) && r.option != null) {
            // the payment of the customer's bill at a biller from the chosen account (the bill-payment
            // service's payment carries no option number)
            Bank.Customer c = r.customer();
            Map<String, Object> b = biller(r.integer(K.BILLER_ID, -1));
            Map<String, Object> p = billerPayee(c, b);
            if (p == null) {
                throw new Req.Refused("Please add your account with " + Bank.Seed.text(b.get("name")) + " as a payee first.");
            }
            return r.ok(payBill(c, r.account(K.ID), b, Bank.Seed.text(p.get("consumerNumber")), r.number(K.PAY_AMOUNT, 0)));
        } else if (billActions.containsKey(r.action)) {
            return billActions.get(r.action).handle(r);
        }
        throw new Req.Refused("This service is not available.");
    }

    /** The customer's first saved payee at the biller, or null. */
    private Map<String, Object> billerPayee(Bank.Customer c, Map<String, Object> b) {
        for (Map<String, Object> p : c.payees) {
            if (!"mobile".equals(p.get("kind")) && Bank.Seed.text(b.get("id")).equals(Bank.Seed.text(p.get("biller")))) {
                return p;
            }
        }
        return null;
    }

    private Map<String, Object> biller(int id) {
        for (Object o : bank.settingList("billers")) {
            Map<String, Object> b = Bank.Seed.map(o);
            if ((int) Bank.Seed.number(b.get("id")) == id) {
                return b;
            }
        }
        throw new Req.Refused("The biller was not found.");
    }

    // ---------------------------------------------------------------------------------------------
    // the bill-payment service (ServiceRequests)

    /** viewECBS7020: the billers with their bundles. */
    private Object billers(Req r) {
        r.customer();
        List<Object> list = new ArrayList<Object>();
        int priority = 1;
        for (Object o : bank.settingList("billers")) {
            Map<String, Object> b = Bank.Seed.map(o);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put(B_TYPE, Bank.Seed.text(b.get("serviceType") != null ? b.get("serviceType") : b.get("id")));
            m.put(K.NAME, Bank.Seed.text(b.get("name")));
            m.put(S_ENABLED, "true");
            m.put(I_CODE, String.valueOf(priority++));
            m.put(S_ACTIVE, "true");
            m.put(S_HIDDEN, "false");
            m.put(S_CODE, Bank.Seed.textOr(b.get("code"), ""));
            List<Object> items = new ArrayList<Object>();
            for (Object x : Bank.Seed.list(b.get("bundles"))) {
                Map<String, Object> u = Bank.Seed.map(x);
                Map<String, Object> p = new LinkedHashMap<String, Object>();
                p.put(B_TYPE, Bank.Seed.text(u.get("id")));
                p.put(B_SUB, Bank.Seed.text(u.get("id")));
                p.put(P_COUNT, "1");
                p.put(P_SCORE, Bank.Seed.text(u.get("amount")));
                p.put(P_ACTIVE, "true");
                p.put(C_IDS, new ArrayList<Object>());
                p.put(K.NAME, Bank.Seed.text(u.get("name")));
                p.put(S_CODE, Bank.Seed.text(u.get("name")));
                items.add(p);
            }
            m.put(S_ITEMS, items);
            list.add(m);
        }
        r.put(BILLER_LIST, list);
        return r.out;
    }

    private int billerType(Map<String, Object> b) {
        return (int) Bank.Seed.number(b.get("serviceType") != null ? b.get("serviceType") : b.get("id"));
    }

    private Map<String, Object> billerByType(int type) {
        for (Object o : bank.settingList("billers")) {
            Map<String, Object> b = Bank.Seed.map(o);
            if (billerType(b) == type) {
                return b;
            }
        }
        throw new Req.Refused("The biller was not found.");
    }

    /** viewECSV7004: the customer's saved payees. */
    private Object payees(Req r) {
        Bank.Customer c = r.customer();
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> p : c.payees) {
            if ("mobile".equals(p.get("kind"))) {
                continue;
            }
            int type = billerType(biller((int) Bank.Seed.number(p.get("biller"))));
            if (type == 8) {
                list.add(dewaTemplate(c, p));
                continue;
            }
            Map<String, Object> b = biller((int) Bank.Seed.number(p.get("biller")));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("serviceTypeId", String.valueOf(type));
            m.put(B_FROM, Bank.Seed.text(p.get("consumerNumber")));
            m.put(B_NAME, Bank.Seed.textOr(p.get("nickname"), Bank.Seed.text(p.get("name"))));
            m.put(I_NUMBER, String.valueOf(type));
            m.put(I_LABEL, Bank.Seed.text(b.get("name")));
            m.put(I_COUNT, Bank.Seed.textOr(p.get("sub"), "0"));
            m.put(I_NOTE, Bank.Seed.text(p.get("consumerNumber")));
            m.put(B_LEVEL, "1");
            m.put(I_FLAG_M, Bank.Seed.list(b.get("bundles")).isEmpty() ? "false" : "true");
            m.put(I_FLAG_N, "false");
            m.put(I_CODE, String.valueOf(type));
            m.put(I_REFERENCE, Bank.Seed.text(p.get("id")));
            m.put(I_TAGS, new ArrayList<Object>());
            m.put(I_FLAG_P, "false");
            list.add(m);
        }
        r.put(PAYEE_LIST, list);
        return r.out;
    }

    private Map<String, Object> payee(Bank.Customer c, int type, String consumer) {
        for (Map<String, Object> p : c.payees) {
            if (!"mobile".equals(p.get("kind")) && consumer != null && consumer.equals(Bank.Seed.text(p.get("consumerNumber")))
                    && (type < 0 || billerType(biller((int) Bank.Seed.number(p.get("biller")))) == type)) {
                return p;
            }
        }
        return null;
    }

    /** sendServiceRequest: a new payee for a biller. */
    private Object addPayee(Req r) {
        Bank.Customer c = r.customer();
        int type = r.integer(B_TYPE, -1);
        Map<String, Object> b = billerByType(type);
        String number = r.need(B_FROM, "consumer number");
        if (payee(c, type, number) != null) {
            throw new Req.Refused("This payee is already saved.");
        }
        checkConsumer(number);
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", String.valueOf(nextPayee++));
        p.put("biller", Bank.Seed.text(b.get("id")));
        p.put("consumerNumber", number);
        String nick = r.first(B_NAME, B_TO);
        p.put("nickname", nick == null ? Bank.Seed.text(b.get("name")) : nick);
        p.put("name", p.get("nickname"));
        p.put("sub", r.str(B_SUB));
        c.payees.add(p);
        return r.ok("The payee has been added.");
    }

    private static void checkConsumer(String number) {
        if (!number.matches("[0-9]{6,16}")) {
            throw new Req.Refused("The consumer number is not valid.");
        }
    }

    /** contactDetails: removes a saved payee. */
    private Object deletePayee(Req r) {
        Bank.Customer c = r.customer();
        Map<String, Object> p = payee(c, r.integer(B_TYPE, -1), r.str(B_FROM));
        if (p == null) {
            throw new Req.Refused("The payee was not found.");
        }
        c.payees.remove(p);
        return r.ok("The payee has been removed.");
    }

    /** isUserExist: whether the consumer number is known to the biller. */
    private Object checkNumber(Req r) {
        r.customer();
        String number = r.str(B_FROM);
        boolean valid = number != null && number.trim().matches("[0-9]{6,16}");
        r.put(A_CHECK_NUMBER, valid ? "true" : "false");
        return r.out;
    }

    private String billKey(int type, String consumer) {
        return type + ":" + consumer;
    }

    /** The outstanding amount of a bill (the seed's bills; unknown numbers owe nothing). */
    private double outstanding(int type, String consumer) {
        Object o = bank.settingMap("bills").get(billKey(type, consumer));
        return o == null ? 0 : Bank.Seed.number(o);
    }

    @SuppressWarnings("unchecked")
    private void setOutstanding(int type, String consumer, double amount) {
        Object bills = bank.settings.get("bills");
        if (!(bills instanceof Map)) {
            bills = new LinkedHashMap<String, Object>();
            bank.settings.put("bills", bills);
        }
        ((Map<String, Object>) bills).put(billKey(type, consumer), amount);
    }

    /**
     * serviceAccountDetails: the bill of a payee, with the amount limits of its biller and the ways to
     * pay it: the customer's active accounts (the payment mode is the account to debit; the bill
     * account comes preselected). The amount stays open, so a part or more than the bill may be paid.
     */
    private Object enquiry(Req r) {
        Bank.Customer c = r.customer();
        int type = r.integer(B_TYPE, -1);
        String consumer = r.need(B_FROM, "consumer number");
        Map<String, Object> b = billerByType(type);
        double due = outstanding(type, consumer);
        r.put(I_FLAG_M, "true");
        r.put(K.AMOUNT, Bank.money(due));
        r.put(I_CODE, String.valueOf(type));
        r.put(I_REFERENCE, "BL" + consumer);
        r.put(C_IDS, new ArrayList<Object>());
        r.put(C_DISCOUNT, Bank.money(minimum(b)));
        r.put(C_TAX, Bank.money(maximum(b)));
        r.put(I_FLAG_N, due > 0 ? "true" : "false");
        r.put(C_EXPIRED, "false");
        Map<String, Object> modes = new LinkedHashMap<String, Object>();
        for (Bank.Account a : c.accounts) {
            if (a.active) {
                modes.put(String.valueOf(a.id), a.nickname + " " + a.number);
            }
        }
        r.put(C_EXTRAS, modes);
        r.put(C_COUNT, String.valueOf(billAccount(c, null).id));
        r.put(C_PENDING, "false");
        return r.out;
    }

    private static double minimum(Map<String, Object> b) {
        return b.get("min") == null ? 0 : Bank.Seed.number(b.get("min"));
    }

    private static double maximum(Map<String, Object> b) {
        return b.get("max") == null ? 100000 : Bank.Seed.number(b.get("max"));
    }

    /** checkPlan: the payment methods (plans) of a biller. */
    private Object plans(Req r) {
        r.customer();
        Map<String, Object> b = billerByType(r.integer(B_TYPE, -1));
        Map<String, Object> methods = new LinkedHashMap<String, Object>();
        for (Object x : Bank.Seed.list(b.get("bundles"))) {
            Map<String, Object> u = Bank.Seed.map(x);
            methods.put(Bank.Seed.text(u.get("id")), Bank.Seed.text(u.get("name")) + " (" + Bank.money(Bank.Seed.number(u.get("amount"))) + ")");
        }
        if (methods.isEmpty()) {
            methods.put("1", "Pay the full amount");
        }
        r.put(METHODS, methods);
        return r.out;
    }

    /**
     * bundleList: one page of the customer's bill payment requests, newest first. The app pages with a
     * cursor: the id of the last request it has shown (9999999 at first); an empty page ends the list.
     */
    private Object requests(Req r) {
        Bank.Customer c = r.customer();
        int cursor = r.integer(REQUEST_CURSOR, Integer.MAX_VALUE);
        List<Object> list = new ArrayList<Object>();
        for (int i = c.requests.size() - 1; i >= 0 && list.size() < REQUEST_PAGE; i--) {
            Map<String, Object> q = c.requests.get(i);
            if ("bill".equals(q.get("kind")) && Integer.parseInt(String.valueOf(q.get("requestId"))) < cursor) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put(I_LABEL, q.get("service"));
                m.put(I_NOTE, q.get("consumerNumber"));
                m.put(B_FROM, q.get("consumerNumber"));
                m.put(R_STATUS, q.get("status"));
                m.put(R_ID, q.get("requestId"));
                m.put(K.A_NAME, q.get("account"));
                m.put(R_DATE, q.get("date"));
                m.put(K.AMOUNT, q.get("amount"));
                m.put(K.CURRENCY, q.get("currency"));
                m.put(R_STATUS_TEXT, q.get("status"));
                m.put(K.MARK, "1");
                m.put(R_AMOUNT_TEXT, q.get("currency") + " " + q.get("amount"));
                m.put("serviceTypeDesc", q.get("service"));
                m.put("consumerNumber", q.get("consumerNumber"));
                m.put("cellulantRequestStatusDesc", q.get("status"));
                list.add(m);
            }
        }
        r.put(REQUEST_LIST, list);
        return r.out;
    }

    /** The account bills are paid from: the first active one offering bill payment, else the first. */
    private Bank.Account billAccount(Bank.Customer c, String accountId) {
        Bank.Account a = accountId == null ? null : c.account(accountId);
        if (a != null) {
            return a;
        }
        for (Bank.Account x : c.accounts) {
            if (x.active && (x.hasOption(56) || x.hasOption(184) || x.hasOption(312))) {
                return x;
            }
        }
        return c.accounts.get(0);
    }

    /** makePayment: pays a payee's bill from the customer's bill account. */
    private Object pay(Req r) {
        Bank.Customer c = r.customer();
        int type = r.integer(B_TYPE, -1);
        String consumer = r.need(B_FROM, "consumer number");
        Bank.Account acc = billAccount(c, r.first("AccountID", "accountId", PAY_MODE));
        return r.ok(payBill(c, acc, billerByType(type), consumer, r.number(K.PAY_AMOUNT, 0)));
    }

    /**
     * Pays an amount of a biller's bill (the consumer number's) from the account: the account is debited,
     * the bill's outstanding amount lowered and the payment listed among the customer's requests. Returns
     * the confirmation; refuses amounts out of the biller's range or over the balance.
     */
    private String payBill(Bank.Customer c, Bank.Account acc, Map<String, Object> b, String consumer, double amount) {
        if (amount <= 0) {
            throw new Req.Refused("Please enter an amount greater than zero.");
        }
        if (amount < minimum(b) || amount > maximum(b)) {
            throw new Req.Refused("The amount must be between " + Bank.money(minimum(b)) + " and " + Bank.money(maximum(b)) + ".");
        }
        int type = billerType(b);
        String currency = bank.setting("baseCurrency");
        double debit = bank.convert(amount, currency, acc.currency);
        if (debit > acc.available()) {
            throw new Req.Refused("Insufficient balance in account " + acc.number + ".");
        }
        String ref = bank.newReference("BP");
        acc.post(-debit, Bank.Seed.text(b.get("name")) + " " + consumer, ref);
        setOutstanding(type, consumer, Math.max(0, Bank.round(outstanding(type, consumer) - amount, 2)));
        record(c, acc, b, type, consumer, amount, currency, ref);
        return "Your payment of " + currency + " " + Bank.money(amount) + " to " + Bank.Seed.text(b.get("name")) + " was successful. Reference " + ref + ".";
    }

    private Map<String, Object> record(Bank.Customer c, Bank.Account acc, Map<String, Object> b, int type, String consumer,
            double amount, String currency, String ref) {
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        q.put("kind", "bill");
        q.put("requestId", String.valueOf(nextRequest++));
        q.put("serviceType", String.valueOf(type));
        q.put("service", Bank.Seed.text(b.get("name")));
        q.put("consumerNumber", consumer);
        q.put("account", acc.number);
        q.put("accountId", String.valueOf(acc.id));
        q.put("date", Bank.now());
        q.put("amount", Bank.money(amount));
        q.put("currency", currency);
        q.put("status", "Paid");
        q.put("reference", ref);
        c.requests.add(q);
        return q;
    }

    /** An account's saved payees (list) and the payment of one's bill from the account (the validate action). */
    private Object accountPayees(Req r) {
        Bank.Customer c = r.customer();
        Bank.Account acc = r.account(K.ACC);
        if (K.A_LIST.equals(r.action)) {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> p : c.payees) {
                if (!"mobile".equals(p.get("kind"))) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put(AP_CODE, Bank.Seed.text(p.get("id")));
                    m.put(K.NAME, Bank.Seed.textOr(p.get("nickname"), Bank.Seed.text(p.get("name"))) + " - " + Bank.Seed.text(p.get("consumerNumber")));
                    list.add(m);
                }
            }
            r.put(K.A_LIST, list);
            return r.out;
        } else if (K.A_VALIDATE.equals(r.action)) {
            String id = r.first(AP_PAYEE, AP_PAYEE2);
            Map<String, Object> payee = null;
            for (Map<String, Object> p : c.payees) {
                if (!"mobile".equals(p.get("kind")) && Bank.Seed.text(p.get("id")).equals(id)) {
                    payee = p;
                }
            }
            if (payee == null) {
                throw new Req.Refused("The payee was not found.");
            }
            return r.ok(payBill(c, acc, biller((int) Bank.Seed.number(payee.get("biller"))), Bank.Seed.text(payee.get("consumerNumber")),
                    r.number(K.AMOUNT, 0)));
        }
        throw new Req.Refused("This service is not available.");
    }

    // ---------------------------------------------------------------------------------------------
    // DEWA (electricity and water): EasyPay numbers, enquiry, payment, standing instructions

    private Map<String, Object> dewaBiller() {
        return billerByType(8);
    }

    private Map<String, Object> dewaTemplate(Bank.Customer c, Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("serviceTypeId", "8");
        m.put("customerID", String.valueOf(c.personId));
        m.put("loginID", String.valueOf(c.personId));
        m.put("consumerNumber", Bank.Seed.text(p.get("consumerNumber")));
        m.put("limitAmount", Bank.Seed.textOr(p.get("limitAmount"), "0"));
        m.put("shortName", Bank.Seed.textOr(p.get("nickname"), Bank.Seed.text(p.get("name"))));
        m.put("siEnabled", Bank.Seed.flag(p.get("siEnabled")) ? "true" : "false");
        m.put("dayOfMonth", Bank.Seed.textOr(p.get("dayOfMonth"), "1"));
        return m;
    }

    private List<Object> dewaTemplates(Bank.Customer c) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> p : c.payees) {
            if (!"mobile".equals(p.get("kind")) && billerType(biller((int) Bank.Seed.number(p.get("biller")))) == 8) {
                list.add(dewaTemplate(c, p));
            }
        }
        return list;
    }

    /**
     * A DEWA "no": Status Error with the message, which the DEWA screens show either from "Message" or
     * through the reply's status message (RemitTerms.getStatusMessage), so it goes under both.
     */
    private static Map<String, Object> dewaRefusal(Req r, String message) {
        r.put(K.MSG, message);
        return r.notOk(message);
    }

    private Object dewa(Req r) {
        Bank.Customer c = r.customer();
        ServerSession s = r.session;
        if (r.is("loadTemplates")) {
            r.put("TemplateList", dewaTemplates(c));
            return r.ok(null);
        } else if (r.is("validateData")) {
            String number = r.str("PaymentRefNumber");
            r.put("isValid", number != null && number.trim().matches("[0-9]{10}") ? "true" : "false");
            return r.out;
        } else if (r.is("enquiry")) {
            String number = r.need("PaymentRefNumber", "EasyPay number");
            if (!number.matches("[0-9]{10}")) {
                return dewaRefusal(r, "EasyPay Number is not valid.");
            }
            double due = outstanding(8, number);
            if (due <= 0) {
                return dewaRefusal(r, "There is no outstanding amount for EasyPay number " + number + ".");
            }
            String token = Wire.randomHex(12);
            int requestId = nextRequest++;
            Map<String, Object> pend = new LinkedHashMap<String, Object>();
            pend.put("number", number);
            pend.put("token", token);
            pend.put("requestId", String.valueOf(requestId));
            pend.put("due", due);
            s.pending.put("dewa", pend);
            Map<String, Object> accounts = new LinkedHashMap<String, Object>();
            for (Bank.Account a : c.accounts) {
                if (a.active && a.currency.equals(bank.setting("baseCurrency"))) {
                    accounts.put(String.valueOf(a.id), a.number);
                }
            }
            Map<String, Object> p = payee(c, 8, number);
            r.put("PaymentRefNumber", number);
            r.put("AccessToken", token);
            r.put("RequestID", String.valueOf(requestId));
            r.put("transactionType", "1");
            r.put("ContactDetails", c.mobile);
            r.put("debitAccounts", accounts);
            r.put("defaultDebitAccount", accounts.isEmpty() ? "0" : accounts.keySet().iterator().next());
            r.put("TotalAmount", Bank.money(due));
            r.put("fullPayment", "No");
            r.put("excessPayment", "Yes");
            r.put("recurring", p != null && Bank.Seed.flag(p.get("siEnabled")) ? "Yes" : "No");
            r.put("transactionDescription", Bank.Seed.text(dewaBiller().get("name")) + " bill " + number);
            return r.ok(null);
        } else if (r.is("payment")) {
            Map<String, Object> pend = s.pending.get("dewa");
            if (pend == null || !String.valueOf(pend.get("token")).equals(r.str("AccessToken"))
                    || !String.valueOf(pend.get("requestId")).equals(r.str("RequestID"))) {
                return dewaRefusal(r, "The bill enquiry has expired. Please try again.");
            }
            String number = String.valueOf(pend.get("number"));
            Bank.Account acc = r.account("AccountID");
            double amount = r.number("Amount", 0);
            if (amount <= 0) {
                return dewaRefusal(r, "Please enter an amount greater than zero.");
            }
            double debit = bank.convert(amount, bank.setting("baseCurrency"), acc.currency);
            if (debit > acc.available()) {
                return dewaRefusal(r, "Insufficient balance in account " + acc.number + ".");
            }
            String ref = bank.newReference("DW");
            acc.post(-debit, Bank.Seed.text(dewaBiller().get("name")) + " " + number, ref);
            setOutstanding(8, number, Math.max(0, Bank.round(outstanding(8, number) - amount, 2)));
            Map<String, Object> q = record(c, acc, dewaBiller(), 8, number, amount, bank.setting("baseCurrency"), ref);
            q.put("webRequestID", pend.get("requestId"));
            s.pending.remove("dewa");
            if (r.flag("EnableSI")) {
                Map<String, Object> p = payee(c, 8, number);
                if (p == null) {
                    p = new LinkedHashMap<String, Object>();
                    p.put("id", String.valueOf(nextPayee++));
                    p.put("biller", Bank.Seed.text(dewaBiller().get("id")));
                    p.put("consumerNumber", number);
                    c.payees.add(p);
                }
                p.put("nickname", r.str("ShortName") == null ? number : r.str("ShortName"));
                p.put("siEnabled", "true");
                p.put("limitAmount", r.str("LimitAmount"));
                p.put("dayOfMonth", r.str("DayOfMonth"));
            }
            return r.ok("Your payment of " + bank.setting("baseCurrency") + " " + Bank.money(amount) + " for EasyPay number " + number
                    + " was successful. Reference " + ref + ".");
        } else if (r.is("loadRequests")) {
            String number = r.str("PaymentRefNumber");
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> q : c.requests) {
                if (!"bill".equals(q.get("kind")) || !"8".equals(q.get("serviceType")) || (number != null && !number.equals(q.get("consumerNumber")))) {
                    continue;
                }
                Bank.Account a = c.account(String.valueOf(q.get("accountId")));
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("requestID", q.get("requestId"));
                m.put("currencyValue", "784");
                m.put("currency", q.get("currency"));
                m.put("emailID", "0");
                m.put("loginID", String.valueOf(c.personId));
                m.put("gsmMessageID", "0");
                m.put("webRequestID", Bank.Seed.textOr(q.get("webRequestID"), "0"));
                m.put("statusValue", "1");
                m.put("status", q.get("status"));
                m.put("debitAccountID", q.get("accountId"));
                m.put("debitAccountNumber", q.get("account"));
                m.put("debitAccountTitle", a == null ? "" : a.nickname);
                m.put("date", q.get("date"));
                m.put("amount", q.get("amount"));
                m.put("settlementDate", q.get("date"));
                m.put("requestedBy", c.name);
                m.put("paymentReferenceNumber", q.get("reference"));
                m.put("requestSourceValue", "2");
                m.put("requestSource", "Mobile");
                list.add(m);
            }
            r.put("RequestList", list);
            return r.ok(null);
        } else if (r.is("deleteTemplate")) {
            Map<String, Object> p = payee(c, 8, r.str("PaymentRefNumber"));
            if (p != null) {
                c.payees.remove(p);
            }
            r.put("TemplateList", dewaTemplates(c));
            return r.ok("The template has been deleted.");
        }
        throw new Req.Refused("This service is not available.");
    }

    // ---------------------------------------------------------------------------------------------
    // SARS eFiling: payment requests raised at the revenue service, approved or rejected here

    private Object sars(Req r) {
        Bank.Customer c = r.customer();
        if (r.is("getSARSRequestList")) {
            Bank.Account acc = r.account("accountId");
            // the app asks by status code: 2 = the requests awaiting the customer's decision
            String status = "2".equals(r.str("status")) ? "Pending" : r.str("status");
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> q : c.requests) {
                if ("sars".equals(q.get("kind")) && String.valueOf(acc.id).equals(q.get("accountId"))
                        && (status == null || status.isEmpty() || status.equals(q.get("status")))) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("RequestId", q.get("requestId"));
                    m.put("RequestDate", q.get("date"));
                    m.put("TransferAmount", q.get("amount"));
                    m.put("AccountReference", q.get("reference"));
                    m.put("PaymentDate", q.get("paymentDate"));
                    m.put("FinalString", q.get("reference") + " - " + acc.currency + " " + q.get("amount") + " due " + q.get("paymentDate"));
                    list.add(m);
                }
            }
            r.put("SARSList", list);
            return r.out;
        } else if (r.is("checkTransferAmount")) {
            Bank.Account acc = r.account("accountId");
            double total = r.number("Total", 0);
            double limit = bank.settingInt("dailyTransferLimit", 100000);
            if (total > acc.available()) {
                r.put("checkTransferAmountStatus", "false");
                r.put("customerLimitCrossed", "false");
                r.put("errorMessage", "Insufficient balance in account " + acc.number + ".");
            } else {
                r.put("checkTransferAmountStatus", "true");
                r.put("customerLimitCrossed", total > limit ? "true" : "false");
                r.put("errorMessage", "");
            }
            return r.out;
        } else if (r.is("saveTransactionRequest")) {
            Bank.Account acc = r.account("accountId");
            String id = r.need("SARSCPRequestID", "request");
            Map<String, Object> q = null;
            for (Map<String, Object> x : c.requests) {
                if ("sars".equals(x.get("kind")) && id.equals(x.get("requestId"))) {
                    q = x;
                }
            }
            if (q == null || !"Pending".equals(q.get("status"))) {
                throw new Req.Refused("The SARS request is not pending.");
            }
            boolean approve = "1".equals(r.str("Action"));
            boolean needsAuthorisation = approve && r.flag("customerLimitCrossed");
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            if (approve && !needsAuthorisation) {
                double amount = Bank.Seed.number(q.get("amount"));
                if (amount > acc.available()) {
                    throw new Req.Refused("Insufficient balance in account " + acc.number + ".");
                }
                String ref = bank.newReference("SR");
                acc.post(-amount, "SARS eFiling " + q.get("reference"), ref);
                q.put("status", "Paid");
            } else {
                q.put("status", approve ? "Awaiting authorisation" : "Rejected");
            }
            result.put("needAuthorizationStatus", needsAuthorisation ? "true" : "false");
            r.put("saveTransactionRequest", result);
            return r.out;
        }
        throw new Req.Refused("This service is not available.");
    }

    // ---------------------------------------------------------------------------------------------
    // PayShap (RPP): the ShapID (mobile number proxy), primary or not, and its linked account

    private Object rpp(Req r) {
        Bank.Customer c = r.customer();
        if (r.is("isShowRPPBanner")) {
            r.put("isShow", c.rppBannerShown ? "true" : "false");
            return r.out;
        } else if (r.is("setShowRPPBanner")) {
            c.rppBannerShown = Bank.Seed.flag(r.raw("Value")) || "1".equals(r.str("Value"));
            return r.ok(null);
        } else if (r.is("validateMobileNumber")) {
            if (c.shapId == null) {
                return r.notOk("No ShapID is registered for you.");
            }
            r.put("mobile", c.shapId);
            r.put("isVerified", c.shapPrimary ? "true" : "false");
            if (c.shapLinkedAccount != 0) {
                r.put("ActivatedAccountId", String.valueOf(c.shapLinkedAccount));
            }
            return r.out;
        } else if (r.is("validateEnlistProxy") || r.is("validateDelistProxy")) {
            r.account("AccountID");
            if (c.shapId == null || !c.shapId.equals(r.str("ShapID"))) {
                r.put("message", "The ShapID does not match.");
                return r.out;
            }
            boolean enlist = r.is("validateEnlistProxy");
            r.put("proxyResponse", enlist ? "ENLIST" : "DELIST");
            if (enlist && c.shapPrimary) {
                r.put("transactionStatus", "RJCT");
                r.put("reasonMessage", "The ShapID is already your primary ShapID.");
                return r.out;
            }
            if (enlist && c.shapPrimaryElsewhere) {
                // the scheme's answer when another bank holds the customer's primary ShapID
                r.put("transactionStatus", "RJCT");
                r.put("reasonMessage", "Default proxy already exists");
                return r.out;
            }
            c.shapPrimary = enlist;
            r.put("transactionStatus", "ACCP");
            r.put("reasonMessage", "");
            r.put("message", "Your changes have been saved.");
            return r.out;
        } else if (r.is("rppLinkedAccount")) {
            Bank.Account a = r.account("AccountID");
            c.shapLinkedAccount = a.id;
            r.put("message", "Your ShapID is now linked to account " + a.number + ".");
            return r.ok(null);
        }
        throw new Req.Refused("This service is not available.");
    }
}
