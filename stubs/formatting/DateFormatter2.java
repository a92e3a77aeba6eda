package formatting;

/** Stand-in for com.codename1.l10n.SimpleDateFormat. */
public class DateFormatter2 extends DateFormatter {
    public DateFormatter2(String pattern) {
        super(pattern);
    }
}
