package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;
import com.codename1.ui.Label;

import org.junit.Test;

/**
 * J-16.8: in the settings the customer gives the app a display name, shown in the title bar from then on, and
 * hides an account group from the accounts home.
 */
public class ChangeSettingsTest {
    @Test
    public void theDisplayNameAndTheHiddenGroupsAreApplied() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        String group = text("EnnoM/T+s07wy/HHv3zJPY==");
        tap(find("the account group", Button.class, b -> inside(b, Accordion.class)));
        await("the group's accounts", () -> shows("Current Account"));

        tap(menuItem(text("rQHgB1uO5d/Qwqf9WrVxik==")));
        tapRow(text("UGESVzhPaqVW9hGI3AnfXm+cGqRRswnDC8Rbt8GcxUa="));
        type(field(text("vl2Np9S8+zFG9Yb+j1ZRxH==")), "Johnny");
        tap(button(text("weqo46QipND3uKqF5Aouhu==")));
        await("the confirmation", () -> shows(text("RHxV/B2hSUWqI+T7olQ5r0+816LsfX1+FmIDOfgP5AARr73tZEXCFOjkMHotBNz5")));
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        await("the new name in the settings and in the title bar", () -> shows("Johnny")
                && !findAll(Label.class, l -> "Johnny".equals(l.getText()) && inside(l, com.codename1.ui.Toolbar.class)).isEmpty());

        // The group's switch is on until it is turned off.
        WalletPanel switchRow = find("the group's switch", WalletPanel.class, w -> group.equals(w.getHeaderText()));
        assertEquals(true, onEdt(switchRow::isMainViewActive));
        tap(onEdt(() -> (Button) switchRow.getLeadComponent()));
        await("the switch off", () -> !switchRow.isMainViewActive());

        tap(button(text("O0NkZ2Tli0nCYHmezfu6nv==")));
        await("the accounts home", () -> showsPart("Last login: "));
        assertFalse(shows(" " + group));
        assertEquals(0, findAll(Button.class, b -> inside(b, Accordion.class)).size());
    }

    private static void tapRow(String header) {
        WalletPanel row = find("the row \"" + header + "\"", WalletPanel.class, w -> header.equals(w.getHeaderText()));
        tap(onEdt(() -> (Button) row.getLeadComponent()));
    }

}
