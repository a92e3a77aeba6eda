/*
 * Holds a generated integer id for a launcher drawable; the private constructor prevents
 * instances.
 */
package me.dm7.barcodescanner.zbar;

public final class R$drawable {
    public static int ic_launcher = 2131165293;

    private R$drawable() {
    }
}
