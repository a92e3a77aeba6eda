package w1;

/** Stand-in for com.codename1.l10n.SimpleDateFormat. */
public class f_2 extends a_2 {
    public f_2(String pattern) {
        super(pattern);
    }
}
