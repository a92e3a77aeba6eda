package validation;

import com.codename1.ui.Component;
import com.codename1.ui.Image;
import com.codename1.ui.validation.Constraint;
import com.codename1.ui.validation.Validator;

/** Stand-in for com.codename1.ui.validation.Validator. */
public class FormValidator extends s2.f_2 {
    public FormValidator() {
        super();
    }

    /** addConstraint(Component, Constraint...) */
    public Validator addField(Component cmp, Constraint constraint) {
        // Takes a single constraint, where Validator.addConstraint accepts several as varargs.
        return addConstraint(cmp, constraint);
    }

    /** addConstraint(Component, Constraint...) */
    public Validator addRule(Component cmp, Constraint constraint) {
        return addConstraint(cmp, constraint);
    }

    /** setShowErrorMessageForFocusedComponent(boolean) */
    public void setShowErrorMessages(boolean show) {
        setShowErrorMessageForFocusedComponent(show);
    }

    /** setValidationFailedEmblem(Image) */
    public void setErrorIcon(Image emblem) {
        setValidationFailedEmblem(emblem);
    }
}
