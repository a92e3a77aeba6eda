package jobs;

import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;
import com.codename1.ui.spinner.Picker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * J-5.3, the period: a To date before the From date, or after today, is refused before anything is asked of the
 * bank; "previous" pages back to the lines before the first one shown.
 */
public class StatementPeriodTest {
    @Test
    public void wrongPeriodsAreRefusedAndPreviousPagesBack() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        WalletPanel account = find("the current account", WalletPanel.class, w -> "Current Account".equals(w.getHeaderText()));
        tap(onEdt(() -> (Button) account.getLeadComponent()));
        tap(button("Card Details"));
        label(text("7BstujIlug+lSImonzSd+EkVl6x19ruhzfd22djphub="));

        search(day(2024, 12, 28), day(2024, 12, 24));
        refused();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        search(day(2024, 12, 1), tomorrow.getTime());
        refused();

        search(day(2024, 12, 24), day(2024, 12, 31));
        await("the lines from the 24th", () -> shows("Card purchase - Grocery Mart") && shows("Electricity bill"));
        assertFalse(shows("Salary December"));
        tap(button(text("OstjMfvnP3hp7fd2AayNyw==")));
        await("the line before the 24th", () -> shows("Salary December") && !shows("Electricity bill"));
    }

    /** Opens the search, sets the dates and confirms. */
    private static void search(Date from, Date to) {
        tap(button(text("15Rbq9FHXwJDfWiFGE0E9O==")));
        List<Picker> dates = await("the From and To dates", () -> {
            List<Picker> p = findAll(Picker.class, x -> true);
            return p.size() == 2 ? p : null;
        });
        onEdt(() -> {
            dates.get(0).setDate(from);
            dates.get(1).setDate(to);
            return null;
        });
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
    }

    /** The period's refusal is shown and closed; the statement stays as it was. */
    private static void refused() {
        await("the refusal", () -> shows(text("IfNi/Ec2ev17TbHeXyv3G8UUlQ3uT+59QbAFCqVJgGBD+wUlVvWRKWj+2G8X7cwX")));
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        label(text("7BstujIlug+lSImonzSd+EkVl6x19ruhzfd22djphub="));
    }
}
