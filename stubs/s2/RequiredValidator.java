package s2;

import com.codename1.ui.validation.Constraint;
import com.codename1.ui.validation.RegexConstraint;

/** Stand-in for com.codename1.ui.validation.RegexConstraint (its e-mail factory, used on the e-mail field). */
public final class RequiredValidator {
    private RequiredValidator() {
    }

    /** RegexConstraint.validEmail(). */
    public static Constraint create() {
        return RegexConstraint.validEmail();
    }
}
