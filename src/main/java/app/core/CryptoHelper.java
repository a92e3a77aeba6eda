/*
 * Encrypts and decrypts bytes with AesEngine inside CbcBlockCipher and BufferedCipher, keyed by a
 * lazily created shared instance whose key setKey hashes down to 16 bytes. newCipher and
 * buildCipher assemble the same cipher chain and use a copy of the key bytes as the IV. process
 * and processWithKey push data through that chain and trim the output. The static helpers let
 * SecretStore supply its own key and engine. The two string methods instead run a padded ECB
 * cipher keyed by hex-encoded key material, and report failures through a dialog and
 * WalletErrorHandler.
 */
package app.core;

import engines.AesEngine;
import engines.EcbEngine;
import cipher.CbcBlockCipher;
import buffering.BufferedCipher;
import params.KeyParameter;
import params.ParametersWithIV;
import params.ParsedKey;
import ui.Dialogs;
import keys.KeyParser;
import encoding.HexCodec;
import crypto.DataLengthException;
import crypto.Digest;
import crypto.InvalidCipherTextException;
import crypto.PaddedCipher;
import digests.Hasher;
import padding.PaddedCipherImpl;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public class CryptoHelper {
    /**
     * Created on the first getInstance call; later calls return the same object, so its key and
     * engine are shared by every caller.
     */
    private static CryptoHelper instance;
    private AesEngine engine;
    /**
     * Either null, in which case newCipher falls back to emptyKey, or the 16-byte result of
     * deriveKey.
     */
    private byte[] key;
    private static byte[] emptyKey = deriveKey(new byte[]{});

    private CryptoHelper() {
        this.key = null;
    }

    /**
     * z chooses the direction: encrypt passes true and decrypt passes false. A fresh
     * CbcBlockCipher and BufferedCipher are built on each call, so no chaining state carries over
     * between calls; only the engine object is reused.
     */
    private BufferedCipher newCipher(boolean z) {
        byte[] bArr = this.key;
        if (bArr == null) {
            bArr = emptyKey;
        }
        // the IV is a copy of the key
        int length = bArr.length;
        byte[] bArr2 = new byte[length];
        System.arraycopy(bArr, 0, bArr2, 0, length);
        if (this.engine == null) {
            this.engine = new AesEngine();
        }
        CbcBlockCipher cbcBlockCipher = new CbcBlockCipher(this.engine);
        BufferedCipher bufferedCipher = new BufferedCipher(cbcBlockCipher);
        bufferedCipher.init(z, new ParametersWithIV(new KeyParameter(bArr), bArr2));
        return bufferedCipher;
    }

    /**
     * Static counterpart of newCipher for callers that own their key and engine; a null for either
     * throws NullPointerException before any cipher is built.
     */
    protected static BufferedCipher buildCipher(byte[] bArr, AesEngine aesEngine, boolean z) {
        Objects.requireNonNull(bArr);
        Objects.requireNonNull(aesEngine);
        int length = bArr.length;
        byte[] bArr2 = new byte[length];
        System.arraycopy(bArr, 0, bArr2, 0, length);
        CbcBlockCipher cbcBlockCipher = new CbcBlockCipher(aesEngine);
        BufferedCipher bufferedCipher = new BufferedCipher(cbcBlockCipher);
        bufferedCipher.init(z, new ParametersWithIV(new KeyParameter(bArr), bArr2));
        return bufferedCipher;
    }

    public static CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    // hashes the input and keeps the first 16 bytes as the key
    protected static byte[] deriveKey(byte[] bArr) {
        int length = bArr.length;
        byte[] bArr2 = new byte[length];
        System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        Digest hasher = new Hasher();
        hasher.update(bArr2, 0, length);
        bArr2 = new byte[hasher.getDigestSize()];
        hasher.doFinal(bArr2, 0);
        // The arraycopy assumes the digest is at least 16 bytes long; a shorter one would throw
        // IndexOutOfBoundsException.
        byte[] bArr3 = new byte[16];
        System.arraycopy(bArr2, 0, bArr3, 0, 16);
        return bArr3;
    }

    protected static byte[] processWithKey(byte[] bArr, AesEngine aesEngine, byte[] bArr2, boolean z) {
        BufferedCipher buildCipher = buildCipher(bArr, aesEngine, z);
        // getOutputSize reserves room for the whole result; processBytes returns how many bytes it
        // wrote, and doFinal writes the rest from that offset. If processBytes writes 16 bytes and
        // doFinal 16 more, a 32-byte copy is returned.
        byte[] bArr3 = new byte[buildCipher.getOutputSize(bArr2.length)];
        int processBytes = buildCipher.processBytes(bArr2, 0, bArr2.length, bArr3, 0);
        try {
            int doFinal = buildCipher.doFinal(bArr3, processBytes);
            byte[] bArr4 = new byte[(processBytes + doFinal)];
            System.arraycopy(bArr3, 0, bArr4, 0, bArr4.length);
            return bArr4;
        } catch (DataLengthException | IllegalStateException | InvalidCipherTextException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as processWithKey, but with the instance key and engine taken from newCipher.
     */
    private byte[] process(byte[] bArr, boolean z) {
        BufferedCipher newCipher = newCipher(z);
        byte[] bArr2 = new byte[newCipher.getOutputSize(bArr.length)];
        int processBytes = newCipher.processBytes(bArr, 0, bArr.length, bArr2, 0);
        try {
            int doFinal = newCipher.doFinal(bArr2, processBytes);
            byte[] bArr3 = new byte[(processBytes + doFinal)];
            System.arraycopy(bArr2, 0, bArr3, 0, bArr3.length);
            return bArr3;
        } catch (DataLengthException | IllegalStateException | InvalidCipherTextException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] decrypt(byte[] bArr) {
        return process(bArr, false);
    }

    /**
     * str is hex ciphertext and str2 is hex key material that KeyParser turns into cipher
     * parameters. Any exception shows a dialog, goes to WalletErrorHandler and returns an empty
     * string, which is indistinguishable from an empty plaintext.
     */
    public String decryptString(String str, String str2) {
        try {
            ParsedKey parse = KeyParser.parse(HexCodec.decode(str2));
            EcbEngine ecbEngine = new EcbEngine();
            PaddedCipher paddedCipherImpl = new PaddedCipherImpl(ecbEngine);
            paddedCipherImpl.init(false, parse);
            byte[] decode = HexCodec.decode(str);
            byte[] doFinal = paddedCipherImpl.doFinal(decode, 0, decode.length);
            return new String(doFinal, "UTF-8");
        } catch (Exception e) {
            Dialogs.showMessage(SecretStore.getInstance().decryptString(""),
                    SecretStore.getInstance().decryptString(""),
                    SecretStore.getInstance().decryptString(""), null);
            WalletErrorHandler.handleError(e);
            return "";
        }
    }

    public byte[] encryptString(String str) {
        try {
            return encrypt(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }

    public byte[] encrypt(byte[] bArr) {
        return process(bArr, true);
    }

    public String encryptStringWithKey(String str, String str2) {
        try {
            ParsedKey parse = KeyParser.parse(HexCodec.decode(str2));
            EcbEngine ecbEngine = new EcbEngine();
            PaddedCipher paddedCipherImpl = new PaddedCipherImpl(ecbEngine);
            paddedCipherImpl.init(true, parse);
            // Plaintext bytes come from the platform default charset, while decryptString decodes
            // UTF-8, so non-ASCII text round-trips only when the default is UTF-8.
            byte[] bytes = str.getBytes();
            byte[] doFinal = paddedCipherImpl.doFinal(bytes, 0, bytes.length);
            byte[] encode = HexCodec.encode(doFinal);
            return new String(encode, "UTF-8");
        } catch (Exception e) {
            Dialogs.showMessage(SecretStore.getInstance().decryptString(""),
                    SecretStore.getInstance().decryptString(""),
                    SecretStore.getInstance().decryptString(""), null);
            WalletErrorHandler.handleError(e);
            return "";
        }
    }

    /**
     * Null makes later ciphers use emptyKey; any other array, including an empty one, is hashed by
     * deriveKey.
     */
    public void setKey(byte[] bArr) {
        if (bArr != null) {
            this.key = deriveKey(bArr);
        } else {
            this.key = null;
        }
    }
}
