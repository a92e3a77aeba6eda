/** Stand-in for com.codename1.fingerprint.impl.InternalFingerprint (FingerprintScanner cn1lib native interface). */
package biometrics;

public interface FingerprintScanner extends com.codename1.system.NativeInterface {
    boolean isAvailable();

    void scan(String reason);

    void addPassword(int requestId, String reason, String account, String password);

    void deletePassword(int requestId, String reason, String account);

    void getPassword(int requestId, String reason, String account);

    void cancelRequest(int requestId);
}
