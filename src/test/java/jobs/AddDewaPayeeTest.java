package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.1 with J-10.3, the EasyPay number rule: a DEWA payee's EasyPay number is checked with DEWA before
 * the payee is added; a number DEWA does not know is refused, a valid one is saved after the OTP.
 */
public class AddDewaPayeeTest {
    @Test
    public void anEasyPayNumberIsCheckedBeforeThePayeeIsSaved() throws Exception {
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        // The billers list, then the new payee's form for one of them.
        tap(button(text("45ohllR3gnWZK5yyMWadew==")));
        tap(card("DEWA Electricity and Water"));
        type(field(text("htC9hbyLuVVo8uFRuY9arU==")), "Beach house");
        type(field("DEWA"), "12345");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        await("the refusal", () -> shows("EasyPay Number is not valid!!!"));
        tap(button("Ok"));
        type(field("DEWA"), "2000765432");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        await("the confirmation", () -> shows("Add Beneficiary") && shows("2000765432"));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        // The bank sends a one-time code by SMS; the payee is saved once it is entered.
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the OTP", () -> bank.getCode("otp")));
        tap(button("Submit"));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // The bill payment page now lists the new payee, read back from the bank.
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        card("Beach house");
    }

}
