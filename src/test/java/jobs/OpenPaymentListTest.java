package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

/**
 * Option 188: the paged payment list (app.cards.ConfirmScreen: the account's payees, a pay button per row,
 * then the payment methods page by page). Cannot work here: its first page request sends a hidden constant
 * (SS("OYaBUJUlDfcA1OnL1gUedJ==")) as the page number, which ApiClient parses as a number; as its own
 * text it is none, so opening the service ends in the app's error before anything is sent.
 */
public class OpenPaymentListTest {
    @Test
    public void thePaymentListStopsAtTheHiddenPageNumber() throws Exception {
        service("Payment List");
        await("the service error", () -> shows("Error Processing the request, Please try again later"));
    }

}
