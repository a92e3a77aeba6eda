package app.fingerprint;

/**
 * Exception to represent a general fingerprint authentication failure
 */
public class FingerprintException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it. The reason becomes the message.
     */
    public FingerprintException(String reason) { super(reason); }
}
