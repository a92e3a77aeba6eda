package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.components.MultiButton;
import com.codename1.ui.Button;

import org.junit.Test;

import server.BankServer;

/** J-7.1: order a cheque book for an account from its services list. */
public class OrderChequeBookTest {
    @Test
    public void aChequeBookOrderIsSentAndItsFeeCharged() throws Exception {
        BankServer bank = service("Cheque Book Request");
        // The bank's disclaimer comes first; the form follows once it is accepted.
        await("the disclaimer", () -> showsPart("A fee of AED 1 per leaf"));
        tap(button("Ok"));
        choose("25 leaves");
        tap(button("Submit"));
        await("the review", () -> shows("Review details") && shows("25")
                && shows("The cheque book will be ready in 5 working days."));
        tap(button("Confirm"));
        await("the confirmation", () -> shows(text("Kylaj5YXD3pCquWsdwhmNiQZCo0bS/ifIflFunYKSh1ozxovvjAav7SybkvAO74R")));
        assertEquals(25000 - 25, bank.getBalance("1001"), 0.001);
    }

    /** Opens the picker of the (only) choice field and picks the option. */
    private static void choose(String option) {
        tap((Button) find("the choice field", MultiButton.class, m -> true).getLeadComponent());
        tap((Button) option(option).getLeadComponent());
    }

}
