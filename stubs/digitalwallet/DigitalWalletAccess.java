/** Stand-in for com.wallet.impl.InternalDigitalWallet (the app's own Apple Wallet cn1lib native interface). */
package digitalwallet;

public interface DigitalWalletAccess extends com.codename1.system.NativeInterface {
    boolean isCardRegistered(String panReferenceId);

    /**
     * In-app provisioning of one card; the wallet shows its own add-card sheet.
     */
    void addCard(String cardName, String lastDigits, String cardType, int cardNumber, String panReferenceId);
}
