/*
 * Declares the wallet operations that SpayWallet forwards to, on top of the base service contract,
 * which includes isSupported.
 */
package wallet;

import services.SpayBaseApi;

public interface SpayApi extends SpayBaseApi {
    @Override
    boolean isSupported();

    void addCard(String data);
    boolean isCardAlreadyAdded(String data);

    String getWalletId();
    String getDeviceId();

    int getSpayStatus();
    int getSpayReadyStatusCode();

    String handleSpayStatus(int status);
}
