/*
 * Runs a one-time-code step before a product action such as a transfer. open, openWithMode and
 * openWithPosition all feed setArgs. setArgs stores the product, the optional menu entry, both
 * callbacks and three integer options. Depending on Session flags and mode, it then either builds
 * the in-app code form or hands off to OobAuthenticationScreen. The form's submit handler accepts
 * only a six-character numeric entry and asks the product model whether that number is a known
 * option. On a match it marks the session verified, launches the transfer when a menu entry is
 * present and calls onDone; otherwise it calls onFailure.
 */
package app.screens;

import app.api.MenuEntry;
import app.api.Product;
import app.api.Session;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;
import app.transfer.TransferLauncher;
import com.calrovio.hmobile.json.main.AppStrings;
import g2.a0_2;
import g2.e0_2;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import i2.a_2;
import i2.b_2;
import k1.j_2;
import k1.m_2;
import r2.e_2;
import util.async.i_2;
import util.async.n_2;

public class OtpPage extends BaseDialog {
    private Product pageModel;
    private MenuEntry pageInfo;
    private n_2 onDone;
    private i_2 onFailure;
    /**
     * sectionId and subId pick the caption shown under the code field. They stay 0 unless setArgs
     * gets a non-null fifth or sixth argument.
     */
    private int sectionId = 0;
    private int subId = 0;
    /**
     * A mode of 1 forces the in-app form even when Session reports out-of-band enabled. It is only
     * set from the seventh setArgs argument.
     */
    private int mode = 0;

    private void buildOtpPage() {
        String text;
        // Caption choice: with both ids positive, the option value for that pair. With sectionId
        // positive and subId 0 or less, the option name for sectionId. With sectionId 0 or less,
        // the product category. For example, sectionId 2 and subId 0 yields getOptionName(2).
        if (this.sectionId <= 0 || this.subId <= 0) {
            text = this.sectionId <= 0 ? this.pageModel.getCategory() : this.pageModel.getOptionName(this.sectionId);
        } else {
            text = this.pageModel.getOptionValue(this.sectionId, this.subId);
        }
        // When RemitTerms.finishSession() returns true, the method stops before any dialog is
        // shown.
        if (RemitTerms.finishSession()) {
            return;
        }
        // Kept final so the delayed runnable passed to e_2 below can add to the same dialog.
        final s_2 parent = showDialog(getTitle());
        // The first row's text is decrypted from the same ciphertext that getTitle returns.
        parent.R6(new j0_2(SecretStore.getInstance().decryptString("paiUwcNMRoyTUrAFHJwz5seUaaCpAuGLyyMc2u/Iclh="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        // The label row is only added when both the menu entry and its label are non-null; the
        // label is trimmed first.
        if (this.pageInfo != null && this.pageInfo.getLabel() != null) {
            String label = this.pageInfo.getLabel().trim();
            if (label != null) {
                parent.R6(new j0_2(label, SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV==")));
            }
        }
        parent.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        // Final so the submit handler can read the typed code when clicked.
        final g1_2 amountField = new g1_2("", SecretStore.getInstance().decryptString("xWtkEf5m2mCTpMOkciXmzzSF8RH/0HF2ZQ9fX/mA3GY="), 20, 65538);
        a0_2.s0(amountField.h7(), (char) 59543);
        amountField.f1().b1(1, 1, 0, 0);
        amountField.f1().j1(RemitTerms.getFlagBytesOne());
        amountField.f1().B0(16777215, true);
        parent.Z6(amountField);
        parent.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        parent.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        parent.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        parent.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        // Adds the caption chosen at the top of the method.
        parent.R6(new j_2(text));
        g_2 button = new g_2(AppStrings.submitLabel);
        button.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        button.A7(new b_2() {
            @Override
            public void l(a_2 actionEvent) {
                // The trimmed entry must parse as an int and be exactly six characters long; a
                // parse error and a wrong length show the same message. For example, "12345"
                // parses but is rejected for length, "12a456" throws, and "123456" passes.
                try {
                    String code = amountField.a().trim();
                    Integer.parseInt(code);
                    if (code.length() != 6) {
                        u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp43TPHddK0SreEpecz3Xz4HfxoZTiXwjAqYLMbvHTuyA9ERmLIHHZe28KCXrnzN"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                        return;
                    }
                } catch (Exception e) {
                    u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp43TPHddK0SreEpecz3Xz4HfxoZTiXwjAqYLMbvHTuyA9ERmLIHHZe28KCXrnzN"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    return;
                }
                try {
                    // The entry is re-read and parsed again here; that int is what
                    // pageModel.hasOption tests.
                    boolean hasOption = OtpPage.this.pageModel.hasOption(Integer.parseInt(amountField.a().trim()));
                    // The session check runs after the model lookup but before any callback or
                    // launch.
                    if (RemitTerms.finishSession()) {
                        return;
                    }
                    if (hasOption) {
                        // With a menu entry, the session is flagged as OTP-verified before
                        // TransferLauncher runs for the entry's code. onDone is then called with
                        // null whether or not an entry existed.
                        if (OtpPage.this.pageInfo != null) {
                            Session.getInstance().setOtpVerified(true);
                            TransferLauncher.create(OtpPage.this.pageInfo.getCode()).launch(OtpPage.this.pageModel, OtpPage.this.pageInfo);
                        }
                        if (OtpPage.this.onDone != null) {
                            OtpPage.this.onDone.b(null);
                        }
                    } else if (OtpPage.this.onFailure != null) {
                        // onFailure receives only null, zero and empty-string arguments, so no
                        // reason for the mismatch is passed on.
                        OtpPage.this.onFailure.a(null, null, 0, "");
                    }
                } catch (Exception e) {
                    // Exceptions from the lookup, launch or callbacks go to WalletErrorHandler
                    // instead of leaving the click handler.
                    WalletErrorHandler.handleError(e);
                }
            }
        });
        parent.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        parent.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        parent.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        parent.R6(button);
        // The runnable is handed to e_2 with 20000, false and the main panel. When run, it builds
        // a second button, appends two rows and the button to the dialog, then calls B8 on the
        // main panel.
        new e_2(new Runnable() {
            @Override
            public void run() {
                g_2 button = new g_2(SecretStore.getInstance().decryptString("cz28yfmTqF4jj4E5Lf+/bL=="));
                button.m6(SecretStore.getInstance().decryptString("k6cw/7N8LAHDdRk9MCQs6Gbh2pLniL+VXP+0/ug2L4I="));
                button.f1().j0(4);
                button.f1().I0(n2.a_2.q());
                button.f1().K1(1);
                button.f1().O0(0);
                button.A7(new b_2() {
                    @Override
                    public void l(a_2 actionEvent) {
                        try {
                            OtpPage.this.pageModel.getCategory();
                            if (RemitTerms.finishSession()) {
                                return;
                            }
                            m_2.o(SecretStore.getInstance().decryptString("xaZtoAjlGmls2kdIz/jkHwyVImVFYRPkC39360pwWZ8="), (char) 57702);
                        } catch (Exception e) {
                            WalletErrorHandler.handleError(e);
                        }
                    }
                });
                parent.Z6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
                parent.Z6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
                parent.Z6(button);
                OtpPage.this.getMainPanel().B8();
            }
        }).b(20000, false, getMainPanel());
        // Called after all rows, the submit button and the delayed runnable are in place.
        refreshDisplay();
    }

    public void open(Product product, n_2 resultCallback, i_2 extendedCallback) {
        // Only four arguments are passed, so sectionId, subId and mode keep their current values.
        // The null entry also leaves any earlier pageInfo in place.
        setArgs(product, null, resultCallback, extendedCallback);
    }

    public void openWithMode(Product product, n_2 resultCallback, i_2 extendedCallback, int mode) {
        // Null section and subsection keep their current values; mode arrives as the seventh
        // argument.
        setArgs(product, null, resultCallback, extendedCallback, null, null, mode);
    }

    public void openWithPosition(Product product, n_2 resultCallback, i_2 extendedCallback, int section, int subSection) {
        // Section and subsection are parsed through toString; mode keeps its current value.
        setArgs(product, null, resultCallback, extendedCallback, section, subSection);
    }

    @Override
    public String getTitle() {
        return SecretStore.getInstance().decryptString("paiUwcNMRoyTUrAFHJwz5seUaaCpAuGLyyMc2u/Iclh=");
    }

    @Override
    public e0_2 getLayout() {
        return BaseDialog.getContext().findView(SecretStore.getInstance().decryptString("zi1rD0bxecxLymQpKwKaJblA2O+PMr0G8jtsvoaIOGU="));
    }

    @Override
    public void setArgs(Object... args) {
        try {
            if (args.length >= 2) {
                Object model = args[0];
                // The menu entry in args[1] is only read when args[0] is non-null.
                if (model != null) {
                    this.pageModel = (Product) model;
                    Object entry = args[1];
                    if (entry != null) {
                        this.pageInfo = (MenuEntry) entry;
                    }
                }
            }
            if (args.length >= 3) {
                this.onDone = (n_2) args[2];
            }
            if (args.length >= 4) {
                this.onFailure = (i_2) args[3];
            }
            if (args.length >= 5) {
                Object value = args[4];
                if (value != null) {
                    // Parsing goes through toString, so an Integer or a numeric String works. A
                    // Double such as 2.0 gives "2.0", throws NumberFormatException into the catch,
                    // and no page is shown.
                    this.sectionId = Integer.parseInt(value.toString());
                }
            }
            if (args.length >= 6) {
                Object value = args[5];
                if (value != null) {
                    this.subId = Integer.parseInt(value.toString());
                }
            }
            if (args.length >= 7) {
                Object value = args[6];
                if (value != null) {
                    this.mode = Integer.parseInt(value.toString());
                }
            }
            // Routing: with out-of-band disabled or mode 1, the in-app form is built. Otherwise,
            // with OTP enabled, the OOB-preferred flag chooses between OobAuthenticationScreen and
            // the form. With OTP disabled, OobAuthenticationScreen is used.
            if (!Session.getInstance().isOobEnabled() || this.mode == 1) {
                buildOtpPage();
                return;
            }
            // With a menu entry, success marks the session verified and launches the transfer,
            // like the form's submit path but without calling onDone. Any exception from the
            // launch is rethrown wrapped in RuntimeException. Without an entry, the caller's
            // onDone is passed through.
            n_2 successCallback = this.pageInfo != null ? new n_2() {
                @Override
                public void b(Object result) {
                    try {
                        Session.getInstance().setOtpVerified(true);
                        TransferLauncher.create(pageInfo.getCode()).launch(pageModel, pageInfo);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            } : this.onDone;
            // With a menu entry, failure shows the message when one is given and then runs
            // ApplePayScreen. Without an entry, onFailure is passed through.
            i_2 failureCallback = this.pageInfo != null ? new i_2() {
                @Override
                public void a(Object source, Throwable error, int code, String message) {
                    if (message != null) {
                        u_2.Bc("Message", message, "OK", null);
                    }
                    new ApplePayScreen().execute();
                }
            } : this.onFailure;
            if (Session.getInstance().isOtpEnabled()) {
                if (Session.getInstance().isOobPreferred()) {
                    new OobAuthenticationScreen().setArgs(this.pageModel, successCallback, failureCallback);
                } else {
                    buildOtpPage();
                }
            } else {
                new OobAuthenticationScreen().setArgs(this.pageModel, successCallback, failureCallback);
            }
        } catch (Exception e) {
            WalletErrorHandler.handleError(e);
        }
    }
}
