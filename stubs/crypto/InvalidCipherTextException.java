/** Stand-in for org.bouncycastle.crypto.InvalidCipherTextException. */
package crypto;

public class InvalidCipherTextException extends org.bouncycastle.crypto.InvalidCipherTextException {
    public InvalidCipherTextException(String message, Throwable cause) {
        super(message, cause);
    }
}
