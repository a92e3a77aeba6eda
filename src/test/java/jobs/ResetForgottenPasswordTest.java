package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-3.3: a user who forgot the password proves who they are (OTP, security answers) and sets a new one. */
public class ResetForgottenPasswordTest {
    @Test
    public void aNewPasswordIsSetAfterTheOtpAndTheSecurityAnswers() throws Exception {
        BankServer bank = start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(menuItem("Forgot Password"));
        // An unknown user name is refused with a message that closes with its button; the field takes the retry.
        done(field("User Name"), "nobody");
        await("the refusal", () -> shows("Invalid Username!"));
        tap(button("OK"));
        done(field("User Name"), "arahman");
        // The bank sends an OTP by SMS; six digits are checked as soon as they are typed.
        type(field("123456"), await("the OTP", () -> bank.getCode("reset")));
        // Two of the user's security questions are asked; a wrong answer is refused with the bank's message.
        type(field("Answer 1"), "Fernandes");
        type(field("Answer 2"), "Max");
        tap(button("Submit"));
        await("the refusal", () -> showsPart("The answers do not match our records."));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        type(field("Answer 2"), "Rex");
        tap(button("Submit"));
        done(field("Password"), "Lighthouse#2026");
        done(field("Confirm Password"), "Lighthouse#2026");
        tap(button("Ok"));
        // The new password logs in: the bank accepts it and asks to activate this new device.
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        type(field(text("EEsGfZAjkeV08YSLhPdoiw==")), "arahman");
        type(field(text("cP0pCUs15O3uq79YBgjl9W==")), "Lighthouse#2026");
        type(field(text("BxqLUfCVSvOacHQwqcVelQ==")), await("the captcha", bank::getCaptcha));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        button(text("5KZ6ARmAhO0GP0ewqxZuTE=="));
    }
}
