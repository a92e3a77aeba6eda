/*
 * Turns one string-keyed map from a service response into a Customer, keeping ids, a limit amount,
 * the siEnabled flag and a day of month alongside the name, number and description inherited from
 * ServiceItem. The consumer number is stored as the description, and equals and hashCode both key
 * on it after trimming, so two records with the same consumer number count as one in hash-based
 * collections.
 */
package app.screens;

import app.api.ServiceItem;

import java.util.HashMap;

public class Customer extends ServiceItem implements Comparable<Customer> {
    private int     customerId   = 0;
    private int     loginId      = 0;
    private double  limitAmount  = 0;
    private boolean siEnabled    = false;
    private int     dayOfMonth   = 0;

    /**
     * Every listed key must be present: HashMap.get returns null for a missing key and the
     * toString call then throws NullPointerException, so no partly built Customer is returned.
     */
    public static Customer fromMap2(HashMap<String, Object> item) {
        Customer customer = new Customer();

        // Whole-number fields go through parseDouble and intValue, so "17" and "17.0" both give 17
        // and "17.9" is truncated to 17.
        customer.setCustomerId(new Double(Double.parseDouble(item.get("customerID").toString())).intValue());
        customer.setLoginId(new Double(Double.parseDouble(item.get("loginID").toString())).intValue());
        customer.setDescription(item.get("consumerNumber").toString());
        customer.setLimitAmount(Double.parseDouble(item.get("limitAmount").toString()));
        customer.setName(item.get("shortName").toString());
        // Only the text true in any letter case sets the flag; "yes", "1" or any other value
        // leaves it false.
        customer.setSiEnabled(item.get("siEnabled").toString()
                              .equalsIgnoreCase("TRUE"));
        customer.setDayOfMonth(new Double(Double.parseDouble(item.get("dayOfMonth").toString())).intValue());
        customer.setNumber(Double.valueOf(item.get("serviceTypeId").toString()).intValue());
        customer.setLevel((byte) 2);

        return customer;
    }

    @Override
    public int compareTo(Customer o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public double getLimitAmount() {
        return limitAmount;
    }

    public boolean isSiEnabled() {
        return siEnabled;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setLimitAmount(double limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public void setSiEnabled(boolean siEnabled) {
        this.siEnabled = siEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) obj;

        // Matches on consumer number. Both sides are trimmed, so " 12" and "12" are equal
        // whichever way round they are compared.
        return getDescription().trim().equals(other.getDescription().trim());
    }

    @Override
    public int hashCode() {
        // Trims just as equals does, so " 12" and "12" give the same hash and hashing stays
        // consistent with equality.
        return getDescription().trim().hashCode();
    }

    @Override
    public String toString() {
        return "Cutomer ID:" + customerId + ", Login ID:" + loginId + ", Consumer Number:" + getDescription()
               + ", Name:" + getName() + ", Limit Amount :" + limitAmount + ", SI Enabled :" + siEnabled;
    }
}
