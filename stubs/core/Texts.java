package core;

import app.core.SecretStore;

/** Stand-in for app.core.SecretStore (the project's string store, under another name). */
public class Texts {
    private final SecretStore store;

    private Texts(SecretStore store) {
        this.store = store;
    }

    /** SecretStore.getInstance() */
    public static Texts getInstance() {
        return new Texts(SecretStore.getInstance());
    }

    /** SecretStore.decryptString(String) */
    public String get(String text) {
        return store.decryptString(text);
    }
}
