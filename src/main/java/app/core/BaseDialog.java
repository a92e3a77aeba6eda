/*
 * Builds the screen for a dialog. createDialog makes a new main panel and lets a HomeMenu fill its
 * header and menu. It then adds a row of step buttons and a logo title, and returns a scrollable
 * center page for the subclass to fill. A Notifier value under one key names the current step:
 * clicking a step button writes its title there and runs that step, and createDialog reads it to
 * highlight the matching button. The parent comes from the runtime unless showDialogWithParent
 * supplied one, and goBack returns to it.
 */
package app.core;

import com.calrovio.hmobile.json.main.AppConfig;
import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import widgets.AppRuntime;
import widgets.Button;
import widgets.FormRow;
import widgets.Graphics;
import widgets.ImageView;
import widgets.LayoutConstraints;
import widgets.Panel;
import widgets.RequestHandler;

import effects.Metrics;

import com.codename1.ui.events.ActionEvent;

import layouts.BorderLayout;
import layouts.BorderLayouts;
import com.codename1.ui.layouts.Layout;
import layouts.ScrollPaneFactory;

import resources.AuthenticatorKeys;

import app.api.Session;

import storage.Notifier;

/**
 * Display Form Base Class
 */
public abstract class BaseDialog {

    protected RequestHandler parentPanel;
    protected RequestHandler mainPanel;
    private boolean useDefaultParent = true;
    /**
     * These names are set once when the class loads, each from an encrypted string passed through
     * SecretStore.decryptString.
     */
    protected static String MSG_TITLE_PUSH_MESSAGE =
            SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==");
    protected static String PANEL_NAME_FULL_LENGTH_LOGO =
            SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==");
    protected static String STYLE_PROGRESS_STEP_MENU_LABEL2 =
            SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==");
    protected static String PROP_PUSH_MESSAGE =
            SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C=");

    public static AuthenticatorKeys getContext(){
        return AppConfig.requestHandler;
    }

    private HomeMenu helper;

    /**
     * Records the clicked step's title as the current step before running it, so the next
     * createDialog call highlights that step's button.
     */
    private static void onActionClicked (BaseDialog b, ActionEvent e){
        Notifier.setString(SecretStore.getInstance().decryptString("TQ8ljegopVAa6VSxpNo3Ms=="), b.getTitle());
        b.execute();
    }

    public  RequestHandler getMainPanel(){
        return mainPanel;
    }

    public HomeMenu getHelper() {
        return helper;
    }

    /**
     * Builds the same logo title and center page as createDialog, but inside an existing panel,
     * without the step row and with a page that does not scroll vertically. mainPanel and
     * parentPanel are left untouched.
     */
    public Panel buildDialogPanel (String header, RequestHandler currentPanel){
        currentPanel.setScrollable(false);
        HomeMenu.buildMenuButtons(currentPanel);
        ImageView bankLogo = getContext().getImage(SecretStore.getInstance().decryptString("5hhgfwIECwEtlCoU7jpv3q=="));
        Panel canvas = new Panel(new BorderLayouts(1));
        canvas.addImage(bankLogo);
        canvas.add( new FormRow(Session.getInstance().getStoredKey(), SecretStore.getInstance().decryptString("fS2pC4TzeWKLZwVoFwjX8A==")));
        canvas.getAllStyles().setPadding(1,1,0,0);
        canvas.getAllStyles().setPaddingUnit(RemitTerms.getFlagBytesTwo());
        currentPanel.getToolbar().setTitleComponent(canvas);

        Panel page = new Panel(new BorderLayouts(2));
        page.setUIID(SecretStore.getInstance().decryptString("am/Y+/8Iu5yRfNXvfCP17n=="));
        page.setScrollableY(false);
        page.setScrollVisible(false);
        currentPanel.addAt("Center", page);
        return page;
    }

    public RequestHandler getParentPanel() {
        return parentPanel;
    }

    public Panel showDialog(String title){
        return showDialogWithHelper(title, new BorderLayouts(2), new HomeMenu());
    }

    public Panel showDialogIn(String title, RequestHandler panel){
        return showDialogWithParent(title, new BorderLayouts(2), panel);
    }

    public Panel showDialogWith(String title, Layout layout){
        return showDialogWithHelper(title, layout, new HomeMenu());
    }

    /**
     * Clearing useDefaultParent keeps createDialog from replacing the panel given here;
     * createDialog sets the flag back at its end, so it holds for one build only.
     */
    public Panel showDialogWithParent(String title, Layout layout, RequestHandler panel){
        this.parentPanel = panel;
        this.useDefaultParent = false;
        return  showDialogWithHelper(title, layout, new HomeMenu() );
    }

    public Panel showDialogWithHelper(String title, Layout layout, HomeMenu helper){
        return createDialog(title, layout, helper, true);
    }

    public Panel createDialog(String title, Layout layout, HomeMenu helper, boolean addNorth){
        // The instanceof test also fails when no panel is current (null), which leaves parentPanel
        // as it was.
        if(useDefaultParent && AppRuntime.getInstance().getCurrent() instanceof RequestHandler){
            this.parentPanel = AppRuntime.getInstance().getCurrent();
        }
        mainPanel = new SessionTimeoutHandler(new BorderLayout(0));
        mainPanel.setScrollable(false);

        // The parent is resolved above because buildHeader receives it; the page is set before the
        // header and menu are built into it.
        setHelper(helper);
        helper.setPage(mainPanel);
        helper.buildHeader(parentPanel, this);
        helper.populateMenu();

        ScrollPaneFactory scrollPanelLayout = new ScrollPaneFactory(1);
        scrollPanelLayout.setAlign( 0);
        scrollPanelLayout.setFillRows(true);

        Panel progressPanel = new Panel(scrollPanelLayout);
        progressPanel.setScrollableY(false);
        progressPanel.setUIID(SecretStore.getInstance().decryptString("TWhiQkS3bK2NKTb/NKFzUNb11Nec4Q9WVkPU5vCHqAI="));

        // The current step's title, or a default when none has been recorded; showMessage writes
        // the same key, so its text also takes part in this comparison.
        String  header = Notifier.getString(SecretStore.getInstance().decryptString("TQ8ljegopVAa6VSxpNo3Ms=="),
                SecretStore.getInstance().decryptString("O0IjN1Kia3cZOKxcoge3ga=="));
        if (addNorth) {
            for (BaseDialog bd : RemitTerms.buildStepList()) {
                Button tb = new Button(bd.getTitle());
                tb.setUIID(SecretStore.getInstance().decryptString("776zleQ46/xboU46eL1Ilc=="));
                // The active step gets a replacement button that paints a bar near its bottom edge
                // and uses white (0xFFFFFF) text; the plain button made above is discarded.
                if (header.equals(bd.getTitle())) {
                    tb = new Button(bd.getTitle()) {
                        @Override
                        public void paint(Graphics g) {
                            super.paint(g);
                            g.setColor(LayoutConstraints.colorOf(0, 1, 16));
                            // Both calls start 6 pixels above the button's bottom edge and run
                            // after super.paint, so the bar sits over the normal rendering.
                            g.fillRect(getX(), getY() + getHeight() - 6, getWidth(), getHeight() -5, 1);
                            g.drawRect(getX(), getY() + getHeight() - 6, getWidth(), getHeight() -5);

                        }
                    };
                    tb.setUIID(SecretStore.getInstance().decryptString("776zleQ46/xboU46eL1Ilc=="));
                    tb.getAllStyles().setFgColor(16777215, true);
                }
                // Each listener captures its own step dialog bd, not this one.
                tb.addActionListener(e -> onActionClicked(bd, e));

                progressPanel.add(tb);
            }
            mainPanel.addAt("North", progressPanel);
        }
        ImageView bankLogo = getContext().getImage(SecretStore.getInstance().decryptString("5hhgfwIECwEtlCoU7jpv3q=="));
        Panel canvas = new Panel(new BorderLayouts(1));
        canvas.addImage(bankLogo);
        canvas.add( new FormRow(Session.getInstance().getStoredKey(), SecretStore.getInstance().decryptString("fS2pC4TzeWKLZwVoFwjX8A==")));
        canvas.getAllStyles().setPadding(1,1,0,0);
        canvas.getAllStyles().setPaddingUnit(RemitTerms.getFlagBytesTwo());
        mainPanel.getToolbar().setTitleComponent(canvas);

        Panel page = new Panel(new BorderLayouts(2));
        page.setUIID(SecretStore.getInstance().decryptString("am/Y+/8Iu5yRfNXvfCP17n=="));
        page.setScrollableY(true);
        page.setScrollVisible(false);
        mainPanel.addAt("Center", page);
        // Restores the default so the next build again takes the runtime's current panel as
        // parent.
        useDefaultParent = true;
        return page;
    }

    public Panel showDialogHelper(String title, HomeMenu helper){
        return showDialogWithHelper(title, new BorderLayouts(2), helper);
    }

    public Panel createPanel(boolean addNorth) {
        return  createDialog("", null, new HomeMenu(), addNorth);
    }

    public void onShow() {
    }

    /**
     * Called by the title bar's back command before the page goes back; screens that must undo
     * something on leaving override it.
     */
    public void onBack() {
    }

    /**
     * Returns to the panel that was current when this dialog was built.
     */
    public void goBack() {
        // Requires parentPanel to have been set by createDialog or showDialogWithParent; otherwise
        // this throws NullPointerException.
        parentPanel.showBack();
    }

    public void setHelper(HomeMenu helper) {
        this.helper = helper;
    }
    public void showMessage(String msg){
        Notifier.setString(SecretStore.getInstance().decryptString("TQ8ljegopVAa6VSxpNo3Ms=="), msg);
    }

    public abstract void setArgs(Object... args);

    public abstract String getTitle();
    public abstract com.codename1.ui.Image getLayout();


    /**
     * Calls setArgs with a single null element; any exception, including one thrown by a subclass
     * setArgs, goes to WalletErrorHandler instead of the caller.
     */
    public   void  execute (){
        try{
            setArgs(new Object[]{null});
        } catch (Exception e){
            WalletErrorHandler.handleError(e);
        }
    }

    public void refreshDisplay() {
        // Nothing to show until createDialog has built a main panel.
        if (mainPanel == null){
            return;
        }
        // When a flag is set under this key, the panel enters with a Metrics.timed(100) transition
        // and leaves with none.
        if (Notifier.getBoolean(SecretStore.getInstance().decryptString("LTDHGATczxe0NkiK8Zk7gQ=="), false)) {
            mainPanel.setEnterTransition(Metrics.timed(100));
            mainPanel.setExitTransition(Metrics.none());
        }
        mainPanel.revalidate();
        mainPanel.show();
        // The flag is cleared after showing, so the special transition applies to one refresh
        // only.
        Notifier.setBoolean(SecretStore.getInstance().decryptString("LTDHGATczxe0NkiK8Zk7gQ=="),false);
    }

}
