/*
 * Shows an embedded map for the user's stored region inside a dialog built on BaseDialog. setArgs
 * creates the panel, asks mapUrlForRegion for a URL chosen from a value read through v_2.f().h,
 * and passes that URL to an e_2 placed under "Center". The title and the layout key both come from
 * SecretStore.decryptString. setArgs passes the same decrypted title to buildDialogPanel, so the
 * panel and getTitle show one string.
 */
package app.screens;

import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import g2.e0_2;
import g2.e_2;

import l2.a_2;

import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import v1.v_2;

public class MapPanel extends BaseDialog {
    @Override public String getTitle() { return SecretStore.getInstance().decryptString("KyWyQSSnumK1vik39Hd3qV=="); }
    @Override public e0_2 getLayout() {
        return BaseDialog.getContext().n(SecretStore.getInstance().decryptString("YTIQDYOR5JJxwLQtXSF2Qh1gaSvEwmIN11lKOkG4Vkg="));
    }
    
    // Embedded map URL for the stored region, or empty if none matches.
    private String mapUrlForRegion() {
        // The stored value may be null. Each test below calls equals on the decrypted constant,
        // not on region, so a null region matches nothing and falls through to the empty string.
        String region = (String) v_2.f().h(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
        // Tests run top to bottom and the first match returns. If two constants ever decrypted to
        // the same text, only the earlier URL could be reached.
        if      (SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg==").equals(region))
            return "https://maps.google.com/maps/ms?msa=0&msid=MAP_OWNER_ID.MAP_ID_1&ie=UTF8&t=m&ll=53.238921,-0.834961&spn=5.261532,10.964355&z=6&output=embed";
        else if (SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy==").equals(region))
            return "https://maps.google.ae/maps/ms?msa=0&msid=MAP_OWNER_ID.MAP_ID_2&hl=en&ie=UTF8&t=m&ll=43.68277,-79.438019&spn=0.397252,0.685272&z=10&output=embed";
        else if (SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin==").equals(region))
            return "https://www.google.com/maps/d/u/0/embed?mid=MAP_ID_4&ll=0.0%2C0.0&z=18";
        else if (SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==").equals(region))
            return SecretStore.getInstance().decryptString("nd92JBhXSdPDY2jBIKaeb6OHAyrk/9sc1eI0Qjy5TMVFQknp0rrVOfWV/CnAdASo");
        else if (SecretStore.getInstance().decryptString("d+iqPVacgVbsvAnbnOL9JA==").equals(region))
            return SecretStore.getInstance().decryptString("rsbDYxw5fiMya91h+9fj41tZYNqbsPMStdzUWZshQNOJ4eMDXDbUIG8RBmNrfUeegS/ECa9vy/uDLg0luWcN9kgRB2aCV5jWp8lffZ35yeu8dofVrxb2BNWVkSdxN0kEtwVuBV04tj5+UhfsP9YSRFfRyjoWRJNLn3OfGTDO7OkTqgndnvQdRI17xvJxLCl/9iKEnyARCEejjEuWpMZiG64tO185QkBGxLlUJC6TNRC=");
        else if (SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR==").equals(region))
            return "https://maps.google.com/maps/ms?msa=0&msid=MAP_OWNER_ID.MAP_ID_3&ie=UTF8&t=m&ll=-2.350415,38.199463&spn=4.389762,5.482178&z=7&output=embed";
        else if (SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==").equals(region))
            return SecretStore.getInstance().decryptString("rsbDYxw5rdQxe22q+0la78fMJFvodEMKqbcHTVkvFHZR6nNHWPnCLD5LKjLagMsjvJ/FXv8yi/kFQm7hlJtT1coYPCjqKW/43gWUZsTvb2tlrHX986m4KDNelNrpaw10RxCCKJXjoOCopKHmmQqDEf6ix+2nsbr5ML6OUOMCE2F=");
        // When no region matches, the result is an empty string, and setArgs still hands it to
        // frame.x9 unchanged.
        return "";
    }
    
    @Override
    public void setArgs(Object... args) {
        try {
            final SessionTimeoutHandler map = new SessionTimeoutHandler(new a_2());
            buildDialogPanel(SecretStore.getInstance().decryptString("KyWyQSSnumK1vik39Hd3qV=="), map);
            e_2 frame = new e_2();
            frame.x9(mapUrlForRegion());
            map.T6("Center", frame);
            map.Cb();
        } catch (Exception e) { WalletErrorHandler.handleError(e); }
    }
}
