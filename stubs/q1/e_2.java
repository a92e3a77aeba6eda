package q1;

/** Stand-in for com.codename1.fingerprint.KeyRevokedException (FingerprintScanner cn1lib). */
public class e_2 extends RuntimeException {
}
