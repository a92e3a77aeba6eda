package jobs;

import static testsupport.AppDriver.*;

import app.core.SelectionPanel;

import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Tabs;

import org.junit.Test;

/**
 * J-16.1, a new mail: it is not sent without a recipient, without a subject, or without a text; each gap is
 * named to the user.
 */
public class NewMailNeedsRecipientSubjectAndTextTest {
    @Test
    public void aMailWithAGapIsNotSent() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(menuItem("Secure Mail"));
        // The button under the inbox starts a new mail.
        tap(find("the new-mail button", Button.class, b -> "".equals(b.getText()) && "Button".equals(b.getUIID())
                && !inside(b, Tabs.class)));
        field("Subject");

        tap(button("Send"));
        refused("Kindly select the mail to !");
        choose(find("the recipient", SelectionPanel.class, p -> true), "Customer Service");
        tap(button("Send"));
        refused("Kindly enter valid mail subject !");
        type(field("Subject"), "Statement copy");
        tap(button("Send"));
        refused("Kindly enter valid mail content !");
    }

    /** The refusal is shown and closed; the new mail stays open. */
    private static void refused(String message) {
        await("\"" + message + "\"", () -> shows(message));
        tap(button("OK"));
        button("Send");
    }

    /** Opens the side menu of the current screen and waits for its entry showing the text. */
    private static Button menuItem(String text) {
        onEdt(() -> {
            current().getToolbar().openSideMenu();
            return null;
        });
        return await("the menu entry \"" + text + "\"", () -> findIn(current(), text));
    }

    private static Button findIn(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button && text.equals(((Button) x).getText())) {
                return (Button) x;
            }
            if (x instanceof Container) {
                Button b = findIn((Container) x, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Opens the choice list of the field and picks the option showing the text. */
    private static void choose(SelectionPanel field, String option) {
        MultiButton value = onEdt(() -> firstOf(field, MultiButton.class));
        tap(onEdt(() -> (Button) value.getLeadComponent()));
        MultiButton choice = find("the option \"" + option + "\"", MultiButton.class, m -> option.equals(m.getTextLine1()));
        tap(onEdt(() -> (Button) choice.getLeadComponent()));
    }

    private static <T extends Component> T firstOf(Container c, Class<T> type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (type.isInstance(x)) {
                return type.cast(x);
            }
            if (x instanceof Container) {
                T t = firstOf((Container) x, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
