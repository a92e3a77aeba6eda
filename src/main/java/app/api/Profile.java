/*
 * Holds a user's name parts, role, status, contact details, a balance and a list of AccountDetail
 * lines, all filled through setters. Only email, balance, title and the lines list can be read
 * back through this class; the other name and contact fields can be written but not read here.
 */
package app.api;

import java.util.ArrayList;

public class Profile {
    private String firstName;
    private String lastName;
    private String middleName;
    private String title;
    private String nickname;
    private String suffix;
    private String status;
    private String role;
    private String email;
    private String phone;

    private double balance;
    private ArrayList<AccountDetail> lines;
    private ApiClient apiClient;

    public Profile()
    {
        // Lines starts as an empty list, so getLines returns null only after setLines was given
        // null.
        lines = new ArrayList<AccountDetail>();
        apiClient = ApiClient.getInstance();
    }

    public ArrayList<AccountDetail> getLines() {
        return lines;
    }

    public String getEmail() {
        return email;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * The profile's name as the server sends it.
     */
    public String getTitle() {
        return title;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces the list reference; the previous list is neither merged nor copied, and the
     * caller's list is shared.
     */
    public void setLines(ArrayList<AccountDetail> lines) {
        this.lines = lines;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
