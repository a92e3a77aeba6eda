/** Stand-in for org.bouncycastle.crypto.DataLengthException. */
package crypto;

public class DataLengthException extends org.bouncycastle.crypto.DataLengthException {
    public DataLengthException(String message) {
        super(message);
    }
}
