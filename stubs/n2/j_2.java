package n2;

import com.codename1.ui.plaf.UIManager;

/** Stand-in for com.codename1.ui.plaf.UIManager (no accessible constructor, so this holds the real manager). */
public class j_2 {
    private final UIManager manager;

    private j_2(UIManager manager) {
        this.manager = manager;
    }

    /** getInstance() */
    public static j_2 n() {
        return new j_2(UIManager.getInstance());
    }

    /** getComponentStyle(String): the manager hands out a fresh copy, which the alias copies and owns. */
    public g_2 j(String id) {
        return new g_2(manager.getComponentStyle(id));
    }

    /** initFirstTheme(String): opens the app's resource file and installs its first theme (CN1 opens resources
     * from the root only, so a name without the leading slash gets one). */
    public static client.ServiceHandler v(String resourceFile) {
        return client.ServiceHandler.of(UIManager.initFirstTheme(resourceFile.startsWith("/") ? resourceFile : "/" + resourceFile));
    }
}
