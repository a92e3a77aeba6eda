package q1;

/** Stand-in for com.codename1.fingerprint.Fingerprint (FingerprintScanner cn1lib), whose Java side is app.fingerprint.FingerprintAuth. */
public final class d_2 {
    private d_2() {
    }

    /** getPassword(String, String). */
    public static util.async.SettableFuture<String> i(String reason, String account) {
        return app.fingerprint.FingerprintAuth.getPassword(reason, account);
    }
}
