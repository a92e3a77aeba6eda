package s2;

import com.codename1.ui.Component;
import com.codename1.ui.Image;
import com.codename1.ui.validation.Constraint;
import com.codename1.ui.validation.Validator;

/** Stand-in for com.codename1.ui.validation.Validator. */
public class f_2 extends Validator {
    public f_2() {
        super();
    }

    /** addConstraint(Component, Constraint...). */
    public Validator j(Component cmp, Constraint... c) {
        return addConstraint(cmp, c);
    }

    /** isValid(). */
    public boolean o() {
        return isValid();
    }

    /** setShowErrorMessageForFocusedComponent(boolean). */
    public void q(boolean showErrorMessage) {
        setShowErrorMessageForFocusedComponent(showErrorMessage);
    }

    /** setValidationFailedEmblem(Image). */
    public void s(Image emblem) {
        setValidationFailedEmblem(emblem);
    }
}
