package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

/** J-7.10: view the account's statement summary: one block per entry, the account and currency below. */
public class ViewStatementSummaryTest {
    @Test
    public void theSummaryListsTheAccountsEntries() throws Exception {
        service("Statement Summary");
        // One block per entry, newest first, headed by its currency, kind and number; the account below.
        String bill = text("z9/iyYqiRD+/QAIAca05Uk==") + "AED - Debit" + text("w+udeOLirUYYi4j4La7jwg==") + "BILL4411";
        await("the summary", () -> shows(bill)
                && shows(text("z9/iyYqiRD+/QAIAca05Uk==") + "AED - Credit" + text("w+udeOLirUYYi4j4La7jwg==") + "SAL2412")
                && shows(text("i5G6RV61uYcdA6YwNmVFGi/UNlFJw5IlngDa/z+kpa1=") + "AED 2-1-101-10110-784-1000123"));
        // Opening a block shows the entry's name, date and amount.
        row(bill);
        await("the entry", () -> shows("Electricity bill") && shows("28/12/2024") && shows("-2000.00"));
    }

}
