/** Stand-in for com.codename1.fingerprint.impl.InternalFingerprint (the name hPLUSStub registers). */
package fingerprint;

public interface FingerprintAccess extends biometrics.FingerprintScanner {
}
