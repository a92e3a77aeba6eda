package s2;

/** Stand-in for com.codename1.ui.validation.NumericConstraint. */
public class NumberRangeValidator extends com.codename1.ui.validation.NumericConstraint {
    public NumberRangeValidator(boolean dec, double minimum, double maximum, String errorMessage) {
        super(dec, minimum, maximum, errorMessage);
    }
}
