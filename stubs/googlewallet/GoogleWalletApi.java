/** Stand-in for com.wallet.GoogleWallet.GoogleWalletNative (the app's own Google Wallet cn1lib native interface). */
package googlewallet;

public interface GoogleWalletApi extends com.codename1.system.NativeInterface {
    String getActiveWalletId();

    String getStableHardwareId();

    boolean isCardAlreadyAdded(String lastDigits, int cardNetwork);

    boolean isGoogleWalletInstalled();

    /**
     * Push provisioning: the card's five values (display name, opaque payment card, network, token
     * service provider, last digits), then the user's seven (name, address lines 1 and 2, locality,
     * country code, postal code, phone). The result comes back through WalletService.notifyResult.
     */
    void startPushProvisioning(String displayName, String opc, int cardNetwork, int tokenServiceProvider,
            String lastDigits, String name, String address1, String address2, String locality,
            String countryCode, String postalCode, String phoneNumber);
}
