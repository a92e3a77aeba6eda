/*
 * Shows a web page chosen by a code stored in the session. setArgs builds a session-timeout frame
 * and passes it to buildDialogPanel with the decrypted title. It then places a Frame in the center
 * region, pointing at base URL plus stored code plus a decrypted suffix, and displays it. Any
 * exception is passed to WalletErrorHandler.
 */
package app.screens;

import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import ui.Frame;
import ui.ImageView;

import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import layouts.BorderLayout;

import util.SessionStore;

// Screen for displaying service-specific information
public class ServiceInfoScreen extends BaseDialog {

    @Override
    public String getTitle() {
        return SecretStore.getInstance().decryptString("KyWyQSSnumK1vik39Hd3qV==");  // service title
    }

    @Override
    public ImageView getLayout() {
        // Same background image resource as FlipCardScreen.getLayout.
        return BaseDialog.getContext().loadImage(SecretStore.getInstance().decryptString("YTIQDYOR5JJxwLQtXSF2Qh1gaSvEwmIN11lKOkG4Vkg="));
    }

    @Override
    public void setArgs(Object... args) {
        try {
            final SessionTimeoutHandler infoFrame = new SessionTimeoutHandler(new BorderLayout());

            // Load the page for the stored code into the view
            buildDialogPanel(SecretStore.getInstance().decryptString("KyWyQSSnumK1vik39Hd3qV=="), infoFrame);
            final Frame htmlView = new Frame();
            // If nothing is stored under this key, the cast yields null and the concatenation puts
            // the text "null" into the URL.
            String corp_cd = (String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
            htmlView.setUrl(AppStrings.urlWithBase + corp_cd + SecretStore.getInstance().decryptString("eZW5jNB2b756fd+WCWjQah=="));
            // The page goes into the center region so the border layout gives it the remaining
            // space.
            infoFrame.addToRegion("Center", htmlView);
            infoFrame.display();
        } catch (Exception e) {
            // Handle any errors that occur during screen setup
            WalletErrorHandler.handleError(e);
        }
    }

}
