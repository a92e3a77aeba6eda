/*
 * Shows a security-tips web page inside a dialog. setArgs builds a dialog panel titled with the
 * same decrypted string that getTitle returns. It reads an app tag from v_2.f().h and loads a page
 * URL built from AppStrings.urlWithBase, that tag and a fixed page name with a fragment into an
 * e_2 view placed at the centre.
 */
package app.screens;

import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import g2.e0_2;
import g2.e_2;

import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import v1.v_2;

public class SecurityTipsScreen extends BaseDialog {

    @Override
    public String getTitle() {
        return SecretStore.getInstance().decryptString("91PwYArOw8+umB/uw/EB4q9/yvssvat/5/IkO8brKux=");
    }

    @Override
    public e0_2 getLayout() {
        return getContext().n(SecretStore.getInstance().decryptString("c94ZeynB4eSMOj2xxkS6TH=="));
    }

    @Override
    public void setArgs(Object... args) {
        try {
            SessionTimeoutHandler s = new SessionTimeoutHandler(new l2.a_2());
            this.buildDialogPanel(SecretStore.getInstance().decryptString("91PwYArOw8+umB/uw/EB4q9/yvssvat/5/IkO8brKux="), s);
            // For example, a tag of "abc" gives a URL of urlWithBase +
            // "abc_SecurityAdvisory.html#mobileSecurityTips".
            String apptag = (String)v_2.f().h(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
            e_2 view = new e_2();
            view.w9(SecretStore.getInstance().decryptString("qkinGaKijVC09PqzmVlZSaquGaKHJuMQT+sGw9TnWxR="), Boolean.FALSE);
            view.x9(AppStrings.urlWithBase+apptag+"_SecurityAdvisory.html#mobileSecurityTips");
            s.T6("Center", view);
            s.Cb();
        } catch (Exception ex) {
            // Any exception while building or loading the view goes to WalletErrorHandler rather
            // than to the caller.
            WalletErrorHandler.handleError(ex);
        }
    }

}
