/*
 * Integer resource identifiers for the two launcher icons; the private constructor prevents
 * instances.
 */
package ca.weblite.fridablocker;

public final class R$mipmap {
    public static int ic_launcher = 2131492864;
    public static int ic_launcher_round = 2131492865;

    private R$mipmap() {
    }
}
