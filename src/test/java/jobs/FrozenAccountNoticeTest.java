package jobs;

import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import org.junit.Test;

import server.BankServer;

/** J-4.5: a customer frozen for an expired document is told so after the reminder, then reaches the accounts. */
public class FrozenAccountNoticeTest {
    @Test
    public void theFrozenCustomerIsToldBeforeTheAccounts() throws Exception {
        BankServer bank = start();
        bank.addDocument(USER, "Emirates ID", "John Smith", "15/03/2024");
        bank.setFrozen(USER, true);
        onKnownPhone(bank);
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(button(text("+xwWdZgTs41TuYnDV7SJpq==")));
        await("the reminder", () -> shows("Reminder - Document Expiry") && shows("Emirates ID"));
        tap(button("Ok"));
        await("the frozen-profile notice", () -> shows("Alert") && showsPart("have been disabled from your web profile"));
        tap(button("Ok"));
        tap(button("Not now"));
        await("the accounts home", () -> current() instanceof SessionTimeoutHandler && showsPart("Last login: "));
    }
}
