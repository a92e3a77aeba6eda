/** Stand-in for the card of the Google Wallet cn1lib's push provisioning (the app's own missing class). */
package wallet;

public class WalletCardInfo {
    final String displayName;
    final String opc;
    final int cardNetwork;
    final int tokenServiceProvider;
    final String lastDigits;

    public WalletCardInfo(String displayName, String opc, int cardNetwork, int tokenServiceProvider, String lastDigits) {
        this.displayName = displayName;
        this.opc = opc;
        this.cardNetwork = cardNetwork;
        this.tokenServiceProvider = tokenServiceProvider;
        this.lastDigits = lastDigits;
    }
}
