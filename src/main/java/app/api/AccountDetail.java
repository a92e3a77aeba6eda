/*
 * Holds one set of contact and address details as plain strings, filled through setters and read
 * through getters. Every field starts null until its setter runs, and nothing here validates,
 * trims or formats a value. The constructor also keeps a reference to the shared ApiClient.
 */
package app.api;

public class AccountDetail {
    private String name;
    private String address1;
    private String address2;
    private String postal;
    private String phone;
    private String email;
    /**
     * website, like mobile and taxId below, has a setter but no getter in this class, so other
     * classes can write these values but not read them back through it.
     */
    private String website;

    private String city;
    private String state;
    private String country;
    private String mobile;
    private String fax;
    private String taxId;

    private ApiClient apiClient;

    /**
     * Takes the client from ApiClient.getInstance() rather than building one, so every
     * AccountDetail holds whatever instance that accessor returns.
     */
    public AccountDetail()
    {
        this.apiClient = ApiClient.getInstance();
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getState() {
        return state;
    }

    public String getPostal() {
        return postal;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getFax() {
        return fax;
    }

    public String getCountry() {
        return country;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
