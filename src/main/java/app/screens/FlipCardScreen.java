/*
 * Builds a flip-card page address from session data and opens it. setArgs adds one query flag per
 * session rate, then the session count. It prefixes the result with AppStrings.urlWithBase, logs
 * the full address and hands it to the app runtime to open. Any exception during these steps goes
 * to WalletErrorHandler.
 */
package app.screens;

import com.calrovio.hmobile.json.main.AppStrings;

import ui.AppRuntime;
import ui.Frame;
import ui.ImageView;

import app.api.Session;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import util.Log2;

public class FlipCardScreen extends BaseDialog {

    @Override
    public String getTitle() {
        return "IPC Digital Card";
    }

    @Override
    public ImageView getLayout() {
        return BaseDialog.getContext().loadImage(SecretStore.getInstance().decryptString("YTIQDYOR5JJxwLQtXSF2Qh1gaSvEwmIN11lKOkG4Vkg="));
    }

    @Override
    public void setArgs(final Object... args) {
        try {
            final Frame htmlView = new Frame();
            StringBuilder rates = new StringBuilder();
            for (double rate : Session.getInstance().getRates()) {
                // Each rate is cut to an int and mapped to a code name, which is lowercased. For
                // example, a rate 3.7 whose code name for 3 is "XYZ" adds "&xyzflag=true".
                rates.append("&").append(RemitTerms.getCodeName((int)rate).toLowerCase()).append("flag=true");
            }
            // The count is always appended, so the query has at least this one parameter even with
            // no rates.
            rates.append("&ipc=").append(Session.getInstance().getCount());
            // The query always starts with "&", for example
            // "flip_card/flipcard.html?&xyzflag=true&ipc=2".
            String rateUrl = "flip_card/flipcard.html?" + rates.toString();
            String url = AppStrings.urlWithBase + rateUrl;
            htmlView.setUrl(url);
            Log2.log("URL : " + url, 2);
            AppRuntime.getInstance().open(url);
        } catch (Exception e) {
            // Handle any errors that occur during screen setup
            WalletErrorHandler.handleError(e);
        }
    }

}
