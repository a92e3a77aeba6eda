package formatting;

/** Stand-in for com.codename1.l10n.SimpleDateFormat. */
public class DateFormatter extends com.codename1.l10n.SimpleDateFormat {
    public DateFormatter(String pattern) {
        super(pattern);
    }
}
