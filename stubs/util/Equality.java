package util;

import java.util.Objects;

/** Stand-in for java.util.Objects (equality as CN1's Property.set compares values). */
public class Equality {
    /** Objects.equals(Object, Object) */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
