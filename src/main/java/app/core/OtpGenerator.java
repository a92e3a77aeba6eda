/*
 * Computes numeric one-time codes by packing a counter into eight big-endian bytes and running it
 * through HMac. Four bytes chosen by the last MAC byte are then reduced modulo a power of ten.
 */
package app.core;

import macs.HMac;
import params.KeyParameter;
import digests.HashAlgorithm;

public class OtpGenerator {
    private static final int[] MODULUS_TABLE = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

    public static int generateCode(byte[] bArr, int i, int i2) {
        long currentTimeMillis = System.currentTimeMillis();
        // i2 is the step in minutes, and adding half a step rounds to the nearest step. With i2 =
        // 1 and a time of 90,000 ms: (90000 + 30000) / 60000 = 2.
        long j = ((long) i2) * 60000;
        return computeCode(bArr, (currentTimeMillis + (j >> 1)) / j, i, SecretStore.getInstance().decryptString(""));
    }

    public static int computeCode(byte[] bArr, long j, int i, String str) {
        // Digit counts above 8 or below 0 become 8, which keeps the MODULUS_TABLE index in range.
        int i2 = i > 8 ? 8 : i;
        if (i2 < 0) {
            i2 = 8;
        }
        byte[] hmac = hmac(bArr, toCounterBytes(j));
        // dynamic truncation: the last nibble picks the offset of four bytes
        int i3 = hmac[hmac.length - 1] & 15;
        // Clearing the top bit with 127 keeps the value non-negative; with 6 digits it is taken
        // mod 1,000,000. The int result drops leading zeros.
        int i4 = (((hmac[i3 + 3] & 255) << 0) | (((hmac[i3] & 127) << 24) | ((hmac[i3 + 1] & 255) << 16) | ((hmac[i3 + 2] & 255) << 8))) % MODULUS_TABLE[i2];
        return i4;
    }

    public static byte[] toCounterBytes(long j) {
        return new byte[]{(byte) (j >>> 56), (byte) (j >>> 48), (byte) (j >>> 40), (byte) (j >>> 32), (byte) (j >>> 24), (byte) (j >>> 16), (byte) (j >>> 8), (byte) j};
    }

    public static byte[] hmac(byte[] bArr, byte[] bArr2) {
        HMac hMac = new HMac(new HashAlgorithm());
        byte[] bArr3 = new byte[hMac.getMacSize()];
        hMac.init(new KeyParameter(bArr));
        hMac.update(bArr2, 0, bArr2.length);
        hMac.doFinal(bArr3, 0);
        return bArr3;
    }
}
