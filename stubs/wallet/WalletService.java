/** Stand-in for the Java side of the app's Google Wallet cn1lib (the app's own missing class, like wallet.SpayWallet). */
package wallet;

import com.codename1.system.NativeLookup;
import com.codename1.util.SuccessCallback;

import googlewallet.GoogleWalletApi;

public class WalletService {
    private static WalletService instance;

    private final GoogleWalletApi api;
    private SuccessCallback<String> resultListener;

    private WalletService() {
        api = NativeLookup.create(GoogleWalletApi.class);
    }

    public static WalletService getInstance() {
        if (instance == null) {
            instance = new WalletService();
        }
        return instance;
    }

    /**
     * Where the native side reports the end of a push provisioning.
     */
    public static void notifyResult(String result) {
        SuccessCallback<String> listener = getInstance().resultListener;
        if (listener != null) {
            listener.onSucess(result);
        }
    }

    public void setResultListener(SuccessCallback<String> listener) {
        resultListener = listener;
    }

    private boolean isAvailable() {
        return api != null && api.isSupported();
    }

    /**
     * Whether the card with these last digits is in the wallet (network 4 is Visa).
     */
    public boolean verifyLastDigits(String lastDigits, int cardNetwork) {
        return isAvailable() && api.isCardAlreadyAdded(lastDigits, cardNetwork);
    }

    public boolean isInstalled() {
        return isAvailable() && api.isGoogleWalletInstalled();
    }

    public String getDeviceId() {
        return isAvailable() ? api.getStableHardwareId() : null;
    }

    public String getWalletId() {
        return isAvailable() ? api.getActiveWalletId() : null;
    }

    /**
     * Starts push provisioning; the result comes to the listener.
     */
    public void addCard(WalletCardInfo card, WalletUserInfo user) {
        if (!isAvailable()) {
            throw new IllegalStateException("Google Wallet is not available on this device");
        }
        api.startPushProvisioning(card.displayName, card.opc, card.cardNetwork, card.tokenServiceProvider,
                card.lastDigits, user.name, user.address1, user.address2, user.locality, user.countryCode,
                user.postalCode, user.phoneNumber);
    }
}
