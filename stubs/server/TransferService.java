/** Stand-in for the bank's server: transfers between own accounts, to beneficiaries, mobile top-ups, Saxo transfers. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Money moves here: every executed transfer lowers the debit account's balance and writes a
 * statement line, and credits the other account when it is held at this bank (protocol.md 6.6,
 * the FundTransfer, remittance, mobile payment and SAXOFundTransfer requests).
 */
final class TransferService {
    /** Keys of the remittance forms (RemittanceFormBase and its subclasses). */
    static final String F_AMOUNT = K.ss("jO+1BCCgyCFxmxUHP1IYKI==");
    static final String F_ALT_AMOUNT = K.ss("W7kPPpZcU1s7v6Rw/ilySp==");
    static final String F_PURPOSE = K.ss("oUuzvmgINGf9m6XhgAKXnt==");
    static final String F_RATE = K.ss("empPTttR9Hi4QYH0IDgMPm==");
    static final String F_DECIMALS = K.ss("7RUT7Pz0hSCGIGzXROKf9qcc2I8EJjrSb9Gg2CbUWgf=");
    static final String F_SENDER = K.ss("mWji4FVADiWOITBFhC4CTM==");
    static final String F_CURRENCY = K.ss("OYaBUJUlDfcA1OnL1gUedJ==");
    static final String F_CHARGE = K.ss("GBVZ+PP7yrs9od+/kUZXXw==");
    static final String F_BANK = K.ss("4Hj5PAfa0Gq8/wNbnuBX4U==");
    static final String F_BENE_ACCOUNT = K.ss("w3aKaUjqJ57jmWFBt5i0Ny==");
    static final String F_BENE_NAME = K.ss("02FJf9wSTWXSf/R1/CRicf==");
    static final String F_BENE_ADDRESS = K.ss("c+3NDss5kZEqM3Z6NkfZvn==");
    static final String F_SHOW_DATE = K.ss("1JIZ20nfpWYM3G/eU3m3xV==");
    static final String F_RATE_ENABLED = K.ss("HdoqI2zqLt3XOWJqwg3VrM==");
    static final String F_TYPE_ENABLED = K.ss("KZHe5qOpIICHEeavmrbfurEJ6zhCGd+2Bf7cwENccT2=");
    static final String F_RATE_NOTIFIED = K.ss("4JyfIlhvVf1kMzeWIbWnfn==");
    static final String F_RATE_TEXT = K.ss("cFcu4I30EdOLJbmab0dh4rGPK+PWvQwr4gx/CF3vwGz=");
    static final String F_CONFIRM_FLAG = K.ss("RbyDqrX0ebD/WHpkSEYnJ/fXUHGQB0/7CDoTl9pq6lN=");
    static final String F_CONFIRM_TEXT = K.ss("tqR+k5c9LchkPb6NFpyvuh4T5Bfz29IfOvJgCzpFP/c=");
    /** The beneficiary bank and intermediary (correspondent) rows of the international form (TransferPage). */
    static final String F_REMARKS = K.ss("nfbyytxyT1zYbd7y1uPQTW==");
    static final String F_BANK_NAME = K.ss("wUHFn+TCLKKd5R22us7Aik==");
    static final String F_BANK_CODE = K.ss("smMytm0H/q3+3ul4rxBGMn==");
    static final String F_ROUTING = K.ss("1PWr9WNLZDuB/nv601C0Pl==");
    static final String F_INTERMEDIARY_NAME = K.ss("bCFErEMttGMk2sNDyL6ovY==");
    static final String F_INTERMEDIARY_BANK = K.ss("z7E6Z3YmxIGYXEklQiQw/d==");
    static final String F_INTERMEDIARY_ACCOUNT = K.ss("ft1K9GbGNs3VTdQFcUpJ6y==");
    /** The mobile payment service (PaymentPage2) and its list option, destination and amount keys. */
    static final String C_MOBILE = K.ss("1RsHmJX/4bPxRFYF3Fhg+x==");
    static final String MOBILE_NUMBER = K.ss("ureaCwfIkHtARwLeMP9Z0B==");
    /** SaxoFundTransfer's debit, credit and amount keys. */
    static final String SAXO_DEBIT = K.ss("WS7vfOKunPHOUtQAN5ruhg==");
    static final String SAXO_CREDIT = K.ss("OzrSIEUmWQq3EUBt7JE26A==");
    static final String SAXO_AMOUNT = K.ss("NfxGrZhIWRnDXVYHgDi2aL==");

    /** Beneficiary templates (BeneficiaryTemplateScreen): command, actions and fields. */
    static final String C_TEMPLATES = K.ss("f7gZRBpsiuxdGJfuGwlU8ik2VQj3bPq93ZdRddw42OO=");
    static final String TP_ACCOUNT = K.ss("AcGK4HR/1ysOWHFJiZMhsu==");
    static final String TP_TYPE = K.ss("Clu/vrVA9K8Q/KeoroWlWi==");
    static final String TP_COUNT = K.ss("dKFw187YmpQzQdaMI/uEtN8sj59BmIjLUgQ9wryzs6x=");
    static final String TP_NAME = K.ss("X91uZIwEk0Sr05dLnoZt2s==");
    static final String TP_NUMBER = K.ss("ZkDymfUueIRIGLwPy3kFcO0K4kvoFhWIFLToXOD7bBc=");
    static final String TP_BENEFICIARY = K.ss("Ks6lVCZeaWU7Qi3fT3tO7b==");
    static final String TP_BANK = K.ss("eaRtumksAUT7ntktlBjmAisF4St0h83OvZvWKqrnF52=");
    static final String TP_BANK_NAME = K.ss("tdIyUFtmVFZN7mA0dzcXXs==");
    static final String TP_REFERENCE = K.ss("2fxXxdRDm3vS+UcXZ7EUYM==");
    static final String TP_TYPES = K.ss("PKo/iz7XQxR/BhBa6Q9DHB==");
    static final String TP_LIST = K.ss("gBliTeq3Xmcs4XX8cq8QWh==");
    static final String TA_TYPES = K.ss("LrJBH34JD58Tcj9iVPwxpK==");
    static final String TA_LIST = K.ss("iWKKiF95dI/3r/Nbtvq64T==");
    static final String TA_FORM = K.ss("GoooMMwTRnZ2nKdDIQC0yfQFWc8pQw+eOKIYQS3tsq0=");
    static final String TA_DELETE = K.ss("cR0+wKkovjhKV+Huk4yqgS==");
    static final String TA_REMOVE_SAVED = K.ss("RAGjgx1HvpBaLNrCe1If5e==");

    private final BankServer server;
    private final Bank bank;

    TransferService(BankServer server) {
        this.server = server;
        this.bank = server.bank;
    }

    void register() {
        server.on(K.C_TRANSFER, this::remittance);
        server.on("FundTransfer", this::fundTransfer);
        server.on(C_MOBILE, this::mobile);
        server.on("SAXOFundTransfer", this::saxo);
        server.on(C_TEMPLATES, this::templates);
    }

    // =============================================================================================
    // transfers between own accounts (TransferPage2: FundTransfer list / retrieve / save)

    private Object fundTransfer(Req r) {
        Bank.Customer c = r.customer();
        if (r.is("list")) {
            Bank.Account from = r.account("fromAccountId");
            List<Object> accounts = new ArrayList<Object>();
            Map<String, Object> currencies = new LinkedHashMap<String, Object>();
            Map<String, Object> tenors = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : bank.settingMap("currencies").entrySet()) {
                Map<String, Object> cur = Bank.Seed.map(e.getValue());
                currencies.put(e.getKey(), e.getKey());
                tenors.put(e.getKey(), Bank.Seed.textOr(cur.get("tenors"), "SP:Spot"));
            }
            for (Bank.Account a : c.accounts) {
                if (a.hasOption(3) && a.active) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("account", a.number);
                    m.put("currencySymbol", a.currency);
                    m.put("title", a.nickname);
                    m.put("accountID", String.valueOf(a.id));
                    accounts.add(m);
                }
            }
            r.put("crossCurrencyEnabled", "1");
            r.put("onlyForAllowedCurrencies", "0");
            r.put("currencyList", currencies);
            r.put("tenorList", tenors);
            r.put("tenorConfirmationMessage", new LinkedHashMap<String, Object>());
            r.put("confirmationMessage", Bank.Seed.textOr(bank.settings.get("crossCurrencyConfirmation"), ""));
            r.put("AccountList", accounts);
            r.put("fromAccountId", String.valueOf(from.id));
            return r.out;
        } else if (r.is("retrieve")) {
            Bank.Account from = r.account("fromAccountId");
            String to = r.need("toCurrency", "currency");
            if (bank.settingMap("currencies").get(to) == null) {
                throw new Req.Refused("The currency " + to + " is not offered.");
            }
            String tenor = r.str("tenor") == null ? "SP" : r.str("tenor");
            Map<String, Object> detail = new LinkedHashMap<String, Object>();
            // one unit of the credit currency in the debit currency
            detail.put("currencyRate", String.valueOf(Bank.round(bank.rate(to) / bank.rate(from.currency), 6)));
            detail.put("debitCurrDecimal", String.valueOf(bank.decimals(from.currency)));
            detail.put("creditCurrDecimal", String.valueOf(bank.decimals(to)));
            detail.put("tenor", tenor);
            r.put("RateStatus", "OK");
            r.put("templateDetail", detail);
            return r.out;
        } else if (r.is("save")) {
            return ownTransfer(r, c);
        }
        throw new Req.Refused("This service is not available.");
    }

    /** Executes a transfer between two of the customer's accounts (or into a new call account). */
    private Object ownTransfer(Req r, Bank.Customer c) {
        Bank.Account from = r.account("fromAccountId");
        double amount = r.number("amount", 0);
        if (amount <= 0) {
            throw new Req.Refused("Please enter an amount greater than zero.");
        }
        Bank.Account to;
        if ("1".equals(r.str("selectedForCallAccount")) || r.integer("toAccountId", 0) == 0) {
            String currency = r.need("toCurrency", "currency");
            if (bank.settingMap("currencies").get(currency) == null) {
                throw new Req.Refused("The currency " + currency + " is not offered.");
            }
            to = openCallAccount(c, currency);
        } else {
            to = r.account("toAccountId");
        }
        if (to.id == from.id) {
            throw new Req.Refused("Please choose two different accounts.");
        }
        double credit = Bank.round(amount, bank.decimals(to.currency));
        double debit = bank.convert(credit, to.currency, from.currency);
        if (debit > from.available()) {
            throw new Req.Refused("Insufficient balance in account " + from.number + ".");
        }
        String ref = bank.newReference("FT");
        from.post(-debit, "Transfer to " + to.number, ref);
        to.post(credit, "Transfer from " + from.number, ref);
        String msg = "Transfer of " + to.currency + " " + Bank.money(credit) + " to " + to.number
                + " completed (debited " + from.currency + " " + Bank.money(debit) + "). Reference " + ref + ".";
        r.put("debitAmount", Bank.money(debit));
        r.put("amount", Bank.money(credit));
        r.put("referenceNumber", ref);
        return r.ok(msg);
    }

    private Bank.Account openCallAccount(Bank.Customer c, String currency) {
        for (Bank.Account a : c.accounts) {
            if (a.currency.equals(currency) && a.nickname.startsWith("Call Deposit")) {
                return a;
            }
        }
        int id = bank.newId();
        Bank.Account first = c.accounts.get(0);
        String number = first.part(0) + "-" + first.part(1) + "-" + first.part(2) + "-30110-000-" + id;
        Bank.Account a = new Bank.Account(c, id, number, c.name, currency);
        for (Bank.Option o : first.options) {
            if (o.id == 1 || o.id == 3 || o.id == 156) {
                a.options.add(o);
            }
        }
        c.accounts.add(a);
        return a;
    }

    // =============================================================================================
    // transfers to beneficiaries (MenuEntry / RemittanceFormBase: types, list, form, save, preview, submit)

    private Object remittance(Req r) {
        Bank.Customer c = r.customer();
        String a = r.action;
        if (K.A_TRANSFER_TYPES.equals(a)) {
            Bank.Account acc = r.account(K.ID);
            List<Object> list = new ArrayList<Object>();
            if (acc.hasOption(52)) {
                for (Object o : bank.settingList("transferTypes")) {
                    Map<String, Object> t = Bank.Seed.map(o);
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put(K.ENTRY_ID, Bank.Seed.text(t.get("id")));
                    m.put(K.NAME, Bank.Seed.text(t.get("name")));
                    list.add(m);
                }
            }
            r.put(K.A_LIST, list);
            return r.out;
        } else if (K.A_LIST.equals(a)) {
            return beneficiaries(r, c);
        } else if (K.A_FORM.equals(a)) {
            return form(r, c);
        } else if (K.A_SAVE.equals(a) || K.A_EXPORT.equals(a)) {
            return preview(r, c);
        } else if (K.A_VALIDATE.equals(a)) {
            return submit(r, c);
        } else if ("retrieveFTAInvoiceDetail".equals(a)) {
            return invoice(r);
        }
        throw new Req.Refused("This service is not available.");
    }

    private static boolean typeMatches(Bank.Beneficiary b, int code) {
        return b.transferType == code || (code == 4 && b.transferType == 28);
    }

    private Object beneficiaries(Req r, Bank.Customer c) {
        if (c.account(r.str(K.BENE_ACCOUNT)) == null) {
            throw new Req.Refused("The account was not found.");
        }
        int code = r.integer(K.TRANSFER_CODE, -1);
        String search = r.str(K.SEARCH) == null ? "" : r.str(K.SEARCH).trim().toLowerCase();
        int page = Math.max(1, r.integer(K.PAGE, 1));
        int size = r.integer(K.PAGE_SIZE, 20);
        List<Object> list = new ArrayList<Object>();
        int index = 0;
        for (Bank.Beneficiary b : c.beneficiaries) {
            if (!typeMatches(b, code) || (!search.isEmpty() && !b.name.toLowerCase().contains(search) && !b.account.contains(search))) {
                continue;
            }
            index++;
            if (search.isEmpty() && (index <= (page - 1) * size || index > page * size)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put(K.ENTRY_ID, String.valueOf(b.id));
            m.put(K.NAME, b.name + " - " + b.account);
            list.add(m);
        }
        r.put(K.BENE_LIST, list);
        return r.out;
    }

    private double charge(int transferType) {
        Object o = bank.settingMap("transferCharges").get(String.valueOf(transferType));
        return o == null ? (transferType == 1 || transferType == 3 ? 0 : 10) : Bank.Seed.number(o);
    }

    /** The form of a transfer to a beneficiary: its details, rate, charge and purpose codes. */
    private Object form(Req r, Bank.Customer c) {
        Bank.Account from = r.account(K.ID);
        Bank.Beneficiary b = c.beneficiary(r.integer(K.ENTRY_ID, -1));
        if (b == null) {
            throw new Req.Refused("The beneficiary was not found.");
        }
        int code = r.integer(K.TRANSFER_CODE, b.transferType);
        double rate = Bank.round(bank.rate(b.currency) / bank.rate(from.currency), 6);
        double charge = bank.convert(charge(b.transferType), bank.setting("baseCurrency"), from.currency);
        Map<String, Object> labels = new LinkedHashMap<String, Object>();
        labels.put(F_SENDER, from.number);
        labels.put(F_CURRENCY, b.currency);
        labels.put(F_CHARGE, Bank.money(charge));
        labels.put(F_BANK, b.bank);
        labels.put(F_BENE_ACCOUNT, b.account);
        labels.put(F_BENE_NAME, b.name);
        labels.put(F_BENE_ADDRESS, b.country);
        labels.put(F_RATE, String.valueOf(rate));
        labels.put(F_DECIMALS, String.valueOf(bank.decimals(from.currency)));
        labels.put(F_SHOW_DATE, b.transferType == 1 ? "false" : "true");
        labels.put("ValueDate", Bank.today());
        labels.put("charge", from.currency + " " + Bank.money(charge));
        labels.put("BeneficiaryIBAN", b.iban);
        labels.put("SpaceValidationNeeded", "false");
        labels.put(F_REMARKS, "");
        labels.put(F_BANK_NAME, b.bank);
        labels.put(F_BANK_CODE, b.bic);
        labels.put(F_ROUTING, b.country);
        // transfers abroad go through the bank's correspondent
        boolean abroad = b.transferType == 24 || b.transferType == 77;
        labels.put(F_INTERMEDIARY_NAME, abroad ? bank.setting("name") : "");
        labels.put(F_INTERMEDIARY_BANK, abroad ? Bank.Seed.textOr(bank.settings.get("correspondentBic"), "") : "");
        labels.put(F_INTERMEDIARY_ACCOUNT, "");
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put(K.FORM_OPTIONS, new LinkedHashMap<String, Object>(bank.settingMap("purposeCodes")));
        r.put(K.FORM_LABELS, labels);
        r.put(K.FORM_DATA, data);
        r.put(F_RATE_ENABLED, b.currency.equals(from.currency) ? "false" : "true");
        r.put(F_TYPE_ENABLED, "true");
        r.put(F_RATE_NOTIFIED, "false");
        r.put(F_RATE_TEXT, "1 " + b.currency + " = " + rate + " " + from.currency);
        r.put("isTransactionTypeCodeEnabled", "false");
        r.put("isNoQuoteCurrencyRequest", "false");
        r.put("IsIndicativeRate", b.currency.equals(from.currency) ? "false" : "true");
        r.put("isSingleTokenBene", "false");
        r.put("COPStatus", b.transferType == 1 ? "MATCH" : "");
        r.put("transferCode", String.valueOf(code));
        return r.out;
    }

    private String pendingKey(Req r) {
        return "transfer:" + r.str(K.FORM_ACCOUNT) + ":" + r.str(K.FORM_CODE);
    }

    private Map<String, Object> pending(Req r) {
        Map<String, Object> m = r.session.pending.get(pendingKey(r));
        return m == null ? new LinkedHashMap<String, Object>() : m;
    }

    /** Save / preview: the values are kept for the submit; the reply tells amounts, charge and any extra confirmation. */
    private Object preview(Req r, Bank.Customer c) {
        Map<String, Object> values = new LinkedHashMap<String, Object>(r.in);
        Transfer t = new Transfer(r, c, values);
        r.session.pending.put(pendingKey(r), new LinkedHashMap<String, Object>(values));
        r.put(F_RATE, String.valueOf(t.rate));
        r.put(F_CHARGE, Bank.money(t.charge));
        r.put("debitAmount", Bank.money(t.debit));
        r.put("creditAmount", Bank.money(t.amount));
        r.put("ValueDate", Bank.today());
        boolean large = t.debit > bank.settingInt("largeTransferConfirmation", 10000);
        r.put(F_CONFIRM_FLAG, large ? "true" : "false");
        r.put(F_CONFIRM_TEXT, large ? "You are about to transfer " + t.from.currency + " " + Bank.money(t.debit) + ". Do you want to continue?" : "");
        return r.out;
    }

    /** Submit: the transfer is executed. */
    private Object submit(Req r, Bank.Customer c) {
        Map<String, Object> values = pending(r);
        values.putAll(r.in);
        Transfer t = new Transfer(r, c, values);
        if (t.debit > t.from.available()) {
            throw new Req.Refused("Insufficient balance in account " + t.from.number + ".");
        }
        String ref = bank.newReference("TR");
        String purpose = Bank.Seed.text(values.get(F_PURPOSE));
        t.from.post(-(t.debit - t.charge), "Transfer to " + t.bene.name + " " + t.bene.account
                + (purpose == null || purpose.trim().isEmpty() ? "" : " (" + purpose.trim() + ")"), ref);
        if (t.charge > 0) {
            t.from.post(-t.charge, "Transfer charges " + ref, ref);
        }
        Bank.Account internal = bank.accountByNumber(t.bene.account);
        if (internal != null) {
            internal.post(bank.convert(t.amount, t.bene.currency, internal.currency), "Transfer from " + c.name, ref);
        }
        r.session.pending.remove(pendingKey(r));
        r.put("referenceNumber", ref);
        return r.ok("Your transfer of " + t.bene.currency + " " + Bank.money(t.amount) + " to " + t.bene.name
                + " has been " + (internal != null ? "completed" : "submitted") + ". Reference " + ref + ".");
    }

    /** The amounts of a transfer to a beneficiary, from the form's values. */
    private final class Transfer {
        final Bank.Account from;
        final Bank.Beneficiary bene;
        final double amount;
        final double rate;
        final double charge;
        final double debit;

        Transfer(Req r, Bank.Customer c, Map<String, Object> values) {
            from = c.account(Bank.Seed.text(values.get(K.FORM_ACCOUNT)));
            bene = c.beneficiary((int) Bank.Seed.number(values.get(K.FORM_CODE)));
            if (from == null || bene == null) {
                throw new Req.Refused("The account or the beneficiary was not found.");
            }
            double a = Bank.Seed.number(values.get(F_AMOUNT));
            if (a <= 0) {
                a = Bank.Seed.number(values.get(F_ALT_AMOUNT));
            }
            if (a <= 0) {
                throw new Req.Refused("Please enter an amount greater than zero.");
            }
            amount = Bank.round(a, bank.decimals(bene.currency));
            rate = Bank.round(bank.rate(bene.currency) / bank.rate(from.currency), 6);
            charge = bank.convert(charge(bene.transferType), bank.setting("baseCurrency"), from.currency);
            debit = bank.convert(amount, bene.currency, from.currency) + charge;
        }
    }

    /** FTA invoice lookup (UAE local transfers). */
    private Object invoice(Req r) {
        String number = r.need("invoiceNumber", "invoice number");
        Map<String, Object> inv = Bank.Seed.map(bank.settingMap("invoices").get(number));
        if (inv.isEmpty()) {
            r.put("invoiceStatusDescription", "Invoice not found");
            r.put("acceptInvoice", "false");
            r.put("invoiceValue", "0");
            return r.out;
        }
        boolean paid = Bank.Seed.flag(inv.get("paid"));
        r.put("invoiceStatusDescription", paid ? "Paid" : "Unpaid");
        r.put("acceptInvoice", paid ? "false" : "true");
        r.put("invoiceValue", Bank.money(Bank.Seed.number(inv.get("value"))));
        return r.out;
    }

    // =============================================================================================
    // mobile payments / wallet top-up (PaymentPage2)

    private Object mobile(Req r) {
        Bank.Customer c = r.customer();
        Map<String, Object> op = Bank.Seed.map(bank.settingMap("mobileOperators").values().iterator().next());
        if (K.A_LIST.equals(r.action)) {
            r.account(K.ID);
            List<Object> list = new ArrayList<Object>();
            list.add(c.mobile);
            for (Map<String, Object> p : c.payees) {
                if ("mobile".equals(p.get("kind"))) {
                    list.add(Bank.Seed.text(p.get("consumerNumber")));
                }
            }
            r.put(K.MOBILE_LIST, list);
            r.put(K.MOBILE_MIN, Bank.Seed.text(op.get("min")));
            r.put(K.MOBILE_MAX, Bank.Seed.text(op.get("max")));
            r.put(K.MOBILE_CURRENCY, Bank.Seed.text(op.get("currency")));
            r.put(K.MOBILE_DECIMALS, Bank.Seed.text(op.get("decimals")));
            return r.out;
        }
        if (!K.A_VALIDATE.equals(r.action)) {
            throw new Req.Refused("This service is not available.");
        }
        Bank.Account acc = r.account(K.ID);
        String number = r.need(MOBILE_NUMBER, "mobile number");
        double amount = r.number(K.AMOUNT, 0);
        if (amount < Bank.Seed.number(op.get("min")) || amount > Bank.Seed.number(op.get("max"))) {
            throw new Req.Refused("The amount must be between " + Bank.Seed.text(op.get("min")) + " and " + Bank.Seed.text(op.get("max")) + ".");
        }
        String currency = Bank.Seed.text(op.get("currency"));
        double debit = bank.convert(amount, currency, acc.currency);
        if (debit > acc.available()) {
            throw new Req.Refused("Insufficient balance in account " + acc.number + ".");
        }
        String ref = bank.newReference("MP");
        acc.post(-debit, Bank.Seed.text(op.get("name")) + " payment " + number, ref);
        if (!number.equals(c.mobile)) {
            boolean known = false;
            for (Map<String, Object> p : c.payees) {
                known |= "mobile".equals(p.get("kind")) && number.equals(p.get("consumerNumber"));
            }
            if (!known) {
                Map<String, Object> p = new LinkedHashMap<String, Object>();
                p.put("kind", "mobile");
                p.put("consumerNumber", number);
                c.payees.add(p);
            }
        }
        return r.ok("Payment of " + currency + " " + Bank.money(amount) + " to " + number + " was successful. Reference " + ref + ".");
    }

    // =============================================================================================
    // Saxo (investment) transfers

    private Object saxo(Req r) {
        Bank.Customer c = r.customer();
        if (r.is("getAvailableWithdrawalBalance")) {
            Bank.Account a = r.account("AccountID");
            r.put("Available Withdrawal Balance", Bank.money(Math.max(0, a.available())));
            return r.ok(null);
        }
        Bank.Account debit = c.account(r.str(SAXO_DEBIT));
        Bank.Account credit = c.account(r.str(SAXO_CREDIT));
        double amount = r.number(SAXO_AMOUNT, 0);
        if (debit == null || credit == null) {
            return r.notOk("Please select the debit and the credit account.");
        }
        if (amount <= 0) {
            return r.notOk("Please enter an amount greater than zero.");
        }
        if (amount > debit.available()) {
            return r.notOk("The amount exceeds the available balance of " + debit.currency + " " + Bank.money(debit.available()) + ".");
        }
        double creditAmount = bank.convert(amount, debit.currency, credit.currency);
        if (r.is("validate")) {
            r.put("Debit Account", debit.number);
            r.put("Credit Account", credit.number);
            r.put("Debit Amount Symbol", debit.currency);
            r.put("Credit Amount Symbol", credit.currency);
            r.put("Debit FC Amount", Bank.money(amount));
            r.put("Credit FC Amount", Bank.money(creditAmount));
            r.put("Debit LC Amount", Bank.money(bank.convert(amount, debit.currency, bank.setting("baseCurrency"))));
            r.put("Credit LC Amount", Bank.money(bank.convert(creditAmount, credit.currency, bank.setting("baseCurrency"))));
            r.put("Rate", String.valueOf(Bank.round(bank.rate(debit.currency) / bank.rate(credit.currency), 6)));
            return r.ok(null);
        }
        if (r.is("saveRequest")) {
            String ref = bank.newReference("SX");
            debit.post(-amount, "Investment transfer to " + credit.number, ref);
            credit.post(creditAmount, "Investment transfer from " + debit.number, ref);
            return r.ok("Your transfer request has been saved. Reference " + ref + ".");
        }
        throw new Req.Refused("This service is not available.");
    }

    // =============================================================================================
    // beneficiary templates: types, list, form data, save (a new beneficiary), delete, IBAN checks

    private Object templates(Req r) {
        Bank.Customer c = r.customer();
        if (r.has(TP_ACCOUNT) && c.account(r.str(TP_ACCOUNT)) == null) {
            throw new Req.Refused("The account was not found.");
        }
        String a = r.action == null ? "" : r.action;
        Map<String, Object> types = new LinkedHashMap<String, Object>();
        for (Object o : bank.settingList("transferTypes")) {
            Map<String, Object> t = Bank.Seed.map(o);
            types.put(Bank.Seed.text(t.get("id")), Bank.Seed.text(t.get("name")));
        }
        if (TA_TYPES.equals(a)) {
            r.put(TP_TYPES, types);
            r.put(TP_COUNT, String.valueOf(c.beneficiaries.size()));
            return r.out;
        } else if (TA_FORM.equals(a)) {
            Map<String, Object> accountTypes = new LinkedHashMap<String, Object>();
            accountTypes.put("1", "Current account");
            accountTypes.put("2", "Savings account");
            r.put("FasterPaymentAccountTypeList", accountTypes);
            r.put("UKGBPChapsPaymentAccountTypeList", new LinkedHashMap<String, Object>(accountTypes));
            r.put("rppBankList", new LinkedHashMap<String, Object>(bank.settingMap("rppBanks")));
            r.put("EnableIBANValidation", "true");
            r.put("HideIBAN", "false");
            r.put("SpaceValidationNeeded", "false");
            r.put(TP_COUNT, String.valueOf(c.beneficiaries.size()));
            return r.out;
        } else if (TA_LIST.equals(a)) {
            int type = r.integer(TP_TYPE, -1);
            List<Object> list = new ArrayList<Object>();
            for (Bank.Beneficiary b : c.beneficiaries) {
                if (type < 0 || b.transferType == type) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put(TP_NAME, b.name);
                    m.put(TP_NUMBER, b.account);
                    m.put(TP_BANK_NAME, b.bank);
                    m.put(TP_REFERENCE, String.valueOf(b.id));
                    m.put("Status", "1");
                    list.add(m);
                }
            }
            r.put(TP_LIST, list);
            return r.out;
        } else if (K.A_EXPORT.equals(a)) {
            String number = r.need(TP_NUMBER, "account number");
            String name = r.first(TP_BENEFICIARY, TP_NAME);
            if (name == null) {
                throw new Req.Refused("Please enter the beneficiary's name.");
            }
            int type = r.integer(TP_TYPE, 2);
            if (!types.containsKey(String.valueOf(type))) {
                type = 2;
            }
            for (Bank.Beneficiary b : c.beneficiaries) {
                if (b.account.equals(number) && b.transferType == type) {
                    throw new Req.Refused("This beneficiary is already saved.");
                }
            }
            Bank.Account internal = bank.accountByNumber(number);
            String currency = internal != null ? internal.currency : bank.setting("baseCurrency");
            String bankName = r.first(TP_BANK_NAME, TP_BANK);
            Bank.Beneficiary b = new Bank.Beneficiary(bank.newId(), name, number, bankName == null ? "" : bankName, currency, type,
                    number.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{8,30}") ? number : "", "");
            c.beneficiaries.add(b);
            bank.send(c, "SMS", "A new beneficiary (" + name + ", " + number + ") was added to your mobile banking.");
            r.put(TP_NUMBER, number);
            r.put(TP_REFERENCE, String.valueOf(b.id));
            return r.ok("The beneficiary " + name + " has been saved.");
        } else if (TA_DELETE.equals(a) || TA_REMOVE_SAVED.equals(a)) {
            Bank.Beneficiary found = null;
            for (Bank.Beneficiary b : c.beneficiaries) {
                if (String.valueOf(b.id).equals(r.str(TP_REFERENCE)) || (TA_REMOVE_SAVED.equals(a) && b.account.equals(r.str(TP_NUMBER)))) {
                    found = b;
                }
            }
            if (found == null) {
                throw new Req.Refused("The beneficiary was not found.");
            }
            c.beneficiaries.remove(found);
            return r.ok("The beneficiary " + found.name + " has been deleted.");
        } else if ("validateBeneficiaryIBAN".equals(a)) {
            String iban = r.need("IBAN", "IBAN").replace(" ", "").toUpperCase();
            boolean valid = ibanValid(iban);
            r.put("IBANResponse", valid ? "VALID" : "INVALID");
            Map<String, Object> details = new LinkedHashMap<String, Object>();
            Bank.Account internal = null;
            for (Bank.Customer x : bank.customers) {
                for (Bank.Account acc : x.accounts) {
                    if (acc.iban.equals(iban)) {
                        internal = acc;
                    }
                }
            }
            if (valid) {
                details.put("title", internal != null ? internal.name : "Account holder");
                details.put("accountType", internal != null ? internal.nickname : "Account");
            }
            r.put("accountDetails", details);
            r.put("COPResult", internal != null ? "MATCH" : "NO_MATCH");
            r.put("RefID", Wire.randomHex(6));
            return r.out;
        } else if ("confirmIBANValidation".equals(a) || "cancelIBANValidation".equals(a)) {
            return r.ok(null);
        } else if ("validateBeneficiaryShapId".equals(a)) {
            String shap = r.need("shapId", "ShapID");
            boolean known = false;
            for (Bank.Customer x : bank.customers) {
                known |= shap.equals(x.shapId);
            }
            r.put("isValid", known ? "true" : "false");
            return r.out;
        }
        throw new Req.Refused("This service is not available.");
    }

    /** The ISO 13616 check of an IBAN (mod 97). */
    static boolean ibanValid(String iban) {
        if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{8,30}")) {
            return false;
        }
        String moved = iban.substring(4) + iban.substring(0, 4);
        int mod = 0;
        for (char ch : moved.toCharArray()) {
            int v = Character.isDigit(ch) ? ch - '0' : ch - 'A' + 10;
            mod = (int) ((mod * (v >= 10 ? 100L : 10L) + v) % 97);
        }
        return mod == 1;
    }
}
