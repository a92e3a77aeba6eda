package w1;

/** Stand-in for com.codename1.l10n.ParseException. */
public class e_2 extends com.codename1.l10n.ParseException {
    /** The alias of a ParseException thrown by CN1: same message and offset. */
    e_2(com.codename1.l10n.ParseException original) {
        super(original.getMessage(), original.getErrorOffset());
    }
}
