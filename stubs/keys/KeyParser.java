/** Stand-in for org.bouncycastle.crypto.util.PublicKeyFactory. */
package keys;

import java.io.IOException;

import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.util.PublicKeyFactory;

import params.ParsedKey;

public final class KeyParser {
    private KeyParser() {
    }

    /**
     * Reads a DER-encoded public key (X.509 SubjectPublicKeyInfo) with PublicKeyFactory.createKey.
     */
    public static ParsedKey parse(byte[] encoded) throws IOException {
        // Unlike PublicKeyFactory.createKey, which also returns non-RSA keys, a key that is not
        // RSA throws ClassCastException here.
        RSAKeyParameters key = (RSAKeyParameters) PublicKeyFactory.createKey(encoded);
        return new ParsedKey(key.isPrivate(), key.getModulus(), key.getExponent());
    }
}
