/*
 * Carries the fields of one cheque upload and turns them into the string parameter map sent to the
 * server. Callers normally start from builder(), chain setters and call build(), which passes
 * every builder field to the constructor; the fields are final after that. toMap reads the
 * numeric, date and currency fields plus the customer's product id, and adds the session token and
 * page buffer taken from the Session singleton at the moment it is called. The three byte arrays
 * are kept for callers through getters and do not go into toMap.
 */
package app.api;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.calrovio.hmobile.json.main.AppStrings;

public final class ChequeUploadRequest {

    private final int number;
    private final int routing;
    private final int account;

    private final double amount;
    private final Date date;
    /**
     * Arrays and the Date are stored by reference as passed, so a caller that later changes them
     * changes what the getters and toMap see.
     */
    private final char[] currencyChars;
    private final Product customer;

    private final byte[] currency;
    private final byte[] signature;
    private final byte[] extra;

    /**
     * Mind the argument order: the char[] named currency fills currencyChars and the byte[] named
     * currencyChar fills currency; build() passes them in that matching order.
     */
    public ChequeUploadRequest(int number,
                        int routing,
                        int account,
                        double amount,
                        Date date,
                        char[] currency,
                        Product customer,
                        byte[] currencyChar,
                        byte[] signature,
                        byte[] extra) {
        this.number = number;
        this.routing = routing;
        this.account = account;
        this.amount = amount;
        this.date = date;
        this.currencyChars = currency;
        this.customer = customer;
        this.currency = currencyChar;
        this.signature = signature;
        this.extra = extra;
    }

    /**
     * Builds a fresh HashMap on each call. Numbers go through String.valueOf, so number 1001
     * becomes "1001" and amount 250 becomes "250.0", and the chars {'U','S','D'} become "USD".
     * Calling this also creates a Session through Session.getInstance() if none exists yet.
     */
    public Map<String,Object> toMap() {
        HashMap<String,Object> params = new HashMap<>();

        params.put("Command","CheckUpload");
        params.put("action","UploadCheque");

        params.put("ChequeNumber",String.valueOf(this.getNumber()));
        params.put("ChequeRouting",String.valueOf(this.getRouting()));
        params.put("ChequeAccount",String.valueOf(this.getAccount()));
        params.put("CustomerAccountID", String.valueOf(this.getCustomer().getProductId()) );

        // The date text depends entirely on the shared AppStrings.dateFormat pattern.
        params.put("ChequeDate", AppStrings.dateFormat.format(this.date));
        params.put("ChequeCurrency",new String(this.getCurrencyChars()));
        params.put("ChequeAmount",String.valueOf(this.getAmount()));
        params.put("WebOptionNumber",String.valueOf(167));

        // The token is the one read from SessionStore, which is null right after initSession or
        // resetSession; HashMap accepts that null value.
        params.put("Session",Session.getInstance().getStoredToken());
        // PageID is the session buffer's current text, an empty string when setBuffer has not run.
        params.put("PageID", Session.getInstance().getBuffer());

        return params;
    }

    public double getAmount() {
        return amount;
    }

    public byte[] getSignature() {
        return signature;
    }

    public int getAccount() {
        return account;
    }

    public int getNumber() {
        return number;
    }

    public Product getCustomer() {
        return customer;
    }

    public char[] getCurrencyChars() {
        return currencyChars;
    }

    public Date getDate() {
        return date;
    }

    public byte[] getCurrency() {
        return currency;
    }

    public byte[] getExtra() {
        return extra;
    }

    public int getRouting() {
        return routing;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int number;
        private int routing;
        private int account;
        private double amount;
        private Date date;

        private char[] currencyChars;
        private Product customer;

        private byte[] currency;
        private byte[] signature;
        private byte[] extra;

        /**
         * These defaults let build() succeed with no setter called: zeros, the current time, empty
         * arrays and a new Product, so toMap meets a null field only if a setter passed one.
         */
        public Builder() {
            number = 0;
            routing = 0;
            account = 0;
            amount = 0;
            date = new Date();
            currencyChars = new char[0];
            customer = new Product();
            currency = new byte[0];
            signature = new byte[0];
            extra = new byte[0];
        }

        public Builder setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public Builder setSignature(byte[] signature) {
            this.signature = signature;
            return this;
        }

        public Builder setAccount(int account) {
            this.account = account;
            return this;
        }

        public Builder setNumber(int number) {
            this.number = number;
            return this;
        }

        public Builder setCustomer(Product customer) {
            this.customer = customer;
            return this;
        }

        public Builder setCurrencyChars(char[] currencyChars) {
            this.currencyChars = currencyChars;
            return this;
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public Builder setCurrency(byte[] currency) {
            this.currency = currency;
            return this;
        }

        public Builder setExtra(byte[] extra) {
            this.extra = extra;
            return this;
        }

        public Builder setRouting(int routing) {
            this.routing = routing;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values; arrays are handed over
         * by reference, not copied.
         */
        public ChequeUploadRequest build() {
            return new ChequeUploadRequest(number,routing,account,amount,date,currencyChars,customer,currency,signature,extra);
        }
    }
}
