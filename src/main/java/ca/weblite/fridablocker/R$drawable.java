/*
 * Integer resource identifiers for two drawables; the private constructor prevents instances.
 */
package ca.weblite.fridablocker;

public final class R$drawable {
    public static int ic_launcher_background = 2131165294;
    public static int ic_launcher_foreground = 2131165295;

    private R$drawable() {
    }
}
