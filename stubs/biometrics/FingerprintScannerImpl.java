/** Host stand-in for com.codename1.fingerprint.impl.InternalFingerprintImpl: no biometrics, or the user confirms. */
package biometrics;

import com.codename1.io.Storage;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;

/**
 * With the system property hmobile.biometrics=confirm the host answers as a device with an enrolled
 * fingerprint: each scan and each password read asks the user to confirm in a dialog. Otherwise it
 * answers as a device without biometrics. Passwords are kept in the framework's Storage (the host's
 * keystore). As the cn1lib's native side does, an available scanner reports its kinds in the display
 * property Fingerprint.types: "touch" (a phone's fingerprint reader), or what hmobile.biometrics.types
 * names (e.g. "face" for a Face ID phone).
 */
public class FingerprintScannerImpl implements FingerprintScanner {
    private static final String KEYSTORE = "hostKeystore.";

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        boolean available = "confirm".equals(System.getProperty("hmobile.biometrics"));
        if (available) {
            Display.getInstance().setProperty("Fingerprint.types", System.getProperty("hmobile.biometrics.types", "touch"));
        }
        return available;
    }

    @Override
    public void scan(String reason) {
        Display.getInstance().callSerially(() -> {
            if (confirm(reason)) {
                FingerprintBridge.scanSucceeded();
            } else {
                FingerprintBridge.scanFailed();
            }
        });
    }

    @Override
    public void addPassword(int requestId, String reason, String account, String password) {
        Display.getInstance().callSerially(() -> {
            if (confirm(reason)) {
                FingerprintBridge.completeRequest(requestId, Storage.getInstance().writeObject(KEYSTORE + account, password));
            } else {
                FingerprintBridge.failRequest(requestId, FingerprintBridge.CANCELLED);
            }
        });
    }

    @Override
    public void deletePassword(int requestId, String reason, String account) {
        Storage.getInstance().deleteStorageFile(KEYSTORE + account);
        FingerprintBridge.completeRequest(requestId, true);
    }

    @Override
    public void getPassword(int requestId, String reason, String account) {
        Display.getInstance().callSerially(() -> {
            Object password = Storage.getInstance().readObject(KEYSTORE + account);
            if (password == null) {
                FingerprintBridge.failRequest(requestId, "No password is stored for this account");
            } else if (confirm(reason)) {
                FingerprintBridge.resolveRequest(requestId, (String) password);
            } else {
                FingerprintBridge.failRequest(requestId, FingerprintBridge.CANCELLED);
            }
        });
    }

    @Override
    public void cancelRequest(int requestId) {
        FingerprintBridge.failRequest(requestId, FingerprintBridge.CANCELLED);
    }

    private static boolean confirm(String reason) {
        return Dialog.show("Fingerprint", reason == null ? "Confirm your fingerprint" : reason, "Confirm", "Cancel");
    }
}
