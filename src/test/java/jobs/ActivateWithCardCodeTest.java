package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-2.5: on a known phone without a soft token, the authenticator entry sends the user to a guest login; the
 * code the bank sends by SMS activates the token, which then shows the bank's current code.
 */
public class ActivateWithCardCodeTest {
    @Test
    public void theSoftTokenIsActivatedWithTheCodeTheBankSends() throws Exception {
        BankServer bank = start();
        onKnownPhone(bank);
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        // The authenticator has no token for this user yet: the app says so and asks for a login.
        tap(button(text("f5o1zxGbyAzoEnCf1z/04X==")));
        type(field(text("EEsGfZAjkeV08YSLhPdoiw==")), USER);
        tap(button(text("8+YuRgxm7EZmlEZ3eVPFqP==")));
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        field(text("cP0pCUs15O3uq79YBgjl9W=="));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        // The bank sends a code by SMS; a wrong one is refused with the bank's message.
        tap(button(text("5KZ6ARmAhO0GP0ewqxZuTE==")));
        String code = await("the code sent by SMS", () -> bank.getCode("card"));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), code.equals("000000") ? "111111" : "000000");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        await("the refusal", () -> showsPart("The verification code is not correct."));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), code);
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // The authenticator now shows the code the bank expects from this phone.
        type(field(text("EEsGfZAjkeV08YSLhPdoiw==")), USER);
        tap(button(text("8+YuRgxm7EZmlEZ3eVPFqP==")));
        await("the bank's current code", () -> shows(spaced(bank.getAuthenticatorCode(USER, bank.getDeviceKey(USER)))));
    }
}
