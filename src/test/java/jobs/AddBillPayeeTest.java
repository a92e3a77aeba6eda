package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-10.1: add a payee for a biller, confirmed with the one-time code the bank sends; it joins the payees. */
public class AddBillPayeeTest {
    @Test
    public void addingAPayeeSavesItAtTheBank() throws Exception {
        BankServer bank = home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        // The billers list, then the new payee's form for one of them.
        tap(button(text("45ohllR3gnWZK5yyMWadew==")));
        tap(card("Salik Toll"));
        type(field(text("htC9hbyLuVVo8uFRuY9arU==")), "My car");
        type(field("SLK"), "12345678");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        // The bank sends a one-time code by SMS; the payee is saved once it is entered.
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the OTP", () -> bank.getCode("otp")));
        tap(button("Submit"));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // The bill payment page now lists the new payee, read back from the bank.
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        card("My car");
    }

}
