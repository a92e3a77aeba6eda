/*
 * Pairs indexed character lookup with a test on int values.
 */
package app.text;

public interface CharSource {
    char charAt(final int index);

    boolean accepts(final int c);
}
