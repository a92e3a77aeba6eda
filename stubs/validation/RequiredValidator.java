package validation;

import com.codename1.ui.validation.Constraint;
import com.codename1.ui.validation.RegexConstraint;

/** Stand-in for com.codename1.ui.validation.RegexConstraint. */
public class RequiredValidator extends RegexConstraint {
    public RequiredValidator(String regex, String errorMessage) {
        super(regex, errorMessage);
    }

    /** validEmail() */
    public static Constraint create() {
        return validEmail();
    }
}
