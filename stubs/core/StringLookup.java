package core;

import app.core.SecretStore;

/** Stand-in for app.core.SecretStore (the project's string store, under another name). */
public class StringLookup {
    private final SecretStore store;

    private StringLookup(SecretStore store) {
        this.store = store;
    }

    /** SecretStore.getInstance() */
    public static StringLookup getInstance() {
        return new StringLookup(SecretStore.getInstance());
    }

    /** SecretStore.decryptString(String) */
    public String lookup(String text) {
        return store.decryptString(text);
    }

    /** SecretStore.decryptString(String) (HomeMenu's name for it) */
    public String decode(String text) {
        return store.decryptString(text);
    }
}
