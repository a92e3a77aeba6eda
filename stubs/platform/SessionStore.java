/** Stand-in for com.codename1.io.Storage (held, so every SessionStore spelling shares the one Storage). */
package platform;

import com.codename1.io.Storage;

public final class SessionStore {
    private static SessionStore instance;

    private SessionStore() {
    }

    public static SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    public void put(String key, Object value) {
        Storage.getInstance().writeObject(key, value);
    }
}
