package app.dates;

import com.codename1.l10n.ParseException;

/** Stand-in for com.codename1.l10n.ParseException. */
public class DateParseException extends ParseException {
    /** The same failure as the given one. */
    public DateParseException(ParseException cause) {
        super(cause.getMessage(), cause.getErrorOffset());
        initCause(cause);
    }
}
