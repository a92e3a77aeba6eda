package x4;

/** Stand-in for org.bouncycastle.crypto.DataLengthException. */
public class f_2 extends org.bouncycastle.crypto.DataLengthException {
    public f_2(String message) {
        super(message);
    }
}
