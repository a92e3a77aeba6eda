/*
 * A lazily created singleton that looks up a SpayApi implementation from ServiceRegistry once and
 * forwards each method to the matching API call, returning its result unchanged.
 */
package wallet;

import services.ServiceRegistry;

public class SpayWallet {

    private static SpayWallet instance;

    private final SpayApi api;

    private SpayWallet() {
        // Looked up once at construction, and every later call uses this same reference.
        api = ServiceRegistry.get(SpayApi.class);
    }

    public static SpayWallet getInstance() {
        // The first call creates the instance, and later calls return that same instance.
        if (instance == null) {
            instance = new SpayWallet();
        }
        return instance;
    }

    public void addCard2(String data) {
        api.addCard(data);
    }

    public String getDeviceId2() {
        return api.getDeviceId();
    }

    public int getSpayReadyStatusCode2() {
        return api.getSpayReadyStatusCode();
    }

    public int getSpayStatus2() {
        return api.getSpayStatus();
    }

    public String getWalletId2() {
        return api.getWalletId();
    }

    public String handleSpayStatus2(int status) {
        return api.handleSpayStatus(status);
    }

    public boolean isCardAlreadyAdded2(String data) {
        return api.isCardAlreadyAdded(data);
    }

    public boolean isSupported2() {
        return api.isSupported();
    }
}
