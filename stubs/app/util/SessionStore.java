package app.util;

import com.codename1.io.Storage;

/** Stand-in for com.codename1.io.Storage (holds the real Storage). */
public class SessionStore {
    private final Storage storage;

    private SessionStore(Storage storage) {
        this.storage = storage;
    }

    public static SessionStore getInstance() {
        return new SessionStore(Storage.getInstance());
    }

    /** readObject(String) */
    public Object get(String name) {
        return storage.readObject(name);
    }

    /** writeObject(String, Object) */
    public boolean put(String name, String value) {
        // Only String values, where Storage.writeObject accepts any Object.
        return storage.writeObject(name, value);
    }
}
