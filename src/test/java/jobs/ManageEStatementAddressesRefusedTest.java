package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-7.11, refused: a malformed or already listed address is not added, an unchanged list is not sent, and
 * a list the bank does not accept (no address left) is refused with the bank's message.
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
    }

}
