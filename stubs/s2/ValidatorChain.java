package s2;

import com.codename1.ui.Component;
import com.codename1.ui.validation.Constraint;
import com.codename1.ui.validation.Validator;

/** Stand-in for com.codename1.ui.validation.Validator. */
public class ValidatorChain extends Validator {
    public ValidatorChain() {
        super();
    }

    /** addConstraint(Component, Constraint...). */
    public Validator add(Component cmp, Constraint... c) {
        return addConstraint(cmp, c);
    }
}
