/*
 * Turns Base64 constants back into text with CryptoHelper.processWithKey. The key here is only
 * ever null or emptyKey, so every lookup decrypts with that same derived key and with an engine
 * created on first use.
 */
package app.core;

import engines.AesEngine;
import util.async.Base64Codec;
import logging.Log2;
import logging.RateLimiter;

import java.io.UnsupportedEncodingException;

public class SecretStore {
    private static SecretStore instance;
    private static final byte[] emptyKey = CryptoHelper.deriveKey(new byte[]{});
    private static final RateLimiter throttle = new RateLimiter();
    private AesEngine engine;
    private byte[] key;

    private SecretStore() {
        this.key = null;
        throttle.setLimit(50);
    }

    private byte[] decryptBytes(byte[] bArr) {
        if (this.key == null) {
            this.key = emptyKey;
        }
        if (this.engine == null) {
            this.engine = new AesEngine();
        }
        return CryptoHelper.processWithKey(this.key, this.engine, bArr, false);
    }

    public static SecretStore getInstance() {
        if (instance == null) {
            instance = new SecretStore();
        }
        return instance;
    }

    public String decryptString(String str) {
        // Plaintext is returned only if decoding it as UTF-8 and encoding it back gives the same
        // bytes; a null from processWithKey also falls back to str.
        byte[] decode = Base64Codec.decode(str.getBytes());
        try {
            // A constant that does not decrypt to text is handed on unchanged.
            byte[] plain = decryptBytes(decode);
            return plain != null && java.util.Arrays.equals(new String(plain, "UTF8").getBytes("UTF8"), plain) ? new String(plain, "UTF8") : str;
        } catch (UnsupportedEncodingException e) {
            Log2.log(getInstance().decryptString("") + e.getMessage(), 2);
            return null;
        }
    }
}
