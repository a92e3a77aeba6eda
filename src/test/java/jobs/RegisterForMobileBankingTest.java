package jobs;

import static testsupport.AppDriver.*;

import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/**
 * J-3.1: a customer without a login finds their account by e-mail, proves it with an OTP, chooses a user name,
 * a password and security answers, and then logs in on this phone.
 */
public class RegisterForMobileBankingTest {
    @Test
    public void aCustomerRegistersAndLogsIn() throws Exception {
        BankServer bank = start();
        tap(button(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0=")));
        tap(button("RegisterLogin"));
        tap(button("No"));
        // The account is found by its last digits; an e-mail address the bank does not know is refused.
        TextArea digits = find("the account digits", TextArea.class, f -> f.getHint() != null && f.getHint().startsWith("Last "));
        type(field("E-Mail"), "mary@example.org");
        done(digits, "1004567");
        await("the refusal", () -> shows("Please enter your registered email or visit your branch."));
        tap(button("Ok"));
        type(field("E-Mail"), "mary.jones@example.com");
        done(digits, "1004567");
        tap(find("the OTP choice, open once the account is found", RadioButton.class,
                r -> "OTP via SMS".equals(r.getText()) && r.isEnabled()));
        type(field("123456"), await("the OTP", () -> bank.getCode("registration")));
        done(field("User Name"), "mjones");
        // The password rules are checked on the phone: a password without a special character is refused.
        TextArea password = find("the password field, open once the name is accepted", TextArea.class,
                f -> "Password".equals(f.getHint()) && f.isEnabled());
        done(password, "Seaside2025");
        await("the password rule", () -> shows("Password must contain at least one special character (@ # $ % ^ & + =)"));
        tap(button("Ok"));
        await("the refused password cleared", () -> password.getText().isEmpty());
        done(password, "Seaside#2025");
        done(field("Confirm Password"), "Seaside#2025");
        // A question picked from its list shows on the form in full.
        choose("Question 1", "What was the name of your first pet?");
        MultiButton picked = find("the picked question", MultiButton.class,
                m -> "What was the name of your first pet?".equals(m.getTextLine1()));
        await("the question in full", () -> onEdt(() -> picked.getHeight() >= picked.getPreferredH()));
        type(field("Answer 1"), "Green Valley");
        type(field("Answer 2"), "Brown");
        type(field("Answer 3"), "Leeds");
        tap(button("Submit"));
        await("the confirmation", () -> shows("Thank you! Login registration is now complete."));
        tap(button("Ok"));
        // This phone was enrolled with the registration: the new login goes straight to the first-login terms.
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        type(field(text("EEsGfZAjkeV08YSLhPdoiw==")), "mjones");
        type(field(text("cP0pCUs15O3uq79YBgjl9W==")), "Seaside#2025");
        type(field(text("BxqLUfCVSvOacHQwqcVelQ==")), await("the captcha", bank::getCaptcha));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        tap(button(text("+xwWdZgTs41TuYnDV7SJpq==")));
        // The accounts home lists her account by category.
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        await("her account with its balance", () -> shows("Current Account") && shows("AED 12,000.00"));
    }
}
