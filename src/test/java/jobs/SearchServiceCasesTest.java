package jobs;

import static testsupport.AppDriver.*;

import com.codename1.ui.spinner.Picker;

import org.junit.Test;

/**
 * J-7.7: search the account's service cases by date range, filter them and view one.
 * Cannot work here: the two dates are formatted with a hidden constant as the date pattern
 * (SS("FdHf+IGM396Q/V9AaL+iGp==")), which as its own text is no valid pattern, so the search ends in the
 * app's general error before anything is sent. The test covers the job up to that step.
 */
public class SearchServiceCasesTest {
    @Test
    public void theSearchStopsAtTheHiddenDatePattern() throws Exception {
        service("Service Requests");
        // The search form: the period's two dates and Submit.
        label(text("PdUiQJ56Q286CUQNxmgTrS=="));
        label(text("mD5SJOLVsoWj6aOgeSLhIE=="));
        await("the two dates", () -> findAll(Picker.class, p -> true).size() == 2);
        tap(button("Submit"));
        await("the general error", () -> shows("Something Went Wrong! Contact Support."));
    }

}
