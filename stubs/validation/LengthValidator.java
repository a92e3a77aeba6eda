package validation;

/** Stand-in for com.codename1.ui.validation.LengthConstraint. */
public class LengthValidator extends com.codename1.ui.validation.LengthConstraint {
    public LengthValidator(int length, String errorMessage) {
        super(length, errorMessage);
    }
}
