package jobs;

import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.ui.Button;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;

import java.util.HashMap;
import java.util.Map;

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

    /** The customer banks in two countries: switches to Kenya, answers the login checks, waits for the home. */
    private static void switchToKenya() {
        tap(menuItem("Switch Country"));
        WalletPanel kenya = find("Kenya", WalletPanel.class, w -> text("K4KVDo9Niq5LBcEETwBWpS==").equals(w.getHeaderText()));
        tap(onEdt(() -> (Button) kenya.getLeadComponent()));
        await("the login country", () -> showsPart("You are logged in from "));
        tap(button("ok"));
        Label question = find("the security question", Label.class, l -> ANSWERS.containsKey(l.getText()));
        type(field("Answer "), ANSWERS.get(onEdt(question::getText)));
        tap(button("Submit"));
        await("the accounts home", () -> showsPart("Last login: "));
    }

    private static final Map<String, String> ANSWERS = new HashMap<String, String>();
    static {
        ANSWERS.put("What is the name of your first school?", "Al Noor");
        ANSWERS.put("In which city were you born?", "London");
        ANSWERS.put("What is your favourite colour?", "Blue");
    }

}
