package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-7.11: add an e-mail address for the account's e-statements and submit the whole list. */
public class ManageEStatementAddressesTest {
    @Test
    public void anAddedAddressJoinsTheSubscription() throws Exception {
        BankServer bank = service("E-Statement Subscription");
        await("the current list", () -> shows("eStatement Frequency : Monthly") && shows("john.smith@example.com"));
        type(field("Enter email Address"), "j.smith@work.example.com");
        tap(button("Add email"));
        await("the new address in the list", () -> shows("j.smith@work.example.com"));
        tap(button("Confirm"));
        await("the bank's answer", () -> shows("Your e-statements will be sent to j.smith@work.example.com, john.smith@example.com."));
    }

}
