package support;

import com.codename1.io.Storage;

/** Stand-in for com.codename1.io.Storage (the code reaches it through its own getInstance(), so this holds the real storage). */
public class SessionStore {
    private final Storage storage;

    private SessionStore(Storage storage) {
        this.storage = storage;
    }

    /** Storage.getInstance() */
    public static SessionStore getInstance() {
        return new SessionStore(Storage.getInstance());
    }

    /** readObject(String) */
    public Object get(String key) {
        return storage.readObject(key);
    }

    /** writeObject(String, Object) */
    public boolean put(String key, Object value) {
        return storage.writeObject(key, value);
    }
}
