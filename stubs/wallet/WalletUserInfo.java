/** Stand-in for the card holder's address of the Google Wallet cn1lib's push provisioning (the app's own missing class). */
package wallet;

public class WalletUserInfo {
    final String name;
    final String address1;
    final String address2;
    final String locality;
    final String countryCode;
    final String postalCode;
    final String phoneNumber;

    public WalletUserInfo(String name, String address1, String address2, String locality, String countryCode,
            String postalCode, String phoneNumber) {
        this.name = name;
        this.address1 = address1;
        this.address2 = address2;
        this.locality = locality;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
        this.phoneNumber = phoneNumber;
    }
}
