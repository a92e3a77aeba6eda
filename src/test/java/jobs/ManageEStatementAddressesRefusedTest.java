package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-7.11, refused: a malformed or already listed address is not added, an unchanged list is not sent, and
 * a list the bank does not accept (no address left, a malformed address) is refused with the bank's message and
 * can be corrected and sent again.
 */
public class ManageEStatementAddressesRefusedTest {
    @Test
    public void invalidOrUnchangedListsAreRefused() throws Exception {
        BankServer bank = service("E-Statement Subscription");
        await("the current list", () -> shows("john.smith@example.com"));
        type(field("Enter email Address"), "john.smith at example.com");
        tap(button("Add email"));
        await("the format refusal", () -> shows("Please provide valid email address."));
        tap(button("Ok"));
        type(field("Enter email Address"), "john.smith@example.com");
        tap(button("Add email"));
        await("the duplicate refusal", () -> shows("Email already present!"));
        tap(button("Ok"));
        tap(button("Confirm"));
        await("nothing to send", () -> shows("No changes found!."));
        tap(button("Ok"));
        tap(button("Delete"));
        tap(button("Confirm"));
        await("the bank's refusal", () -> shows("Please provide the e-mail addresses."));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        // An address the bank refuses is corrected on the same screen, and the list is sent as shown.
        type(field("Enter email Address"), "j.smith@work");
        tap(button("Add email"));
        tap(button("Confirm"));
        await("the bank's refusal of the address", () -> shows("The e-mail address j.smith@work is not valid."));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        tap(button("Delete"));
        type(field("Enter email Address"), "j.smith@work.example.com");
        tap(button("Add email"));
        tap(button("Confirm"));
        await("the bank's answer", () -> shows("Your e-statements will be sent to j.smith@work.example.com."));
    }

}
