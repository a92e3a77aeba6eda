package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.components.ImageViewer;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.spinner.Picker;

import java.util.List;

import org.junit.Test;

/**
 * J-5.3: the account statement opens on today's lines; a search by dates lists the lines of that period with
 * their amounts and balances, and a line's slip image comes from the bank.
 */
public class ViewAccountStatementTest {
    @Test
    public void searchingAPeriodListsItsLinesAndTheirSlips() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tapRow("Current Account");
        tap(button("Card Details"));
        // Nothing was booked today.
        label(text("7BstujIlug+lSImonzSd+EkVl6x19ruhzfd22djphub="));

        tap(button(text("15Rbq9FHXwJDfWiFGE0E9O==")));
        List<Picker> dates = await("the From and To dates", () -> {
            List<Picker> p = findAll(Picker.class, x -> true);
            return p.size() == 2 ? p : null;
        });
        onEdt(() -> {
            dates.get(0).setDate(day(2024, 12, 1));
            dates.get(1).setDate(day(2024, 12, 31));
            return null;
        });
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));

        await("December's lines", () -> shows("Salary December") && shows("18,000.00")
                && shows("Card purchase - Grocery Mart") && shows("350.00")
                && shows("Electricity bill") && shows("2,000.00"));
        // Credits and debits are marked apart.
        assertEquals(1, findAll(com.codename1.ui.Label.class,
                l -> text("Bb05ZrUPKya2ks2cslJmyT==").equals(l.getText())).size());
        assertEquals(2, findAll(com.codename1.ui.Label.class,
                l -> text("aSUmoi/PRkFt0wN2V7EcgN==").equals(l.getText())).size());

        // The slip of the salary line is the bank's picture of it.
        Container salary = onEdt(() -> lineOf("Salary December"));
        tap(onEdt(() -> slipButton(salary)));
        ImageViewer slip = find("the slip", ImageViewer.class, v -> v.getImage() != null);
        assertEquals(600, (int) onEdt(() -> slip.getImage().getWidth()));
    }

    private static void tapRow(String header) {
        WalletPanel row = find("the row \"" + header + "\"", WalletPanel.class, w -> header.equals(w.getHeaderText()));
        tap(onEdt(() -> (Button) row.getLeadComponent()));
    }

    /** The statement line (its panel) that shows the description. */
    private static Container lineOf(String description) {
        for (com.codename1.ui.TextArea t : findAll(com.codename1.ui.TextArea.class, t -> description.equals(t.getText()))) {
            for (Container p = t.getParent(); p != null; p = p.getParent()) {
                if (text("GWv+vTaL9KpJ/gQH11I6lG==").equals(p.getUIID())) {
                    return p;
                }
            }
        }
        return null;
    }

    private static Button slipButton(Container line) {
        for (int i = 0; i < line.getComponentCount(); i++) {
            Component c = line.getComponentAt(i);
            if (c instanceof Button && text("fGk1h2Qs0PXxsz0U8KFUMb==").equals(((Button) c).getText())) {
                return (Button) c;
            }
        }
        return null;
    }
}
