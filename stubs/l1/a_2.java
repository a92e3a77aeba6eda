package l1;

import com.codename1.io.Storage;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.io.CipherInputStream;
import org.bouncycastle.crypto.io.CipherOutputStream;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/** Stand-in for com.codename1.crypto.EncryptedStorage (BouncyCastle cn1lib): a Storage whose entries are AES encrypted. */
public class a_2 extends Storage {
    private static final int IV_LENGTH = 16;

    private final byte[] key;

    private a_2(String secret) {
        byte[] bytes = secret.getBytes(StandardCharsets.UTF_8);
        SHA256Digest digest = new SHA256Digest();
        digest.update(bytes, 0, bytes.length);
        key = new byte[digest.getDigestSize()];
        digest.doFinal(key, 0);
    }

    /** install(String): every later Storage.getInstance() reads and writes through the key. */
    public static void o(String secret) {
        Storage.setStorageInstance(new a_2(secret));
    }

    @Override
    public OutputStream createOutputStream(String name) throws IOException {
        OutputStream out = super.createOutputStream(name);
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        out.write(iv);
        return new CipherOutputStream(out, cipher(true, iv));
    }

    @Override
    public InputStream createInputStream(String name) throws IOException {
        InputStream in = super.createInputStream(name);
        byte[] iv = new byte[IV_LENGTH];
        new DataInputStream(in).readFully(iv);
        return new CipherInputStream(in, cipher(false, iv));
    }

    private PaddedBufferedBlockCipher cipher(boolean encrypt, byte[] iv) {
        PaddedBufferedBlockCipher c = new PaddedBufferedBlockCipher(
                CBCBlockCipher.newInstance(AESEngine.newInstance()), new PKCS7Padding());
        c.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
        return c;
    }
}
