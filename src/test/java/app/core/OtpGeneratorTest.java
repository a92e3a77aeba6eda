package app.core;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * OtpGenerator against the test vectors of RFC 4226 (HOTP, appendix D) and RFC 6238 (TOTP with
 * HMAC-SHA1, appendix B; counter = seconds / 30).
 */
public class OtpGeneratorTest {
    private static final byte[] SECRET = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void hotpVectors() {
        int[] expected = {755224, 287082, 359152, 969429, 338314, 254676, 287922, 162583, 399871, 520489};
        for (int counter = 0; counter < expected.length; counter++) {
            assertEquals(expected[counter], OtpGenerator.computeCode(SECRET, counter, 6, ""));
        }
    }

    @Test
    public void totpVectors() {
        long[] seconds = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
        int[] expected = {94287082, 7081804, 14050471, 89005924, 69279037, 65353130};
        for (int i = 0; i < seconds.length; i++) {
            assertEquals(expected[i], OtpGenerator.computeCode(SECRET, seconds[i] / 30, 8, ""));
        }
    }
}
