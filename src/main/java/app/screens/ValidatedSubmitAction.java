/*
 * A click listener that holds a LoginRegistrationScreen and eleven form values captured at
 * construction. On each event it forwards all of them, plus the event, to
 * LoginRegistrationScreen.forwardBranchAccountLookup. Most values are cast to more specific types
 * (FormValidator, AmountField, FieldLabel, ToggleField) only at that call. An object of another
 * type therefore fails with ClassCastException on click, not when the listener is built.
 */
package app.screens;

import app.core.SelectionPanel;
import g2.g1_2;
import g2.s0_2;
import i2.a_2;
import i2.b_2;
import k1.j_2;
import s2.f_2;

import java.util.LinkedHashMap;

public final class ValidatedSubmitAction implements b_2 {
    public final LoginRegistrationScreen owner;
    public final f_2 session;
    public final SelectionPanel question;
    public final int index;
    public final LinkedHashMap answers;
    public final g1_2 answerInput;
    public final g1_2 confirmInput;
    public final j_2 submitButton;
    public final j_2 cancelButton;
    public final s0_2 leftLabel;
    public final s0_2 rightLabel;
    public final g1_2 hintField;

    public ValidatedSubmitAction(LoginRegistrationScreen owner, f_2 session, SelectionPanel question,
            int index, LinkedHashMap answers, g1_2 answerInput, g1_2 confirmInput,
            j_2 submitButton, j_2 cancelButton, s0_2 leftLabel,
            s0_2 rightLabel, g1_2 hintField) {
        this.owner = owner;
        this.session = session;
        this.question = question;
        this.index = index;
        this.answers = answers;
        this.answerInput = answerInput;
        this.confirmInput = confirmInput;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.hintField = hintField;
    }

    @Override
    public final void l(a_2 event) {
        // question, index and answers pass through uncast; the casts run again on every click.
        LoginRegistrationScreen.forwardBranchAccountLookup(owner, (validation.FormValidator) session, question, index, answers, (ui.AmountField) answerInput,
                (ui.AmountField) confirmInput, (components.FieldLabel) submitButton, (components.FieldLabel) cancelButton, (ui.ToggleField) leftLabel, (ui.ToggleField) rightLabel, (ui.AmountField) hintField, event);
    }
}
