package jobs;

import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import org.junit.Test;

import server.BankServer;

/** J-4.4: after login, a customer whose identity document has expired is reminded to renew it. */
public class DocumentExpiryReminderTest {
    @Test
    public void anExpiredDocumentIsShownBeforeTheAccounts() throws Exception {
        BankServer bank = start();
        bank.addDocument(USER, "Emirates ID", "John Smith", "15/03/2024");
        onKnownPhone(bank);
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(button(text("+xwWdZgTs41TuYnDV7SJpq==")));
        // Only the expired document is listed (the passport on file is valid until 2030).
        await("the reminder", () -> shows("Reminder - Document Expiry") && shows("Emirates ID") && shows("15/03/2024"));
        assertFalse(shows("Passport"));
        tap(button("Ok"));
        tap(button("Not now"));
        await("the accounts home", () -> current() instanceof SessionTimeoutHandler && showsPart("Last login: "));
    }
}
