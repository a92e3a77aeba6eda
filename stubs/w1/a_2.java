package w1;

import java.util.Date;

/** Stand-in for com.codename1.l10n.DateFormat (a SimpleDateFormat, since DateFormat has no accessible constructor). */
public class a_2 extends com.codename1.l10n.SimpleDateFormat {
    protected a_2(String pattern) {
        super(pattern);
    }

    /** format(Date). */
    public String c(Date d) {
        return format(d);
    }

    /** parse(String), its ParseException as the alias. */
    public Date e(String source) throws e_2 {
        try {
            return parse(source);
        } catch (com.codename1.l10n.ParseException ex) {
            throw new e_2(ex);
        }
    }
}
