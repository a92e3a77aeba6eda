/** Stand-in for the Samsung Wallet facade over wallet.SpayWallet (the app's own missing class). */
package provisioning;

import ui.Button;
import wallet.SpayWallet;

public class WalletHelper {
    public WalletHelper() {
    }

    public int getStatusCode() {
        return SpayWallet.getInstance().getSpayStatus2();
    }

    public String getWalletId() {
        return SpayWallet.getInstance().getWalletId2();
    }

    public String getDeviceId() {
        return SpayWallet.getInstance().getDeviceId2();
    }

    /**
     * Hands the opaque payment card to Samsung Wallet; the result comes through SpayCallbacks.
     */
    public void setOpc(String opc) {
        SpayWallet.getInstance().addCard2(opc);
    }

    public String getErrorMessage(int status) {
        return SpayWallet.getInstance().handleSpayStatus2(status);
    }

    public boolean isRegistered(String lastDigits) {
        return SpayWallet.getInstance().isCardAlreadyAdded2(lastDigits);
    }

    public boolean isAvailable() {
        return SpayWallet.getInstance().isSupported2();
    }

    public int getRequestCode() {
        return SpayWallet.getInstance().getSpayReadyStatusCode2();
    }

    public Button createButton() {
        return new Button("Add to Samsung Wallet");
    }
}
