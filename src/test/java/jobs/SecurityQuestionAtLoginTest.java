package jobs;

import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.SessionTimeoutHandler;
import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/**
 * J-4.2: from the second login on, the app tells where the last login came from and asks one of the user's
 * security questions; a wrong answer is refused with the attempts left, the right one opens the accounts.
 */
public class SecurityQuestionAtLoginTest {
    private static final String LOGIN = "qyfkNIeEpF0AVfqK4RK0nT==";

    @Test
    public void theRightAnswerOpensTheAccounts() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        // Log out (and confirm), then log in again.
        tap(button(text("zEhcOo1zk0dWFfiUG3cPoQ==")));
        tap(button(text("oi0LCakBN5eHrOicgruGPN==")));
        tap(button(text(LOGIN)));
        logIn(bank, text(LOGIN));
        await("the login country", () -> shows("You are logged in from United Arab Emirates"));
        tap(button("ok"));
        field("Answer ");
        String answer = ANSWERS.get(await("the question", () -> {
            for (String t : texts()) {
                if (ANSWERS.containsKey(t)) {
                    return t;
                }
            }
            return null;
        }));
        type(field("Answer "), "Paris");
        tap(button("Submit"));
        await("the refusal", () -> showsPart("You are left with 2 more attempts"));
        tap(button("OK"));
        TextArea answerField = field("Answer ");
        await("the answer cleared for another try", () -> answerField.getText().isEmpty());
        type(answerField, answer);
        tap(button("Submit"));
        tap(button("Not now"));
        await("the accounts home", () -> current() instanceof SessionTimeoutHandler && showsPart("Last login: "));
    }
}
