/** Stand-in for the bank's server: investments (instruments, quotes, orders, portfolio, limits) and FX deals. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The trading account options (TypeFactory 143 to 177): instrument search, quotes, orders (a buy
 * reserves cash, a sell adds cash, both change the holdings), the portfolio, the account's trading
 * limits and activity flags (dormancy, disclosure acceptance), the price history chart, and the
 * FX buy/sell between own accounts of TradeOrderPage.
 */
final class TradeService {
    static final String T_SYMBOL = K.ss("3ixLuc+j5IxOhM+/MrIYwo==");
    static final String T_DESCRIPTION = K.ss("772+CRIzSrCviQbCD493uK==");
    static final String T_NAME = K.ss("ECFJ9gra8QCfwSIS82Td9D==");
    static final String T_ROWS = K.ss("D8YioPBEToZwKVWUo9JJeD==");
    static final String T_QUANTITY = K.ss("h9bT4IYWaTzUlpElNBZZ0b==");
    static final String T_SIDE = K.ss("4mHczitndOcGsoram4aWAaLqsCPNjeI24STUMiQhk5R=");
    static final String T_VALUE = K.ss("qVbTFqGQa3o/PgQHNn5Y/9cGI2EbFDGHk5z9T7EJF3L=");
    static final String T_CHANGE = K.ss("12ASkV1Pcve5/mdk7FvREO==");
    static final String T_CURRENCY = K.ss("FPIdaNYeXQs9ITW9OK/0Xu==");
    static final String T_RESULT = K.ss("zEOTN+Pp395r/0fBhVWt9Y==");
    static final String T_CODE = K.ss("B/cGJN+Vg5UJ2cPt+Y1UDl==");
    static final String T_PRICE = K.ss("YeHCNc4/fNZkJEIFyyr1wF==");
    static final String T_DATE = K.ss("Qfh5vZUyPKqc30V+HRj7Mv==");
    static final String T_BID = K.ss("yraNKAoMvFgF4RtkqrxiMO==");
    static final String T_ASK = K.ss("voOpSe23+MmWSdoLEFwH0E==");
    static final String T_HIGH = K.ss("tV+VGmI/3gG1DwEcisYs7w==");
    static final String T_LOW = K.ss("dQWwHqmwFJ+dx1kN/sqhan==");
    static final String T_NUMBER = K.ss("BJIGBQjzPjl2AKuZB3AJ8pb1rsi2iLVdHJA/Flk5GW2=");
    static final String T_CASH = K.ss("/xt3IeROit9gqS0bVwSsdO==");
    static final String T_VALID = K.ss("U7EPEPA+lBxP1v7UF6UZyC==");
    static final String T_VALID_YES = K.ss("jHu1pao4jHz1dFzYsGuwIy==");
    static final String T_LIMITS = K.ss("iig9b/qwDkjetVju+y9k+D==");
    static final String T_MIN = K.ss("5h3bPBEA+2s8ww7v0BXgsK==");
    static final String T_MAX = K.ss("7mdUc1VROGkRVsOkFaGqlG==");
    static final String T_STATUS = K.ss("kKrfCvThROWO+q4QSjhbME==");
    static final String T_STATUS_FAILED = K.ss("6aEkzZFsMkOgsr0pot41fb==");
    static final String T_FIRST = K.ss("2eh9CuCi8od0O4EaGuMpgm==");
    static final String T_SECOND = K.ss("jnu0AUnVX3I8l8dLYFuQ3t==");
    static final String T_LIST_ROWS = K.ss("KLGTDq1dB4s7kwMjtvdn/N==");
    static final String T_OVERVIEW_ROWS = K.ss("9bMeDYM63Llo+IL9zbyKOU==");
    static final String T_FLAG = K.ss("HgbYWWKNnXAo49SpHKwUtd==");
    static final String T_BRANCH = K.ss("cIFP0bq3db0vtMJxoEqzmY==");
    static final String T_ACCOUNT = K.ss("uDgms5Zec4T7ZLOfFOUigO==");
    static final String T_LABEL = K.ss("XihVdm1glJ120euYIJW+9T==");
    static final String T_DETAIL = K.ss("w9SiRwf8f6hzdDk7G8zooU==");
    static final String T_OVERVIEW_AMOUNT = K.ss("y7fTby0qDF6F9bzK/g+afV==");
    static final String T_STATUS_ID = K.ss("3pGvfvrhmgnr7EqjFUUQJA==");
    static final String T_SYMBOL_IN = K.ss("3ixLuc+j5IxOhM+/MrIYwo==");
    /** The order's side: the label of the option chosen on the order form (buy or sell). */
    static final String T_ORDER_SIDE = K.ss("cIFP0bq3db0vtMJxoEqzmY==");
    /** The quantity entered on the order form. */
    static final String T_ORDER_UNITS = K.ss("uDgms5Zec4T7ZLOfFOUigO==");
    /** The label of the order type the form offers first, a market order. */
    static final String MARKET = K.ss("GANK7M8dzqld4jpHbd+q7o==");
    /** The label of the limit order type. */
    static final String LIMIT = K.ss("SLX/0fQHmFOuSEfYpL+69N==");
    /** The order's type, its validity, limit and stop price, as the order form sends them. */
    static final String T_ORDER_TYPE = K.ss("I3m0wNUjgJYkM72Og7MtMf==");
    static final String T_ORDER_VALIDITY = K.ss("w9SiRwf8f6hzdDk7G8zooU==");
    static final String T_LIMIT_PRICE = K.ss("uS+nkk8eTW09qhCqCA+Trr==");
    static final String T_STOP_PRICE = K.ss("+9VDyCpA8gy6H8ik2VJPya==");
    /** An order's limit price in the limits list. */
    static final String T_ORDER_LIMIT = K.ss("QC6ms52OZ11+hkNv+kY8C7PqnLy1qYvMdhb/ZW38B5S=");
    /** The paging cursor (an order number) and direction of the order lists. */
    static final String T_CURSOR = K.ss("F9bV3MQyjBEr+bciL0gbm7qDQsp7APUvkytP3sEWM+R=");
    static final String T_DIRECTION = K.ss("bpEJSdDb8rIeqpGWU1BK1p==");
    private static final int PAGE = 10;
    private static final int MAX_UNITS = 100000;
    /** The label of the order form's sell option. */
    static final String SIDE_SELL = K.ss("spGcGpm4BNnjill+di23Vo==");
    /**
     * The market key the order form offers (the portfolio screen's orders); it comes back with every
     * order. The trading account screen (module 2) offers the local market under the country's key.
     */
    static final String MARKET_KEY = K.ss("2Q3MFvaX7uZiUD4FHCLCpC==");
    static final String LOCAL_MARKET_KEY = K.ss("EnnoM/T+s07wy/HHv3zJPY==");
    /** The trading screen asking: 2 the trading account screen, 3 the portfolio screen. */
    static final String T_MODULE = K.ss("IROrtomhzh2X8RCWSpG3vX==");
    static final String A_RECORDS_CHART = K.A_LIST;
    static final String A_STATEMENT = K.ss("jmusrkfvSnvUZ2ge5z6aXxQoqJCsV/ZzI62g0Ou3/b8=");
    static final String A_SEARCH = K.ss("uwBNUaTzJIu4ABoDjsc3bY==");
    static final String A_QUOTE = K.ss("ctNjoKSUzJDuo8XNAjErAO==");
    static final String A_ORDER = K.ss("3pbHZM/amNAoYabMsbsRkJ0IyeTmWxphy0UCnsEwkB3=");
    static final String A_CASH = K.ss("d38p3c5IdwTsxqR8ps7bF5dZRaG0tRIYbu1wDpSs8jt=");
    static final String A_ACTIVITY = K.ss("B7Fj6UtfyADITCabQp9hi44porhjSYRWbUKySIApZtA=");
    static final String A_PORTFOLIO = K.ss("bgQ8jDFg0i+TYP2WkJu50VQNhPcABBn9uuuh4+fHk0n=");
    static final String A_LIMIT = K.ss("TeUDHqE8QbbRlD1GbKAzG4P91CZO0+t23NpvlbYcKN9=");
    /** Cancels an open order (the limits list's first button). */
    static final String A_CANCEL = K.ss("L1qt5gqX9iYI+sUN1raH7I==");
    /** Gives an open order a new limit price (the limits list's second button). */
    static final String A_NEW_LIMIT = K.ss("gaCQ9Nvj10EjPsyXFn3DJr==");
    static final String A_ORDERS = K.ss("IaNlFGKkitwyor9LcEcn8T==");
    static final String A_OVERVIEW = K.ss("/yl68B38wtVs4mPjIWEwmB==");
    // TradeOrderPage (FX buy/sell between own accounts)
    static final String C_FX = K.ss("qZgvc9ymTVmFi37t5lgJHyaaLJFrB2M9O4ytOkb4tRF=");
    static final String FX_QUERY = K.ss("qbWv+qsoJqBGYSjOqwr/TQ==");
    static final String FX_QUOTE = K.ss("aU0X+N+6oB6BWhd3xm4pra==");
    static final String FX_SEND = K.ss("k3PfcS4VUNHn7PKf8mfhEl==");
    /** The account credited and the account debited (the page sends the debited one first). */
    static final String FX_TARGET = K.ss("p8/TlZSKD10JQU0DLohFDd==");
    static final String FX_SOURCE = K.ss("egsEVT1GvP/0F9dozk/09a==");
    static final String FX_RATE = K.ss("LzfA8lq/bXoX7Q4+gdHz5p==");
    static final String FX_SELL = K.ss("14aQqJbBSwVBZ0dQqzF2pC==");
    static final String FX_BUY = K.ss("e4SwW+utFt0O5IixkDj7kb==");
    static final String FX_VALUE = K.ss("NfxGrZhIWRnDXVYHgDi2aL==");
    static final String FX_DATA = K.ss("LZyCMR24KmAvcUOlSSXdyr==");

    private final BankServer server;
    private final Bank bank;
    private int nextOrder = 1000;

    TradeService(BankServer server) {
        this.server = server;
        this.bank = server.bank;
    }

    void register() {
        server.on(K.C_TRADE, this::trade);
        server.on("Portfolio", this::portfolioDisclosure);
        server.on(C_FX, this::fx);
    }

    private Map<String, Object> instrument(String symbol) {
        for (Object o : bank.settingList("instruments")) {
            Map<String, Object> i = Bank.Seed.map(o);
            if (Bank.Seed.text(i.get("symbol")).equalsIgnoreCase(symbol == null ? "" : symbol.trim())) {
                return i;
            }
        }
        return null;
    }

    /** The customer's holding of a symbol (created empty on demand). */
    private Map<String, Object> holding(Bank.Customer c, String symbol) {
        for (Map<String, Object> q : c.requests) {
            if ("holding".equals(q.get("kind")) && symbol.equalsIgnoreCase(String.valueOf(q.get("symbol")))) {
                return q;
            }
        }
        Map<String, Object> h = new LinkedHashMap<String, Object>();
        h.put("kind", "holding");
        h.put("symbol", symbol);
        h.put("quantity", 0.0);
        c.requests.add(h);
        return h;
    }

    private Bank.Account tradingAccount(Req r, Bank.Customer c) {
        Bank.Account a = c.account(r.str(K.ACC));
        return a != null ? a : c.accounts.get(0);
    }

    private Object trade(Req r) {
        Bank.Customer c = r.customer();
        String a = r.action == null ? "" : r.action;
        if (A_RECORDS_CHART.equals(a)) {
            List<Object> list = new ArrayList<Object>();
            Map<String, Object> inst = Bank.Seed.map(bank.settingList("instruments").isEmpty() ? null : bank.settingList("instruments").get(0));
            double price = Bank.Seed.number(inst.get("price"));
            int n = Math.max(5, Math.min(30, r.integer(K.ACC, 10)));
            for (int i = n; i >= 1; i--) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                double p = Bank.round(price * (1 + 0.01 * Math.sin(i)), 2);
                m.put(K.P_LIMIT, String.valueOf(p));
                m.put(T_NAME, "D-" + i);
                list.add(m);
            }
            r.put(K.HISTORY_LIST, list);
            return r.out;
        } else if (A_STATEMENT.equals(a)) {
            // The instruments that may be ordered, with the least and the most units per order.
            List<Object> list = new ArrayList<Object>();
            for (Object o : bank.settingList("instruments")) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put(T_SYMBOL, Bank.Seed.text(Bank.Seed.map(o).get("symbol")));
                m.put(T_MIN, "1");
                m.put(T_MAX, String.valueOf(MAX_UNITS));
                list.add(m);
            }
            r.put(T_LIMITS, list);
            return r.out;
        } else if (A_SEARCH.equals(a)) {
            String text = r.str(T_SYMBOL_IN) == null ? "" : r.str(T_SYMBOL_IN).trim().toLowerCase();
            List<Object> rows = new ArrayList<Object>();
            for (Object o : bank.settingList("instruments")) {
                Map<String, Object> i = Bank.Seed.map(o);
                String sym = Bank.Seed.text(i.get("symbol"));
                String name = Bank.Seed.text(i.get("name"));
                if (text.isEmpty() || sym.toLowerCase().contains(text) || name.toLowerCase().contains(text)) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put(T_SYMBOL, sym);
                    m.put(T_DESCRIPTION, name);
                    m.put(T_NAME, Bank.Seed.text(i.get("exchange")));
                    rows.add(m);
                }
            }
            r.put(T_ROWS, rows);
            return r.out;
        } else if (A_QUOTE.equals(a)) {
            Map<String, Object> inst = instrument(r.str(T_SYMBOL_IN));
            Map<String, Object> q = new LinkedHashMap<String, Object>();
            if (inst == null) {
                q.put(T_CODE, "");
            } else {
                double price = Bank.Seed.number(inst.get("price"));
                q.put(T_CODE, "0");
                q.put(T_PRICE, Bank.money(price));
                q.put(T_DATE, Bank.now());
                q.put(T_BID, Bank.money(price * 0.998));
                q.put(T_ASK, Bank.money(price * 1.002));
                q.put(T_HIGH, Bank.money(price * 1.01));
                q.put(T_LOW, Bank.money(price * 0.99));
            }
            r.put(T_RESULT, q);
            return r.out;
        } else if (A_ORDER.equals(a)) {
            return order(r, c);
        } else if (A_CASH.equals(a)) {
            Bank.Account acc = tradingAccount(r, c);
            r.put(T_CASH, acc.currency + " " + Bank.money(acc.available()));
            return r.out;
        } else if (A_ACTIVITY.equals(a)) {
            Bank.Account acc = tradingAccount(r, c);
            boolean accepted = Boolean.TRUE.equals(r.session.verified.get("disclosure:" + acc.id)) || "accepted".equals(acc.attributes.get("disclosure"));
            r.put(T_VALID, T_VALID_YES);
            r.put("hasDormancy", acc.active ? "0" : "1");
            r.put("dormancyMessage", acc.active ? "" : "The account is dormant. Please visit your branch.");
            r.put("showDisclosure", accepted ? "no" : "yes");
            r.put("disclosure", "Investments carry risk; prices may go down as well as up.");
            r.put("disclosureId", "1");
            return r.out;
        } else if (A_PORTFOLIO.equals(a)) {
            Bank.Account acc = tradingAccount(r, c);
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> h : c.requests) {
                if (!"holding".equals(h.get("kind")) || Bank.Seed.number(h.get("quantity")) <= 0) {
                    continue;
                }
                Map<String, Object> inst = instrument(String.valueOf(h.get("symbol")));
                double qty = Bank.Seed.number(h.get("quantity"));
                double price = inst == null ? 0 : Bank.Seed.number(inst.get("price"));
                double cost = Bank.Seed.number(h.get("cost"));
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                // The app hands the account key back with the order, and the quantity held is the
                // most a sell order may ask for.
                m.put(T_SYMBOL, h.get("symbol"));
                m.put(T_DESCRIPTION, inst == null ? String.valueOf(h.get("symbol")) : Bank.Seed.text(inst.get("name")));
                m.put(T_QUANTITY, r.integer(T_MODULE, 3) == 2 ? LOCAL_MARKET_KEY : MARKET_KEY);
                m.put(T_SIDE, "Long");
                m.put(T_VALUE, String.valueOf(qty));
                m.put(T_CHANGE, String.valueOf(cost <= 0 ? 0 : Bank.round((qty * price - cost) / cost * 100, 2)));
                m.put(T_NAME, inst == null ? String.valueOf(h.get("symbol")) : Bank.Seed.text(inst.get("name")));
                m.put(T_CURRENCY, inst == null ? acc.currency : Bank.Seed.text(inst.get("currency")));
                rows.add(m);
            }
            r.put(T_ROWS, rows);
            return r.out;
        } else if (A_LIMIT.equals(a)) {
            // The instrument's check before an order: its price and the time of it.
            Map<String, Object> inst = instrument(r.str(T_SYMBOL));
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            if (inst == null) {
                t.put(T_STATUS, T_STATUS_FAILED);
            } else {
                t.put(T_STATUS, "Approved");
                t.put(T_FIRST, Bank.Seed.text(inst.get("currency")) + " " + Bank.money(Bank.Seed.number(inst.get("price"))));
                t.put(T_SECOND, Bank.now());
            }
            r.put(T_RESULT, t);
            return r.out;
        } else if (A_CANCEL.equals(a)) {
            Map<String, Object> q = openOrder(c, r.str(T_NUMBER));
            q.put("status", "Cancelled");
            r.put(T_NUMBER, q.get("orderNumber"));
            return r.ok("Order " + q.get("orderNumber") + " cancelled.");
        } else if (A_NEW_LIMIT.equals(a)) {
            Map<String, Object> q = openOrder(c, r.str(T_NUMBER));
            if (MARKET.equals(q.get("type"))) {
                throw new Req.Refused("A market order has no limit price.");
            }
            double limit = r.number(T_LIMIT_PRICE, 0);
            if (limit <= 0) {
                throw new Req.Refused("Please enter a limit price greater than zero.");
            }
            q.put("limit", String.valueOf(limit));
            Map<String, Object> inst = instrument(String.valueOf(q.get("symbol")));
            if (marketable(q, Bank.Seed.number(inst.get("price")))) {
                execute(c, c.account(String.valueOf(q.get("accountId"))), inst, q);
            }
            r.put(T_NUMBER, q.get("orderNumber"));
            return r.ok("Order " + q.get("orderNumber") + " is now " + String.valueOf(q.get("status")).toLowerCase() + ".");
        } else if (A_ORDERS.equals(a) || A_OVERVIEW.equals(a)) {
            // A page of orders, newest first: in direction 0 those before the cursor (or the newest
            // when there is none), in direction 1 those after it. The limits list shows open orders.
            int cursor = r.integer(T_CURSOR, 0);
            boolean newer = r.integer(T_DIRECTION, 0) == 1;
            List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
            for (int i = c.requests.size() - 1; i >= 0; i--) {
                Map<String, Object> q = c.requests.get(i);
                if (!"order".equals(q.get("kind")) || A_ORDERS.equals(a) && !"Open".equals(q.get("status"))) {
                    continue;
                }
                int n = Integer.parseInt(String.valueOf(q.get("orderNumber")));
                if (newer ? n > cursor : cursor <= 0 || n < cursor) {
                    page.add(q);
                }
            }
            if (page.size() > PAGE) {
                page = newer ? page.subList(page.size() - PAGE, page.size()) : page.subList(0, PAGE);
            }
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> q : page) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put(T_NUMBER, q.get("orderNumber"));
                m.put(T_FLAG, q.get("type"));
                m.put(T_BRANCH, q.get("sideLabel"));
                m.put(T_ACCOUNT, q.get("quantity"));
                m.put(T_SYMBOL, q.get("symbol"));
                m.put(T_LABEL, q.get("date"));
                m.put(T_DETAIL, q.get("validity"));
                m.put(T_ORDER_LIMIT, q.get("limit"));
                m.put(T_OVERVIEW_AMOUNT, q.get("amount"));
                m.put(T_STATUS_ID, q.get("status"));
                rows.add(m);
            }
            r.put(A_ORDERS.equals(a) ? T_LIST_ROWS : T_OVERVIEW_ROWS, rows);
            return r.out;
        }
        throw new Req.Refused("This service is not available.");
    }

    /**
     * Places an order. A market order, or one whose limit or stop the current price already meets,
     * is executed at once at that price (a buy lowers the cash account, a sell raises it); any other
     * stays open until it is cancelled or its limit changed.
     */
    private Object order(Req r, Bank.Customer c) {
        Map<String, Object> inst = instrument(r.str(T_SYMBOL_IN));
        if (inst == null) {
            throw new Req.Refused("The instrument was not found.");
        }
        Bank.Account acc = tradingAccount(r, c);
        double qty = r.number(T_ORDER_UNITS, 0);
        if (qty <= 0) {
            throw new Req.Refused("Please enter a quantity.");
        }
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        int number = nextOrder++;
        q.put("kind", "order");
        q.put("orderNumber", String.valueOf(number));
        q.put("symbol", inst.get("symbol"));
        q.put("sideLabel", r.str(T_ORDER_SIDE));
        q.put("side", SIDE_SELL.equals(r.str(T_ORDER_SIDE)) ? "Sell" : "Buy");
        q.put("type", r.str(T_ORDER_TYPE));
        q.put("validity", r.str(T_ORDER_VALIDITY));
        q.put("quantity", String.valueOf(qty));
        q.put("limit", String.valueOf(r.number(T_LIMIT_PRICE, 0)));
        q.put("stop", String.valueOf(r.number(T_STOP_PRICE, 0)));
        q.put("amount", Bank.money(0));
        q.put("account", acc.number);
        q.put("accountId", String.valueOf(acc.id));
        q.put("date", Bank.now());
        q.put("status", "Open");
        if ("Sell".equals(q.get("side")) && Bank.Seed.number(holding(c, Bank.Seed.text(inst.get("symbol"))).get("quantity")) < qty) {
            throw new Req.Refused("You do not hold enough units to sell.");
        }
        if (marketable(q, Bank.Seed.number(inst.get("price")))) {
            execute(c, acc, inst, q);
        }
        c.requests.add(q);
        r.put(T_NUMBER, String.valueOf(number));
        return r.ok("Order " + number + ("Open".equals(q.get("status")) ? " placed." : " executed."));
    }

    /** Whether the order may be executed at the price: its limit and stop, by type and side. */
    private static boolean marketable(Map<String, Object> q, double price) {
        boolean buy = "Buy".equals(q.get("side"));
        double limit = Bank.Seed.number(q.get("limit"));
        double stop = Bank.Seed.number(q.get("stop"));
        boolean limitMet = buy ? price <= limit : price >= limit;
        boolean stopMet = buy ? price >= stop : price <= stop;
        String type = String.valueOf(q.get("type"));
        if (MARKET.equals(type)) {
            return true;
        } else if (LIMIT.equals(type)) {
            return limitMet;
        } else if ("Stop".equals(type)) {
            return stopMet;
        }
        return stopMet && limitMet;
    }

    /** Executes the order at the instrument's price: cash and holding change, the order records it. */
    private void execute(Bank.Customer c, Bank.Account acc, Map<String, Object> inst, Map<String, Object> q) {
        double qty = Bank.Seed.number(q.get("quantity"));
        double price = Bank.Seed.number(inst.get("price"));
        double amount = bank.convert(qty * price, Bank.Seed.text(inst.get("currency")), acc.currency);
        Map<String, Object> h = holding(c, Bank.Seed.text(inst.get("symbol")));
        String ref = bank.newReference("OR");
        if ("Buy".equals(q.get("side"))) {
            if (amount > acc.available()) {
                throw new Req.Refused("Insufficient cash for this order.");
            }
            acc.post(-amount, "Buy " + qty + " " + inst.get("symbol"), ref);
            h.put("quantity", Bank.Seed.number(h.get("quantity")) + qty);
            h.put("cost", Bank.Seed.number(h.get("cost")) + amount);
        } else {
            if (Bank.Seed.number(h.get("quantity")) < qty) {
                throw new Req.Refused("You do not hold enough units to sell.");
            }
            acc.post(amount, "Sell " + qty + " " + inst.get("symbol"), ref);
            h.put("quantity", Bank.Seed.number(h.get("quantity")) - qty);
        }
        q.put("price", Bank.money(price));
        q.put("amount", Bank.money(amount));
        q.put("status", "Executed");
    }

    /** The customer's open order with the number, refused when there is none. */
    private static Map<String, Object> openOrder(Bank.Customer c, String number) {
        for (Map<String, Object> q : c.requests) {
            if ("order".equals(q.get("kind")) && String.valueOf(q.get("orderNumber")).equals(number)) {
                if (!"Open".equals(q.get("status"))) {
                    throw new Req.Refused("Order " + number + " is " + String.valueOf(q.get("status")).toLowerCase() + " already.");
                }
                return q;
            }
        }
        throw new Req.Refused("The order was not found.");
    }

    private Object portfolioDisclosure(Req r) {
        Bank.Customer c = r.customer();
        Bank.Account acc = r.account("accountid");
        if (!r.is("saveDisclosureStatus")) {
            throw new Req.Refused("This service is not available.");
        }
        boolean accepted = "1".equals(r.str("disclosureStatus"));
        r.session.verified.put("disclosure:" + acc.id, accepted);
        if (accepted) {
            acc.attributes.put("disclosure", "accepted");
        }
        return r.ok(accepted ? "Thank you for accepting the disclosure." : "The disclosure was not accepted.");
    }

    /** FX buy/sell between two of the customer's accounts: query, quote, execute. */
    private Object fx(Req r) {
        Bank.Customer c = r.customer();
        String m = r.action;
        if (FX_QUERY.equals(m)) {
            // The currencies dealt in: each one's name with its code (the page offers the codes).
            Map<String, Object> currencies = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : bank.settingMap("currencies").entrySet()) {
                currencies.put(Bank.Seed.text(Bank.Seed.map(e.getValue()).get("name")), e.getKey());
            }
            r.put(FX_DATA, currencies);
            return r.out;
        }
        Bank.Account target = c.account(r.str(FX_TARGET));
        Bank.Account source = c.account(r.str(FX_SOURCE));
        if (target == null || source == null || target.id == source.id) {
            throw new Req.Refused("Please choose two different accounts.");
        }
        double rate = Bank.round(bank.rate(source.currency) / bank.rate(target.currency), 6);
        double sell = r.number(FX_SELL, 0);
        double buy = r.number(FX_BUY, 0);
        if (FX_QUOTE.equals(m)) {
            if (sell > 0) {
                r.put(FX_VALUE, String.valueOf(bank.convert(sell, source.currency, target.currency)));
            } else {
                r.put(FX_VALUE, String.valueOf(bank.convert(buy, target.currency, source.currency)));
            }
            r.put(FX_RATE, String.valueOf(rate));
            return r.out;
        } else if (FX_SEND.equals(m)) {
            if (sell <= 0 && buy <= 0) {
                throw new Req.Refused("Please enter an amount.");
            }
            if (sell <= 0) {
                sell = bank.convert(buy, target.currency, source.currency);
            }
            if (buy <= 0) {
                buy = bank.convert(sell, source.currency, target.currency);
            }
            if (sell > source.available()) {
                throw new Req.Refused("Insufficient balance in account " + source.number + ".");
            }
            String ref = bank.newReference("FX");
            source.post(-sell, "FX sell " + source.currency + " to " + target.currency, ref);
            target.post(buy, "FX buy " + target.currency + " from " + source.currency, ref);
            return r.ok("Deal done: " + source.currency + " " + Bank.money(sell) + " sold for " + target.currency + " " + Bank.money(buy)
                    + ". Reference " + ref + ".");
        }
        throw new Req.Refused("This service is not available.");
    }
}
