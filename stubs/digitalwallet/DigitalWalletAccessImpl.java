/** Host stand-in for com.wallet.impl.InternalDigitalWalletImpl (PassKit on iOS): Apple Wallet absent or present. */
package digitalwallet;

import wallet.HostWallet;

/**
 * Apple Wallet is present with the system property hmobile.wallet.apple=present (see HostWallet);
 * the wallet exists on iPhones only, so by default it is absent.
 */
public class DigitalWalletAccessImpl implements DigitalWalletAccess {
    private final HostWallet wallet = new HostWallet("Apple Wallet", "apple");

    @Override
    public boolean isSupported() {
        return wallet.isPresent();
    }

    @Override
    public boolean isCardRegistered(String panReferenceId) {
        return wallet.hasCard(panReferenceId);
    }

    @Override
    public void addCard(String cardName, String lastDigits, String cardType, int cardNumber, String panReferenceId) {
        wallet.addCard(cardName + " (" + cardType + ") ending " + lastDigits, panReferenceId, added -> {
        });
    }
}
