/*
 * Shows a reminder listing expiring documents from the session records, with the type, name and
 * expiry date of each. The Ok button routes to FrozenCustomerScreen when its static frozen flag is
 * set, and to ApplePayScreen otherwise.
 */
package app.cards;

import app.api.Session;
import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.RemitTerms;
import app.screens.FrozenCustomerScreen;
import app.screens.ApplePayScreen;
import g2.e0_2;
import g2.e1_2;
import g2.g_2;
import g2.j0_2;
import g2.s_2;

import java.util.List;
import java.util.Map;

public class ExpiredDocumentsScreen extends BaseDialog {

  /**
   * Reads FrozenCustomerScreen.frozen only at click time, so the flag's current value decides the
   * route.
   */
  private static void goToHome(i2.a_2 evt) {
    if (FrozenCustomerScreen.frozen) {
      new FrozenCustomerScreen().execute();
    } else {
      new ApplePayScreen().execute();
    }
  }

  /**
   * Each record map is read under the keys "DocumentType", "Name" and "ExpiryDate". With an empty
   * list, only the heading, the notice text and the Ok button appear.
   */
  private void showExpiredDocuments(List<Map<String, String>> records) {
    s_2 rootPanel = (showDialogHelper("ExpiredDocumentsDetail", new HomeMenu(false, false, false, false)));
    new j0_2("", "");
    rootPanel.R6(new j0_2("Reminder - Document Expiry", "heading5Red"));
    for (Map<String, String> item : records) {
      rootPanel.R6(new j0_2(item.get("DocumentType"), "heading7"));
      rootPanel.R6(RemitTerms.buildTransferPanel("Name", item.get("Name"),50));
      rootPanel.B8();
      rootPanel.R6(RemitTerms.buildTransferPanel("Expiry Date", item.get("ExpiryDate"), 50));
    }
    e1_2 alerts = new e1_2();
    alerts.S7(false);
    alerts.f1().o0(0xff);
    alerts.v("You are kindly requested to submit the renewed documents before the aforementioned date. Failing to update the information may result in transaction processing delays and/or temporary suspension of account.");
    rootPanel.R6(alerts);

    g_2 btnOk = new g_2("Ok");
    btnOk.m6("loginBtn");
    btnOk.A7(evt -> goToHome(evt));
    rootPanel.R6(btnOk);
    refreshDisplay();
  }

  @Override
  public void setArgs(Object... args) {
  }

  @Override
  public String getTitle() {
    return "ExpiredDocumentReminder";
  }

  @Override
  public e0_2 getLayout() {
    return null;
  }

  /**
   * setArgs does nothing, so execute is the only path that builds this screen, and it reads the
   * records fresh from Session each time.
   */
  @Override
  public void execute() {
    showExpiredDocuments(Session.getInstance().getRecords());
  }

}
