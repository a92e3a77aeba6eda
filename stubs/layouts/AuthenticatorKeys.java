package layouts;

/** Stand-in for com.codename1.ui.layouts.GridLayout. */
public class AuthenticatorKeys extends com.codename1.ui.layouts.GridLayout {
    public AuthenticatorKeys(int rows, int columns) {
        super(rows, columns);
    }
}
