/** Host stand-in for com.wallet.GoogleWallet.GoogleWalletNativeImpl (TapAndPay on Android): Google Wallet absent or present. */
package googlewallet;

import wallet.HostWallet;
import wallet.WalletService;

/**
 * Google Wallet is present with the system property hmobile.wallet.google=present (see HostWallet).
 */
public class GoogleWalletImpl {
    private final HostWallet wallet = new HostWallet("Google Wallet", "google");

    public GoogleWalletImpl() {
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isGoogleWalletInstalled() {
        return wallet.isPresent();
    }

    public String getStableHardwareId() {
        return wallet.getDeviceId();
    }

    public String getActiveWalletId() {
        return wallet.getWalletId();
    }

    /**
     * A present wallet makes its id when first asked, so it is active.
     */
    public void createActiveWallet() {
        wallet.getWalletId();
    }

    public boolean isCardAlreadyAdded(String lastDigits, int cardNetwork) {
        return wallet.hasCard(cardNetwork + ":" + lastDigits);
    }

    /**
     * The user adds the card in the wallet's own sheet; an added card is reported to the card network, and the
     * result goes to WalletService.
     */
    public void startPushProvisioning(String displayName, String opc, int cardNetwork, int tokenServiceProvider,
            String lastDigits, String name, String address1, String address2, String locality,
            String countryCode, String postalCode, String phoneNumber) {
        wallet.addCard(displayName + " card ending " + lastDigits, cardNetwork + ":" + lastDigits,
                added -> {
                    if (added) {
                        wallet.reportAdded(opc);
                    }
                    WalletService.notifyResult(added ? "RESULT_OK" : "RESULT_CANCELED");
                });
    }

    /**
     * Manual provisioning is the user typing a card into the wallet app, which the host has not; it
     * ends as cancelled.
     */
    public void startManualProvisioning() {
        WalletService.notifyResult("RESULT_CANCELED");
    }
}
