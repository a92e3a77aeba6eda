package v1;

import com.codename1.io.Storage;

/** Stand-in for com.codename1.io.Storage: holds the real Storage instance. */
public class v_2 {
    private final Storage storage;

    private v_2(Storage storage) {
        this.storage = storage;
    }

    /** Storage.getInstance(). */
    public static v_2 f() {
        return new v_2(Storage.getInstance());
    }

    /** readObject(String). */
    public Object h(String name) {
        return storage.readObject(name);
    }

    /** writeObject(String, Object). */
    public boolean k(String name, Object o) {
        return storage.writeObject(name, o);
    }
}
