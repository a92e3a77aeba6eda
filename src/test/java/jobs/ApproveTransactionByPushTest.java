package jobs;

import static testsupport.AppDriver.*;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;
import com.codename1.ui.Label;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import server.BankServer;

/**
 * J-14.8: a customer whom the bank confirms by push only (no SMS one-time passwords) and whose phone is subscribed
 * to push opens a service that needs confirmation; the app asks the bank to push a request to the registered
 * device, waits, and goes on once it is approved there.
 */
public class ApproveTransactionByPushTest {
    @Test
    public void aServiceOpensOnceThePushedRequestIsApproved() throws Exception {
        BankServer bank = start();
        bank.setOtpAllowed(USER, false);
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        // This phone subscribes to push (J-15.1); the next login finds it subscribed.
        tap(menuItem("Subscribe Push Notifications"));
        tap(button("Yes"));
        Button agree = button("I Agree");
        registerForPush();
        tap(agree);
        tap(button("OK"));
        // The accounts home is built again (its menu now offers to unsubscribe); then the customer logs out.
        menuItem("Unsubscribe Push Notifications");
        tap(menuItem(text("zEhcOo1zk0dWFfiUG3cPoQ==")));
        tap(button(text("oi0LCakBN5eHrOicgruGPN==")));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(button("ok"));
        Label question = find("the security question", Label.class, l -> ANSWERS.containsKey(l.getText()));
        type(field("Answer "), ANSWERS.get(onEdt(question::getText)));
        tap(button("Submit"));
        await("the accounts home", () -> showsPart("Last login: "));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tap(entry("Current Account"));
        tap(button("Services"));
        tap(entry("Card Services"));
        await("the wait for the approval", () -> showsPart("sent a push notification to your registered device"));
        bank.answerApproval(USER, await("the pushed request", () -> requestId(bank)), true);
        await("the card services", () -> shows("My Cards") && shows("Reset Card PIN"));
    }

    private static final Map<String, String> ANSWERS = new HashMap<String, String>();
    static {
        ANSWERS.put("What is the name of your first school?", "Al Noor");
        ANSWERS.put("In which city were you born?", "London");
        ANSWERS.put("What is your favourite colour?", "Blue");
    }

    /** The id of the request the bank last pushed, or null before it pushed one. */
    private static String requestId(BankServer bank) {
        String push = bank.lastMessage(USER, "Push");
        return push == null ? null : push.replaceAll(".*\"requestID\": *\"([^\"]+)\".*", "$1");
    }

}
