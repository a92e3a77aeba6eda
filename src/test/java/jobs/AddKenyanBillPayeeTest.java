package jobs;

import static testsupport.AppDriver.*;

import com.codename1.ui.TextArea;

import org.junit.Test;

import server.BankServer;

/**
 * J-10.2, the consumer number rule: a Kenyan telephone payee's number must start with the country code
 * 254; one without it is refused on the phone, one with it is confirmed by OTP and saved.
 */
public class AddKenyanBillPayeeTest {
    @Test
    public void aTelephoneNumberNeedsTheCountryCode() throws Exception {
        BankServer bank = home(text("K4KVDo9Niq5LBcEETwBWpS=="));
        switchToKenya();
        tap(button(text("oCDS9/EyKDMpFXlcBwYNis==")));
        tap(button(text("45ohllR3gnWZK5yyMWadew==")));
        tap(card("Telecom Postpaid"));
        type(field(text("htC9hbyLuVVo8uFRuY9arU==")), "Office line");
        // The consumer number field has no hint on the Kenyan page.
        TextArea number = find("the consumer number", TextArea.class, f -> f.getHint() == null);
        type(number, "0712345678");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        await("the refusal", () -> shows("Please enter consumer number with country code. Eg. 254123456789"));
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        type(number, "254712345678");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the OTP", () -> bank.getCode("otp")));
        tap(button("Submit"));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // The page opens again and lists the new payee, read back from the bank.
        card("Office line");
    }
}
