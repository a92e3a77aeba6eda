package validation;

/** Stand-in for com.codename1.ui.validation.NumericConstraint. */
public class NumberRangeValidator extends com.codename1.ui.validation.NumericConstraint {
    public NumberRangeValidator(boolean decimal, double minimum, double maximum, String errorMessage) {
        super(decimal, minimum, maximum, errorMessage);
    }
}
