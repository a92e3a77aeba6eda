package s2;

/** Stand-in for com.codename1.ui.validation.RegexConstraint. */
public class e_2 extends com.codename1.ui.validation.RegexConstraint {
    public e_2(String regex, String errorMessage) {
        super(regex, errorMessage);
    }
}
