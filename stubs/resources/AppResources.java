package resources;

import com.codename1.ui.plaf.UIManager;

/** Stand-in for com.codename1.ui.plaf.UIManager (no accessible constructor, so this holds the real manager). */
public class AppResources {
    private final UIManager manager;

    private AppResources(UIManager manager) {
        this.manager = manager;
    }

    public static AppResources getInstance() {
        return new AppResources(UIManager.getInstance());
    }

    /** getComponentStyle(String) */
    public ComponentStyle getStyle(String id) {
        return new ComponentStyle(manager.getComponentStyle(id));
    }

    /** getThemeImageConstant(String) */
    public g2.e0_2 getImage(String name) {
        return g2.e0_2.of(manager.getThemeImageConstant(name));
    }
}
