package testsupport;

import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletPanel;

import com.calrovio.hmobile.json.main.OobMessageHandler;
import com.codename1.components.Accordion;
import com.codename1.components.MultiButton;
import com.codename1.components.Switch;
import com.codename1.impl.javase.JavaSEPort;
import com.codename1.io.Preferences;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import server.BankServer;

/**
 * Drives the app as its user does: starts the stand-in bank server and the app on CN1's desktop port (as
 * DesktopStart does, on a fresh install in a temporary home), finds what the screens show, types and taps.
 * Each test class runs in a JVM of its own (surefire reuseForks=false), so every class starts fresh.
 */
public final class AppDriver {
    private static final long TIMEOUT_MS = 30000;
    private static BankServer server;
    private static JFrame window;

    private AppDriver() {
    }

    /** Starts the server and the app (once per JVM) and returns the server. */
    public static synchronized BankServer start() throws Exception {
        if (server == null) {
            System.setProperty("java.awt.headless", "false");
            System.setProperty("user.home", Files.createTempDirectory("hmobile-home").toString());
            // The desktop port asks its developer for an e-mail address the first time the app registers
            // for push; the tester is that developer.
            java.util.prefs.Preferences.userNodeForPackage(Component.class).put("user", "tester@localhost");
            server = BankServer.start(0);
            System.setProperty("hmobile.server", server.getUrl());
            window = new JFrame("hmobile");
            window.setSize(420, 760);
            JavaSEPort.setDefaultPixelMilliRatio(96 / 25.4);
            Display.init(window.getContentPane());
            window.setVisible(true);
            final OobMessageHandler app = new OobMessageHandler();
            Display.getInstance().callSerially(() -> {
                app.initialize(window);
                app.dismissOobProcess();
            });
        }
        return server;
    }

    /** The customer the bank's seed knows, and the password it expects. */
    public static final String USER = "jsmith";
    public static final String PASSWORD = "Sunrise#2024";

    /** Fills the login form (user name, password, the captcha the server shows) and presses the button. */
    public static void logIn(BankServer bank, String loginButton) {
        type(field(text("EEsGfZAjkeV08YSLhPdoiw==")), USER);
        type(field(text("cP0pCUs15O3uq79YBgjl9W==")), PASSWORD);
        type(field(text("BxqLUfCVSvOacHQwqcVelQ==")), await("the captcha", bank::getCaptcha));
        tap(button(loginButton));
    }

    /**
     * Starts the app on a phone the bank already knows (the seed's enrolled device: its key and certificate are
     * in the app's store), chooses the country with the given label, logs in and answers the first-login
     * prompts, and waits for the accounts home. Returns the server.
     */
    public static BankServer home(String countryLabel) throws Exception {
        BankServer bank = start();
        onKnownPhone(bank);
        tap(button(countryLabel));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(button(text("+xwWdZgTs41TuYnDV7SJpq==")));
        tap(button("Not now"));
        await("the accounts home", () -> current() instanceof com.calrovio.hmobile.json.main.SessionTimeoutHandler
                && showsPart("Last login: "));
        return bank;
    }

    /** Puts the seed's enrolled device (its key and certificate) in the app's store: a phone the bank knows. */
    public static void onKnownPhone(BankServer bank) {
        onEdt(() -> {
            app.api.Session session = app.api.Session.getInstance();
            session.loadKey(USER);
            String deviceKey = bank.getDeviceKey(USER);
            session.saveKey(deviceKey, bank.getCertificate(USER, deviceKey));
            return null;
        });
    }

    /** The text a hidden constant stands for in the app (SecretStore hands it on as it is). */
    public static String text(String constant) {
        return SecretStore.getInstance().decryptString(constant);
    }

    public static <T> T onEdt(Callable<T> work) {
        if (Display.getInstance().isEdt()) {
            try {
                return work.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        final Object[] result = new Object[1];
        final Exception[] error = new Exception[1];
        Display.getInstance().callSeriallyAndWait(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    public static Form current() {
        return onEdt(() -> Display.getInstance().getCurrent());
    }

    /** Polls until the supplier gives a value (read on the CN1 thread), failing with a screenshot after 30 s. */
    public static <T> T await(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            T t = onEdt(value::get);
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            sleep(200);
        }
        throw new AssertionError("timed out waiting for " + what + "; the screen shows " + texts()
                + " (screenshot " + screenshot(what) + ")");
    }

    /** Every component of the current form (title area and content) that is of the type and matches. */
    public static <T extends Component> List<T> findAll(Class<T> type, Predicate<T> match) {
        return onEdt(() -> {
            List<T> found = new ArrayList<>();
            Form f = Display.getInstance().getCurrent();
            if (f instanceof com.codename1.ui.Dialog) {
                collect(((com.codename1.ui.Dialog) f).getDialogComponent(), type, match, found);
            } else if (f != null) {
                collect(f.getTitleArea(), type, match, found);
                collect(f.getContentPane(), type, match, found);
                collect(f.getLayeredPane(), type, match, found);
            }
            return found;
        });
    }

    private static <T extends Component> void collect(Container c, Class<T> type, Predicate<T> match, List<T> found) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponentAt(i);
            if (!child.isVisible() || child.isHidden()) {
                continue;
            }
            if (type.isInstance(child) && match.test(type.cast(child))) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container) child, type, match, found);
            }
        }
    }

    /** Waits for a component of the type that matches, on the current form. */
    public static <T extends Component> T find(String what, Class<T> type, Predicate<T> match) {
        return await(what, () -> {
            List<T> all = findAll(type, match);
            return all.isEmpty() ? null : all.get(0);
        });
    }

    /** Waits for a button showing the text. */
    public static Button button(String text) {
        return find("a button \"" + text + "\"", Button.class, b -> text.equals(b.getText()));
    }

    /** Waits for a text field whose hint is the text. */
    public static TextArea field(String hint) {
        return find("a field \"" + hint + "\"", TextArea.class, f -> hint.equals(f.getHint()));
    }

    /** Waits for a label (or button) showing the text. */
    public static Label label(String text) {
        return find("\"" + text + "\" on the screen", Label.class, l -> text.equals(l.getText()));
    }

    /**
     * The option showing the text in the open choice list (a dialog), not a field on the form that shows the same
     * value: the list may still be opening.
     */
    public static MultiButton option(String text) {
        return find("the option \"" + text + "\"", MultiButton.class,
                m -> text.equals(m.getTextLine1()) && Display.getInstance().getCurrent() instanceof com.codename1.ui.Dialog);
    }

    /** Whether the component lies inside a container of the type. */
    public static boolean inside(Component c, Class<? extends Container> type) {
        for (Container p = c.getParent(); p != null; p = p.getParent()) {
            if (type.isInstance(p)) {
                return true;
            }
        }
        return false;
    }

    /** Whether some text the current form shows contains the text. */
    public static boolean showsPart(String part) {
        for (String t : texts()) {
            if (t != null && t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the current form shows the text in a label, button or text field. */
    public static boolean shows(String text) {
        return texts().contains(text);
    }

    /** Presses and releases the button, as a tap does (without waiting for what the tap starts). */
    public static void tap(Button b) {
        // As a user, it waits for the screen to finish sliding in, for a dialog over the button (such as the
        // progress dialog) to close, and a moment for the bank's answer (not for a wait the screen itself keeps
        // asking about). Each try looks and taps in one go on the CN1 thread, so that nothing the app starts in
        // between comes first, and without the test waiting for what the tap starts.
        long answerBy = System.currentTimeMillis() + 3000;
        boolean[] tapped = new boolean[1];
        await("the screen to settle", () -> {
            Display.getInstance().callSerially(() -> {
                Form f = Display.getInstance().getCurrent();
                if (!tapped[0] && !Display.getInstance().isInTransition()
                        && (!(f instanceof com.codename1.ui.Dialog) || b.getComponentForm() == f)
                        && (com.codename1.io.NetworkManager.getInstance().isQueueIdle() || System.currentTimeMillis() > answerBy)) {
                    tapped[0] = true;
                    b.pressed();
                    b.released();
                }
            });
            return tapped[0];
        });
    }

    /** Types the text into the field, as the user does. */
    public static void type(TextArea field, String s) {
        onEdt(() -> {
            field.setText(s);
            return null;
        });
    }

    /** The texts the current form shows, in order. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Component c : findAll(Component.class, x -> x instanceof Label || x instanceof TextArea)) {
            out.add(c instanceof Label ? ((Label) c).getText() : ((TextArea) c).getText());
        }
        return out;
    }

    /** Saves a picture of the window under target/screenshots and returns its path. */
    public static String screenshot(String name) {
        try {
            File dir = new File("target/screenshots");
            dir.mkdirs();
            File file = new File(dir, name.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
            ImageIO.write(new java.awt.Robot().createScreenCapture(window.getBounds()), "png", file);
            return file.getPath();
        } catch (Exception e) {
            return "none: " + e;
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // Ways through the screens that many jobs share.

    /** Taps the list row that shows the text, through the button the row leads with. */
    public static void row(String text) {
        Component c = find("a row \"" + text + "\"", Component.class, x -> x instanceof Label && text.equals(((Label) x).getText())
                || x instanceof TextArea && text.equals(((TextArea) x).getText()));
        while (c.getParent().getLeadComponent() == null) {
            c = c.getParent();
        }
        tap((Button) c.getParent().getLeadComponent());
    }

    /** The button showing the text, or the button that leads the entry (a switch and its text) showing it; or null. */
    public static Button findIn(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button && text.equals(((Button) x).getText())) {
                return (Button) x;
            }
            if (x instanceof TextArea && text.equals(((TextArea) x).getText()) && c.getLeadComponent() instanceof Button) {
                return (Button) c.getLeadComponent();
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

    /** Opens the side menu of the current screen (once the screen can show it) and waits for the entry. */
    public static Button menuItem(String text) {
        return await("the menu entry \"" + text + "\"", () -> {
            Form f = current();
            Button b = f == null || f.getToolbar() == null ? null : findIn(f, text);
            if (b == null && f != null && f.getToolbar() != null && !f.getToolbar().isSideMenuShowing()) {
                try {
                    f.getToolbar().openSideMenu();
                } catch (RuntimeException e) {
                    // The screen is still being built; the next poll tries again.
                }
            }
            return b;
        });
    }

    /** Opens the account's details from the home, opening the account groups until its row shows. */
    public static void account(String name) {
        long end = System.currentTimeMillis() + 30000;
        while (findAll(WalletPanel.class, w -> name.equals(w.getHeaderText())).isEmpty()
                && System.currentTimeMillis() < end) {
            for (Button header : headers()) {
                if (!findAll(WalletPanel.class, w -> name.equals(w.getHeaderText())).isEmpty()) {
                    break;
                }
                tap(header);
                sleep(2000);
            }
            sleep(500);
        }
        row(name);
    }

    /** The buttons that open the account groups on the home. */
    public static List<Button> headers() {
        return findAll(Button.class, b -> inside(b, Accordion.class) && !inside(b, WalletPanel.class));
    }

    /** Logs in, opens the current account's services and the named one. */
    public static BankServer service(String name) throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        account("Current Account");
        tap(button("Services"));
        row(name);
        return bank;
    }

    /** The lead button of the card with the header. */
    public static Button card(String header) {
        return (Button) find("the card \"" + header + "\"", WalletPanel.class, p -> header.equals(p.getHeaderText()))
                .getLeadComponent();
    }

    /** Logs in and opens the card services of the current account, past the one-time password. */
    public static BankServer openCardServices() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        row("Current Account");
        tap(button("Services"));
        row("Card Services");
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), await("the OTP", () -> bank.getCode("otp")));
        tap(button("Submit"));
        return bank;
    }

    /** Logs in and opens a service of the trading account. */
    public static BankServer openTradingService(String service) throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        row("Trading Account");
        tap(button("Services"));
        row(service);
        return bank;
    }

    /** Taps the row (a container led by a button) that shows the text. */
    public static void openRow(String text) {
        Component c = label(text);
        while (!(c instanceof Container) || ((Container) c).getLeadComponent() == null) {
            c = c.getParent();
        }
        tap((Button) ((Container) c).getLeadComponent());
    }

    /** Whether a label inside the container shows the text. */
    public static boolean has(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Label && text.equals(((Label) x).getText()) || x instanceof Container && has((Container) x, text)) {
                return true;
            }
        }
        return false;
    }

    /** The first component of the type inside the container, or null. */
    public static <T extends Component> T firstOf(Container c, Class<T> type) {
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

    /**
     * What CN1's push simulator does when its "register" button is pressed: it keeps a simulator push key and
     * tells the app's push callback (on the CN1 thread) that the phone is registered.
     */
    public static String registerForPush() {
        String key = "cn1-simulator-" + UUID.randomUUID();
        Preferences.set("push_key", key);
        Display.getInstance().callSerially(() -> new OobMessageHandler().registeredForPush(key));
        return key;
    }

    /** The components of the type inside the container (labels: only those showing the text, if given). */
    public static <T extends Component> List<T> within(Container c, Class<T> type, String text) {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponentAt(i);
            if (type.isInstance(child) && (text == null || child instanceof Label && text.equals(((Label) child).getText()))) {
                out.add(type.cast(child));
            }
            if (child instanceof Container) {
                out.addAll(within((Container) child, type, text));
            }
        }
        return out;
    }

    /** The six digits at the end of the bank's SMS ("... is 123456."). */
    public static String code(String sms) {
        return sms.replaceAll(".*(\\d{6})\\.$", "$1");
    }

    /** Opens Smart Teller on the current account and passes its one-time password. */
    public static void openSmartTeller(BankServer bank) {
        account("Current Account");
        tap(button("Smart Teller"));
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), bank.getCode("otp"));
        tap(button("Submit"));
        label("Select Service");
    }

    /** Adds the texts of the side-menu entries inside the container to the list. */
    public static void collectSideCommands(Container c, List<String> texts) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button && "SideCommand".equals(x.getUIID())) {
                texts.add(((Button) x).getText());
            } else if (x instanceof Container) {
                collectSideCommands((Container) x, texts);
            }
        }
    }

    /** Taps the list row (a WalletPanel) that shows the text. */
    public static void tapRow(String text) {
        Component p = label(text);
        while (!(p instanceof WalletPanel)) {
            p = p.getParent();
        }
        tap((Button) ((WalletPanel) p).getLeadComponent());
    }

    /** Opens the picker of the index-th choice field on the screen and picks the option. */
    public static void choose(int index, String option) {
        MultiButton field = await("choice field " + index, () -> {
            java.util.List<MultiButton> all = findAll(MultiButton.class, m -> true);
            return all.size() > index ? all.get(index) : null;
        });
        tap((Button) field.getLeadComponent());
        tap((Button) option(option).getLeadComponent());
    }

    /** The button of the list entry (a WalletPanel) that shows the text. */
    public static Button entry(String text) {
        return (Button) find("the entry \"" + text + "\"", WalletPanel.class, p -> has(p, text)).getLeadComponent();
    }

    /** The seed customer's security questions and their answers. */
    public static final Map<String, String> ANSWERS = new HashMap<String, String>();
    static {
        ANSWERS.put("What is the name of your first school?", "Al Noor");
        ANSWERS.put("In which city were you born?", "London");
        ANSWERS.put("What is your favourite colour?", "Blue");
    }

    /** Answers the security question the screen asks and submits the answer. */
    public static void answerSecurityQuestion() {
        Label question = find("the security question", Label.class, l -> ANSWERS.containsKey(l.getText()));
        type(field("Answer "), ANSWERS.get(onEdt(question::getText)));
        tap(button("Submit"));
    }

    /** Opens the picker under the heading and chooses the option. */
    public static void choose(String heading, String option) {
        SelectionPanel picker = find("the picker \"" + heading + "\"", SelectionPanel.class,
                p -> !within(p, Label.class, heading).isEmpty());
        tap((Button) within(picker, MultiButton.class, null).get(0).getLeadComponent());
        tap((Button) option(option).getLeadComponent());
    }

    /** Opens the choice list of the field and picks the option showing the text. */
    public static void choose(SelectionPanel field, String option) {
        MultiButton value = onEdt(() -> firstOf(field, MultiButton.class));
        tap(onEdt(() -> (Button) value.getLeadComponent()));
        MultiButton choice = option(option);
        tap(onEdt(() -> (Button) choice.getLeadComponent()));
    }

    /** Noon of the day. */
    public static Date day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        return c.getTime();
    }

    /** Hands a push message to the app's push callback as CN1 does (on its thread), and lets the app keep it. */
    public static void deliver(String message) {
        int before = onEdt(() -> {
            ArrayList<?> unread = com.calrovio.hmobile.json.main.Preferences.getUnreadPNKey();
            return unread == null ? 0 : unread.size();
        });
        Display.getInstance().callSerially(() -> new OobMessageHandler().push(message));
        await("the message kept", () -> {
            ArrayList<?> unread = com.calrovio.hmobile.json.main.Preferences.getUnreadPNKey();
            return unread != null && unread.size() > before;
        });
    }

    /** Types the text and finishes editing, as the keyboard's done key does (without waiting for what it starts). */
    public static void done(TextArea f, String text) {
        type(f, text);
        Display.getInstance().callSerially(() -> Display.getInstance().onEditingComplete(f, text));
    }

    /** Slides the switch, as a tap on it does. */
    public static void flip(Switch s) {
        onEdt(() -> {
            int x = s.getAbsoluteX() + s.getWidth() / 2;
            int y = s.getAbsoluteY() + s.getHeight() / 2;
            s.pointerPressed(x, y);
            s.pointerReleased(x, y);
            return null;
        });
    }

    /** Opens the first entry of the list (an accordion of orders). */
    public static void openFirstEntry() {
        tap(find("the first entry", Button.class, b -> inside(b, Accordion.class)));
    }

    /** Places a limit order to sell 100 EMAAR at 9.00, above the market price of 8.45: it stays open. */
    public static void placeLimitSellOrder(BankServer bank) {
        tap(button("I Agree"));
        openRow("Emaar Properties");
        tap(button(text("SLX/0fQHmFOuSEfYpL+69N==")));
        type(field(text("xnR6QBdt7mbeZoNoaXSZ9t==")), "9");
        type(field(text("m/S/NjeBuJFgCK+dx2JmjG==")), "100");
        tap(button(text("ltNN6J5k+V6vMB1jlPnm4L==")));
        tap(button(text("5m70zsSLbs0U9Pwp1xDOAe==")));
        await("the order number", () -> showsPart(text("Kyldd1PPB8nTjcCfmrjdIYWTyBIFgV72LRpYBJ8sIt5o+pEpde98Rc1PjycnZ17J")));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        org.junit.Assert.assertEquals(5000.0, bank.getBalance("1004"), 0.001);
    }

    public static String read(File f) {
        try {
            String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
            return s.isEmpty() ? null : s;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The desktop port opens a link with the browser its preferences name; this "browser" writes down the
     * address it is given. Returns the file it writes to.
     */
    public static File recordingBrowser() throws IOException {
        File opened = File.createTempFile("opened", ".txt");
        File script = File.createTempFile("browser", ".sh");
        Files.write(script.toPath(), ("#!/bin/sh\necho \"$1\" >> '" + opened + "'\n").getBytes(StandardCharsets.UTF_8));
        script.setExecutable(true);
        java.util.prefs.Preferences.userNodeForPackage(Component.class).put("externalBrowserExe", script.getPath());
        return opened;
    }

    /**
     * For a customer whom the bank confirms by push only: subscribes this phone to push, logs in again (answering
     * the security question) and opens the current account's card services, which wait for a pushed approval.
     */
    public static BankServer openCardServicesAwaitingPushApproval() throws Exception {
        BankServer bank = start();
        bank.setOtpAllowed(USER, false);
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        // This phone subscribes to push (J-15.1); the next login finds it subscribed.
        subscribe();
        // The accounts home is built again (its menu now offers to unsubscribe); then the customer logs out.
        menuItem("Unsubscribe Push Notifications");
        tap(menuItem(text("zEhcOo1zk0dWFfiUG3cPoQ==")));
        tap(button(text("oi0LCakBN5eHrOicgruGPN==")));
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(button("ok"));
        answerSecurityQuestion();
        await("the accounts home", () -> showsPart("Last login: "));
        tap(find("the account category", Button.class, b -> inside(b, Accordion.class)));
        tap(entry("Current Account"));
        tap(button("Services"));
        tap(entry("Card Services"));
        await("the wait for the approval", () -> showsPart("sent a push notification to your registered device"));
        return bank;
    }

    /** The id of the request the bank last pushed, or null before it pushed one. */
    public static String requestId(BankServer bank) {
        String push = bank.lastMessage(USER, "Push");
        return push == null ? null : push.replaceAll(".*\"requestID\": *\"([^\"]+)\".*", "$1");
    }

    /** The code as the authenticator shows it: each digit followed by a space. */
    public static String spaced(String code) {
        return code.replaceAll("(\\d)", "$1 ");
    }

    /** Subscribes this phone to push from the menu (J-15.1), agreeing to the terms. */
    public static void subscribe() {
        tap(menuItem("Subscribe Push Notifications"));
        tap(button("Yes"));
        Button agree = button("I Agree");
        registerForPush();
        tap(agree);
        tap(button("OK"));
    }

    /** The customer banks in two countries: switches to Kenya, answers the login checks, waits for the home. */
    public static void switchToKenya() {
        tap(menuItem("Switch Country"));
        WalletPanel kenya = find("Kenya", WalletPanel.class, w -> text("K4KVDo9Niq5LBcEETwBWpS==").equals(w.getHeaderText()));
        tap(onEdt(() -> (Button) kenya.getLeadComponent()));
        await("the login country", () -> showsPart("You are logged in from "));
        tap(button("ok"));
        answerSecurityQuestion();
        await("the accounts home", () -> showsPart("Last login: "));
    }

    /** Taps a container that leads with a button (a picker field or a picker row). */
    public static void tapLead(Component c) {
        tap((Button) onEdt(() -> ((Container) c).getLeadComponent()));
    }
}
