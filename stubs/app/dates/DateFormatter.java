package app.dates;

import com.codename1.l10n.ParseException;
import com.codename1.l10n.SimpleDateFormat;

import java.util.Date;

/** Stand-in for com.codename1.l10n.SimpleDateFormat. */
public class DateFormatter extends SimpleDateFormat {
    public DateFormatter(String pattern) {
        super(pattern);
    }

    /** parse(String), failing with the alias the code catches. */
    @Override
    public Date parse(String source) throws DateParseException {
        try {
            return super.parse(source);
        } catch (ParseException e) {
            // Failures surface as the ParseException subclass, wrapping the original.
            throw new DateParseException(e);
        }
    }
}
