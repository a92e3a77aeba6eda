/*
 * Integer resource identifiers for two XML resources; the private constructor prevents instances.
 */
package ca.weblite.fridablocker;

public final class R$xml {
    public static int backup_rules = 2131820544;
    public static int data_extraction_rules = 2131820545;

    private R$xml() {
    }
}
