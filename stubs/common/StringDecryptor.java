package common;

import app.core.SecretStore;

/** Stand-in for app.core.SecretStore (the project's string store, under another name). */
public class StringDecryptor {
    /** SecretStore.getInstance() */
    public static SecretStore getInstance() {
        return SecretStore.getInstance();
    }
}
