package d2;

/** Stand-in for com.codename1.push.Push. */
public final class a_2 {
    private a_2() {
    }

    /** Push.getPushKey(). */
    public static String a() {
        return com.codename1.push.Push.getPushKey();
    }
}
