package u2;

/** Stand-in for com.codename1.util.regex.RE. */
public class b_2 extends com.codename1.util.regex.RE {
    public b_2(String pattern) {
        super(pattern);
    }

    /** match(String). */
    public boolean g(String search) {
        return match(search);
    }
}
