package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-2.1, refused: a wrong password is answered with the server's refusal, shown to the user. */
public class WrongPasswordTest {
    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        BankServer bank = start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        type(field(text("EEsGfZAjkeV08YSLhPdoiw==")), USER);
        type(field(text("cP0pCUs15O3uq79YBgjl9W==")), "Wrong#2024");
        type(field(text("BxqLUfCVSvOacHQwqcVelQ==")), await("the captcha", bank::getCaptcha));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        await("the server's refusal", () -> showsPart("Invalid user name or password"));
    }
}
