/** Host stand-in for com.wallet.SamsungWallet.SamsungWalletImpl (Samsung Pay SDK on Android): Samsung Wallet absent or present. */
package wallet;

import java.io.IOException;
import java.io.StringReader;

import com.codename1.io.JSONParser;

/**
 * Samsung Wallet is present with the system property hmobile.wallet.samsung=present (see HostWallet).
 * Results of addCard go through SpayCallbacks, as the SDK's listeners report them.
 */
public class SpayApiImpl implements SpayApi {
    /**
     * The Samsung Pay status "ready"; 0 is "not supported".
     */
    private static final int SPAY_READY = 2;

    private final HostWallet wallet = new HostWallet("Samsung Wallet", "samsung");

    @Override
    public boolean isSupported() {
        return wallet.isPresent();
    }

    @Override
    public int getSpayStatus() {
        return wallet.isPresent() ? SPAY_READY : 0;
    }

    @Override
    public int getSpayReadyStatusCode() {
        return SPAY_READY;
    }

    @Override
    public String handleSpayStatus(int status) {
        return status == SPAY_READY ? "" : "Samsung Wallet is not available on this device";
    }

    @Override
    public String getWalletId() {
        return wallet.getWalletId();
    }

    @Override
    public String getDeviceId() {
        return wallet.getDeviceId();
    }

    @Override
    public boolean isCardAlreadyAdded(String lastDigits) {
        return wallet.hasCard(lastDigits);
    }

    /**
     * The opaque payment card goes to the card network, which tells the wallet the card's last
     * digits; here the network is the bank's stand-in server, whose opc is a JSON object with
     * "lastDigits".
     */
    @Override
    public void addCard(String opc) {
        String lastDigits;
        try {
            Object digits = new JSONParser().parseJSON(new StringReader(opc)).get("lastDigits");
            lastDigits = digits == null ? null : digits.toString();
        } catch (IOException | RuntimeException e) {
            lastDigits = null;
        }
        if (lastDigits == null) {
            SpayCallbacks.notifyMessage("The card network did not accept the card data");
            return;
        }
        wallet.addCard("the card ending " + lastDigits, lastDigits, added -> {
            if (added) {
                wallet.reportAdded(opc);
                SpayCallbacks.notifyReady();
            } else {
                SpayCallbacks.notifyMessage("Cancelled");
            }
        });
    }
}
