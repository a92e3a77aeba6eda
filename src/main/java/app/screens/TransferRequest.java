/*
 * Holds one transfer request built from a string-keyed service map, with fromMaps converting a
 * whole response list through fromMap. Identity and order both rest on requestId alone: equals,
 * hashCode and compareTo all read it. As a result, sorting puts higher ids first and hash-based
 * collections keep one entry per id. The remaining fields are only copied in and, for some, read
 * back through getters.
 */
package app.screens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransferRequest implements Comparable<TransferRequest> {
    /**
     * Defaults are 0 and the empty string; fromMap overwrites each of them.
     */
    private int requestId = 0;
    private int currencyValue = 0;
    private String currency = "";
    private int emailId = 0;
    private int loginId = 0;
    private int gsmMessageId = 0;
    private int webRequestId = 0;
    private int statusValue = 0;
    private String status = "";
    private int debitAccountId = 0;
    private String debitAccountNumber = "";

    private String debitAccountTitle = "";

    private String date = "";

    private double amount = 0;

    private String settlementDate = "";

    private String requestedBy = "";

    private String paymentReferenceNumber = "";

    private int requestSourceValue = 0;

    private String requestSource = "";

    /**
     * Keeps the input order and returns an empty list for an empty input; a null list throws
     * NullPointerException in the loop. Sort afterwards if the compareTo order is wanted.
     */
    public static List<TransferRequest> fromMaps(List<HashMap<String, Object>> items) {
        List<TransferRequest> accounts = new ArrayList<>();

        for (HashMap<String, Object> item : items) {
            accounts.add(fromMap(item));
        }

        return accounts;
    }

    /**
     * Every key must be present, since a missing one makes get return null and toString throw
     * NullPointerException, and one bad item stops fromMaps for the whole list.
     */
    public static TransferRequest fromMap(HashMap<String, Object> item) {
        TransferRequest account = new TransferRequest();

        // Integer fields are parsed as double and narrowed: "42" and "42.0" give 42, and "42.9" is
        // truncated to 42. A value past the int range, such as "3000000000", is clamped to
        // 2147483647 by Java's narrowing rules.
        account.setRequestId(
            new Double(Double.parseDouble(item.get("requestID").toString())).intValue());
        account.setCurrencyValue(
            new Double(Double.parseDouble(item.get("currencyValue").toString())).intValue());
        account.setCurrency(item.get("currency").toString());
        account.setEmailId(new Double(Double.parseDouble(item.get("emailID").toString())).intValue());
        account.setLoginId(new Double(Double.parseDouble(item.get("loginID").toString())).intValue());
        account
            .setGsmMessageId(
                new Double(Double.parseDouble(item.get("gsmMessageID").toString())).intValue());
        account
            .setWebRequestId(
                new Double(Double.parseDouble(item.get("webRequestID").toString())).intValue());
        account
            .setStatusValue(
                new Double(Double.parseDouble(item.get("statusValue").toString())).intValue());
        account.setStatus(item.get("status").toString());
        account
            .setDebitAccountId(
                new Double(Double.parseDouble(item.get("debitAccountID").toString())).intValue());
        account.setDebitAccountNumber(item.get("debitAccountNumber").toString());
        account.setDebitAccountTitle(item.get("debitAccountTitle").toString());
        account.setDate(item.get("date").toString());
        // The amount keeps its fraction as a double, e.g. "150.75" stays 150.75, unlike the id and
        // value fields above.
        account.setAmount(Double.parseDouble(item.get("amount").toString()));
        account.setSettlementDate(item.get("settlementDate").toString());
        account.setRequestedBy(item.get("requestedBy").toString());
        account.setPaymentReferenceNumber(item.get("paymentReferenceNumber").toString());
        account.setRequestSourceValue(
            new Double(Double.parseDouble(item.get("requestSourceValue").toString())).intValue());
        account.setRequestSource(item.get("requestSource").toString());

        return account;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }

    public void setWebRequestId(int webRequestId) {
        this.webRequestId = webRequestId;
    }

    // newest request (highest id) first
    @Override
    public int compareTo(TransferRequest o) {
        // Uses comparisons rather than subtraction, which could overflow for ids far apart such as
        // Integer.MIN_VALUE and 1; ids 5, 9 and 7 sort to 9, 7, 5.
        return getRequestId() > o.getRequestId() ? -1
                                                 : (getRequestId() == o.getRequestId())
                ? 0
                : 1;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares requestId only, in line with compareTo returning 0.
        if (!(obj instanceof TransferRequest)) {
            // Any object that is not a TransferRequest, null included, is unequal, because
            // instanceof is false for null.
            return false;
        }
        TransferRequest other = (TransferRequest) obj;

        return getRequestId() == other.getRequestId();
    }

    @Override
    public int hashCode() {
        // Returning the id itself gives equal requests equal hashes, e.g. id 42 hashes to 42.
        return getRequestId();
    }

    public String getDate() {
        return date;
    }

    public String getDebitAccountTitle() {
        return debitAccountTitle;
    }

    public String getPaymentReferenceNumber() {
        return paymentReferenceNumber;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyValue(int currencyValue) {
        this.currencyValue = currencyValue;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDebitAccountId(int debitAccountId) {
        this.debitAccountId = debitAccountId;
    }

    public void setDebitAccountNumber(String debitAccountNumber) {
        this.debitAccountNumber = debitAccountNumber;
    }

    public void setDebitAccountTitle(String debitAccountTitle) {
        this.debitAccountTitle = debitAccountTitle;
    }

    public void setEmailId(int emailId) {
        this.emailId = emailId;
    }

    public void setGsmMessageId(int gsmMessageId) {
        this.gsmMessageId = gsmMessageId;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public void setPaymentReferenceNumber(String paymentReferenceNumber) {
        this.paymentReferenceNumber = paymentReferenceNumber;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public void setRequestSourceValue(int requestSourceValue) {
        this.requestSourceValue = requestSourceValue;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }
}
