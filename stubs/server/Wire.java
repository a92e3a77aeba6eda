/** Stand-in for the bank's server: the wire format (cipher, JSON, multipart, hex, RSA) it shares with the app. */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.util.encoders.Hex;

import com.codename1.io.JSONParser;

/**
 * The server's side of the protocol's cipher and formats. The key of a session is its own: derived
 * here from the session's key material with the app's digest (digests.Hasher) and used with
 * BouncyCastle's AES in CBC mode, the IV being a copy of the key, PKCS7 padding. Nothing here
 * touches the app's CryptoHelper, so app and server can share one JVM.
 */
final class Wire {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Wire() {
    }

    /** First 16 bytes of the app's digest of the key material (the empty array for the empty key). */
    static byte[] deriveKey(byte[] material) {
        Digest digest = new digests.Hasher();
        digest.update(material, 0, material.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return Arrays.copyOf(out, 16);
    }

    /** The key both sides use before login and during registration: derived from no bytes at all. */
    static byte[] emptyKey() {
        return deriveKey(new byte[0]);
    }

    /** AES-CBC with IV = key and PKCS7 padding. Throws on a wrong key or damaged data when decrypting. */
    static byte[] cipher(byte[] key, boolean encrypt, byte[] data) throws InvalidCipherTextException {
        PaddedBufferedBlockCipher c = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(AESEngine.newInstance()));
        c.init(encrypt, new ParametersWithIV(new KeyParameter(key), key.clone()));
        byte[] out = new byte[c.getOutputSize(data.length)];
        int n = c.processBytes(data, 0, data.length, out, 0);
        n += c.doFinal(out, n);
        return Arrays.copyOf(out, n);
    }

    /** Parses a JSON object the way the app does (CN1 JSONParser: numbers as Double, true/false as Strings). */
    static Map<String, Object> parseJson(byte[] text) throws IOException {
        return new JSONParser().parseJSON(new InputStreamReader(new ByteArrayInputStream(text), StandardCharsets.UTF_8));
    }

    /** Parses a JSON object from text (the seed file, QR payloads). */
    static Map<String, Object> parseJson(InputStream in) throws IOException {
        return new JSONParser().parseJSON(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** Serialises a reply map with the app's own JSON builder (json.JsonBuilder = CN1 Result). */
    static byte[] toJson(Map<String, Object> map) {
        return json.JsonBuilder.toJson(map).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** True when the decrypted bytes are a JSON object the app could have sent. */
    static boolean looksLikeJson(byte[] plain) {
        int i = 0;
        while (i < plain.length && plain[i] <= ' ' && plain[i] >= 0) {
            i++;
        }
        return i < plain.length && plain[i] == '{';
    }

    static String hex(byte[] data) {
        return Hex.toHexString(data);
    }

    static byte[] unhex(String text) {
        return Hex.decode(text.trim());
    }

    static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    /** Random decimal digits, e.g. an activation code or an OTP. */
    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }

    static String randomHex(int bytes) {
        return hex(randomBytes(bytes));
    }

    // ---------------------------------------------------------------------------------------------
    // RSA, PKCS#1 v1.5, as the app's CryptoHelper.encryptStringWithKey / decryptString use it: the app
    // holds the public key (hex of the X.509 SubjectPublicKeyInfo), the server the private key.

    static AsymmetricCipherKeyPair newRsaKeyPair() {
        RSAKeyPairGenerator gen = new RSAKeyPairGenerator();
        gen.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), RANDOM, 2048, 80));
        return gen.generateKeyPair();
    }

    /** Hex of the DER SubjectPublicKeyInfo, the form the app's KeyParser reads. */
    static String publicKeyHex(AsymmetricCipherKeyPair pair) {
        try {
            return hex(SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(pair.getPublic()).getEncoded());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Private-key "encryption" (block type 1): the app opens it with the public key. */
    static String sealWithPrivate(AsymmetricCipherKeyPair pair, String text) {
        return hex(rsa(true, (RSAKeyParameters) pair.getPrivate(), text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Opens what the app encrypted with the public key (block type 2). Null when it does not open. */
    static String openWithPrivate(AsymmetricCipherKeyPair pair, String hexCipher) {
        try {
            return new String(rsa(false, (RSAKeyParameters) pair.getPrivate(), unhex(hexCipher)), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] rsa(boolean encrypt, RSAKeyParameters key, byte[] data) {
        PKCS1Encoding enc = new PKCS1Encoding(new RSAEngine());
        enc.init(encrypt, key);
        try {
            return enc.processBlock(data, 0, data.length);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Time-based codes of the authenticator (the seed handed out by AuthenticatorKeyRegister/QR).

    /** The 6-digit code for the seed at the given time: HMAC-SHA1 over an 8-byte counter of 60 s steps. */
    static int authenticatorCode(byte[] seed, long millis) {
        long step = 60000L;
        long counter = (millis + (step >> 1)) / step;
        byte[] msg = new byte[8];
        for (int i = 7; i >= 0; i--) {
            msg[i] = (byte) counter;
            counter >>>= 8;
        }
        HMac mac = new HMac(new SHA1Digest());
        mac.init(new KeyParameter(seed));
        mac.update(msg, 0, msg.length);
        byte[] h = new byte[mac.getMacSize()];
        mac.doFinal(h, 0);
        int o = h[h.length - 1] & 15;
        int bin = ((h[o] & 127) << 24) | ((h[o + 1] & 255) << 16) | ((h[o + 2] & 255) << 8) | (h[o + 3] & 255);
        return bin % 1000000;
    }

    // ---------------------------------------------------------------------------------------------
    // The login checksum: the sum of the signed bytes of the device key, the password and the user
    // name in the charset the app names, computed as the app computes it (a charset the platform does
    // not know ends the sum where the app's own sum ends).

    static int checksum(String password, String user, String deviceKey, String charset) {
        int sum = 0;
        try {
            sum += byteSum(deviceKey.getBytes(charset));
            sum += byteSum(password.getBytes(charset));
            sum += byteSum(user.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            // the app's sum stops at the same place
        }
        return sum;
    }

    private static int byteSum(byte[] b) {
        int sum = 0;
        for (byte x : b) {
            sum += x;
        }
        return sum;
    }

    // ---------------------------------------------------------------------------------------------
    // multipart/form-data, as ApiClient.uploadChequeImages writes it (after decryption).

    /** One part of a multipart body: its headers (lower-case names) and its bytes. */
    static final class Part {
        final Map<String, String> headers = new LinkedHashMap<String, String>();
        byte[] body;

        String name() {
            return param("name");
        }

        String fileName() {
            return param("filename");
        }

        private String param(String p) {
            String cd = headers.get("content-disposition");
            if (cd == null) {
                return null;
            }
            String needle = p + "=\"";
            int i = cd.indexOf(needle);
            while (i > 0 && Character.isLetter(cd.charAt(i - 1))) {
                i = cd.indexOf(needle, i + 1);
            }
            if (i < 0) {
                return null;
            }
            int j = cd.indexOf('"', i + needle.length());
            return j < 0 ? null : cd.substring(i + needle.length(), j);
        }
    }

    /** The boundary named in a Content-Type header, or null when it is not multipart. */
    static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().contains("multipart/form-data")) {
            return null;
        }
        int i = contentType.indexOf("boundary=");
        if (i < 0) {
            return null;
        }
        String b = contentType.substring(i + 9).trim();
        int semi = b.indexOf(';');
        if (semi >= 0) {
            b = b.substring(0, semi).trim();
        }
        if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
            b = b.substring(1, b.length() - 1);
        }
        return b;
    }

    /** Splits a multipart body into its parts (binary safe). */
    static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<Part>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            Part part = new Part();
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                part.body = Arrays.copyOfRange(body, start, Math.max(start, end));
            } else {
                String head = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
                for (String line : head.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        part.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                    }
                }
                part.body = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            }
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
