package t2;

/** Stand-in for com.codename1.util.MathUtil. */
public final class j_2 {
    private j_2() {
    }

    /** MathUtil.pow(double, double). */
    public static double k(double x, double y) {
        return com.codename1.util.MathUtil.pow(x, y);
    }
}
