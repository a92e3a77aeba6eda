package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The hidden constants are no real ciphertexts: decryptString hands each on unchanged.
 */
public class SecretStoreTest {
    @Test
    public void hiddenConstantPassesUnchanged() {
        // the token key, a constant whose block happens to pass the padding check, and the empty one
        for (String constant : new String[] {"PZWLokJ7PE5VrhBeuPt6Aj==", "Z44dm370ZML9YWxnTfqqWT==", ""}) {
            assertEquals(constant, SecretStore.getInstance().decryptString(constant));
        }
    }
}
