/*
 * Runs a cheque deposit as four screens: pick a deposit account, capture the front and then the
 * rear, enter the amount and date, then confirm and upload. Each camera result is decoded, passed
 * through rotateInBackground and then processInBackground on fresh threads, and the resulting
 * bytes land in the volatile image fields. The screens move on without waiting for that work.
 * processAmountEntry is where the flow blocks on waitForImages. Only when both the front and rear
 * bytes are present does it build the ChequeUploadRequest that showChequeDetails shows and
 * showSubmitResult sends.
 */
package app.cards;

import app.api.ApiClient;
import app.api.ChequeUploadRequest;
import app.api.Product;
import app.api.Session;
import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.RemitTerms;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import app.crop.CropCamera;
import app.progress.ActionProgressPanel;
import app.screens.ApplePayScreen;
import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.Preferences;
import g2.a0_2;
import g2.e0_2;
import g2.e1_2;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.l_2;
import g2.n_2;
import g2.o_2;
import g2.s_2;
import g2.u_2;
import g2.y_2;
import k1.c_2;
import n2.j_2;
import v1.w_2;

import java.util.Date;

public class ChequeDepositScreen extends BaseDialog {
  /**
   * The three image fields are written by background threads and read by the thread that runs
   * processAmountEntry, so volatile makes each write visible to the null checks there.
   */
  private volatile byte[] frontImage;
  private volatile byte[] rearImage;
  private volatile byte[] frontCroppedImage;
  private int chequeNumber;
  private int branchCode;
  private int serialNumber;
  private double amount;
  private Date chequeDate;
  /**
   * Set by selectAccount; showAmountForm's request and showChequeDetails read its currency symbol,
   * so the flow must start at setArgs.
   */
  private Product account;

  /**
   * Marked as step 2 like the front screen. Proceed goes straight to showAmountForm whether or not
   * a rear image was taken.
   */
  private void showRearCaptureStep() {
    final boolean showInfo =
        Preferences.isFlagSet("imgCaptureHelpDialogShown_" + Session.getInstance().getSessionKey());
    s_2 rootPanel = (showDialog("Cheque Deposit"));
    rootPanel.N8(new l2.a_2());

    o_2 btnCaptureRear = new g_2("Capture Rear", "loginBtn");
    btnCaptureRear.q6(false);
    btnCaptureRear.t5(false);
    g_2 btnClose = new g_2("Proceed", "loginBtn");
    btnClose.A7(evt -> onRearProceed(evt));
    btnClose.t5(false);
    btnClose.q6(false);
    s_2 buttonsPanel = s_2.A7(new l2.d_2(1, 2), btnCaptureRear, btnClose);
    final c_2 imageAreaRear = new c_2();
    s_2 cardContainer = new s_2(new l2.a_2(2));
    g_2 rearButton = new g_2(a0_2.k0('\ue412',
        j_2.n().j("accountLine2NoList"), 14.0F));
    // showInfo is read once when the screen is built, so a flag changed later on this screen does
    // not affect the next tap.
    rearButton.A7(evt -> captureRear(showInfo, evt));
    rearButton.v("Rear of the cheque");
    rearButton.t7(2);
    rearButton.f1().O0(0x0);
    cardContainer.T6("Center", rearButton);
    rootPanel.T6("North", new ActionProgressPanel(4).addStep("Select Deposit Account")
        .addStep("Capture Cheque Image").addStep("Enter Cheque Details").addStep("Confirm")
        .markCompleted(2));
    rootPanel.T6("Center", cardContainer);
    rootPanel.T6("South", buttonsPanel);

    refreshDisplay();
  }

  private void onRearProceed(i2.a_2 evt) {
    showAmountForm();
  }

  /**
   * Copies the state of the "Do not show" prompt into the session-keyed flag: true when P7() is
   * true, otherwise false. Only the rear-capture hint offers this prompt.
   */
  private static void storeHelpDismissed(l_2 dontShow, i2.a_2 ev) {
    if (dontShow.P7()) {
      Preferences.setNamedFlag(
          "imgCaptureHelpDialogShown_" + Session.getInstance().getSessionKey(), true);
    } else {
      Preferences.setNamedFlag(
          "imgCaptureHelpDialogShown_" + Session.getInstance().getSessionKey(), false);
    }
  }

  private void setRearImage(byte[] bytes) {
    v1.o_2.k("setting cheque back ", 2);
    rearImage = bytes;
  }

  /**
   * Second stage of the rear pipeline: runs resizeImage on another thread and stores the bytes
   * through setRearImage.
   */
  private void optimizeRearImage(e0_2 resizedRear) {
    v1.o_2.k("optimizing cheque back image", 2);
    processInBackground(resizedRear, byteArr -> setRearImage(byteArr));
  }

  /**
   * Called with the bytes from the crop camera. The image is decoded on this thread, but the work
   * that fills rearImage continues on two chained background threads. The amount form is shown at
   * once, so rearImage may still be null when the user reaches Proceed.
   */
  private void rotateRearImage(byte[] bytes) {
    e0_2 rearImage = e0_2.l(bytes, 0, bytes.length);
    v1.o_2.k("rotating cheque back image", 2);
    rotateInBackground(rearImage, rotatedRear -> optimizeRearImage(rotatedRear));
    showAmountForm();
  }

  private static void logCaptureError(Object source, Throwable err, int code, String message) {
    v1.o_2.k("Erro: " + message, 2);
  }

  /**
   * When showInfo is false, the hint dialog is shown first, then the crop camera starts with the
   * same four float arguments that captureFront uses.
   */
  private void captureRear(boolean showInfo, i2.a_2 evt) {
    if (!showInfo) {
      s_2 messageContainer = new s_2(l2.b_2.r());
      e1_2 textArea = new e1_2(
          "Please keep the phone in landscape mode while capturing the cheque image.",
          3, 30);
      textArea.m6("DialogBody");
      textArea.S7(false);
      l_2 dismissPrompt = new l_2("Do not show this message again");
      messageContainer.R6(textArea);
      messageContainer.R6(dismissPrompt);
      dismissPrompt.c8(ev -> storeHelpDismissed(dismissPrompt, ev));
      u_2.sc("Message", messageContainer, new n_2("Ok"));
    }
    CropCamera.getInstance().startCrop((g2.b0_2) getMainPanel(), img -> rotateRearImage(img),
        (source, err, code, message) -> logCaptureError(source, err, code, message), true, 0.15f,
        0.15f, 0.37f, 0.7f);
  }

  private void onFrontProceed(i2.a_2 evt) {
    showRearCaptureStep();
  }

  /**
   * Keeps a bottom strip of the image as frontCroppedImage. For example, if v() is 600, the strip
   * starts at 600 - (int)(600 * 0.15) = 510 and is 90 tall. The full bytes are stored as
   * frontImage.
   */
  private void setFrontImage(e0_2 resizedFront, byte[] bytes) {
    v1.o_2.k("setting cheque front ", 2);
    // Set after the crop, even when it fails, so that waitForImages still finishes.
    try {
      byte[] cropped = y_2.p0(
          resizedFront.c0(0, resizedFront.v() - (int) (resizedFront.v() * 0.15), resizedFront.G(),
              (int) (resizedFront.v() * 0.15), true),
          true).s0();
      frontCroppedImage = cropped;
    } catch (Exception ex) {
      v1.o_2.k("Caught Exception : " + ex.getMessage(), 2);
    } finally {
      frontImage = bytes;
    }

  }

  private void optimizeFrontImage(e0_2 resizedFront) {
    v1.o_2.k("optimizing cheque front image", 2);
    processInBackground(resizedFront, byteArr -> setFrontImage(resizedFront, byteArr));
  }

  /**
   * btnProceed here is the "Capture Front" button passed in by showFrontCaptureStep. The rear
   * screen replaces this one before the background rotate and optimize threads finish.
   */
  private void rotateFrontImage(g_2 btnProceed, byte[] bytes) {
    e0_2 frontImage = e0_2.l(bytes, 0, bytes.length);
    v1.o_2.k("rotating cheque front image", 2);
    rotateInBackground(frontImage, rotatedFront -> optimizeFrontImage(rotatedFront));
    btnProceed.t5(true);
    showRearCaptureStep();
  }

  private static void logFrontError(Object source, Throwable err, int code, String message) {
    v1.o_2.k("Erro: " + message, 2);
  }

  /**
   * Unlike captureRear, the hint here has no "do not show" prompt, so only the rear step can
   * change the flag.
   */
  private void captureFront(boolean showInfo, g_2 btnProceed, i2.a_2 evt) {
    if (!showInfo) {
      u_2.Bc("Message",
          "Please keep the phone in landscape mode while capturing the cheque image.", "Ok", null);
    }
    CropCamera.getInstance().startCrop((g2.b0_2) getMainPanel(), img -> rotateFrontImage(btnProceed, img),
        (source, err, code, message) -> logFrontError(source, err, code, message), true, 0.15f,
        0.15f, 0.37f, 0.7f);
  }

  /**
   * Runs on the thread started by processInBackground. It passes 1200 and 600 to W, encodes the
   * result to bytes and hands them to the callback on that same thread.
   */
  private static void resizeImage(e0_2 srcImage, t2.k_2<byte[]> callbackAdapter) {
    byte[] resized = y_2.p0(srcImage.W(1200, 600), true).s0();
    callbackAdapter.a(resized);
  }

  /**
   * Applies T(true) three times in a row and hands the result to the callback on the calling
   * background thread.
   */
  private static void rotateImage(e0_2 srcImage, t2.k_2<e0_2> callbackAdapter) {
    e0_2 rotated = srcImage.T(true).T(true).T(true);
    callbackAdapter.a(rotated);
  }

  /**
   * Stores the chosen product before building the front step. Any exception from that build goes
   * to WalletErrorHandler instead of escaping the click handler.
   */
  private void selectAccount(Product accountOption, i2.a_2 evt) {
    account = accountOption;
    try {
      showFrontCaptureStep();
    } catch (Exception ignored) {
      WalletErrorHandler.handleError(ignored);
    }
  }

  /**
   * Keeps the gallery caption in step with the shown image: index 0 is the front and 1 is the
   * rear. Any other index leaves the text unchanged, but the label and panel are still refreshed.
   */
  private void onImageSelected(j0_2 labelNode, int oldIndex, int newIndex) {
    v1.o_2.k("Index " + oldIndex + ", new " + newIndex, 2);
    if (newIndex == 0) {
      labelNode.v("Front of the cheque");
    } else if (newIndex == 1) {
      labelNode.v("Rear of the cheque");
    }
    labelNode.Z4();
    getMainPanel().B8();
    getMainPanel().Z4();
  }

  private static void showSubmitResult(ChequeUploadRequest request, i2.a_2 evt) {
    // Both outcomes show a status dialog. Only when the returned object is the "Ok" handler does
    // it move on to ApplePayScreen.
    if (!ApiClient.getInstance().uploadChequeImages(request, ApiClient.getInstance().getFileName(), true)) {
      n2.g_2 errorIcon = j_2.n().j("ErrorOutline");
      j0_2 statusMessage = new j0_2(a0_2.k0('\ue001', errorIcon, 7.0F));
      s_2 statusDialog = new s_2(new l2.a_2(2));
      statusDialog.T6("Center", statusMessage);
      statusDialog.T6("South", new k1.j_2(
          "Your request was not accepted! Kindly contact branch before proceeding further."));
      n_2 handler = new n_2("Ok");
      Object response = u_2.sc("", statusDialog, handler);
      if (response == handler) {
        new ApplePayScreen().execute();
      }
    } else {
      n2.g_2 cameraIcon = j_2.n().j("CameraFront");
      j0_2 statusMessage = new j0_2(a0_2.k0('\ue92d', cameraIcon, 7.0F));
      s_2 statusDialog = new s_2(new l2.a_2(2));
      statusDialog.T6("Center", statusMessage);
      statusDialog.T6("South",
          new k1.j_2("Your request has been accepted for processing."));
      n_2 handler = new n_2("Ok");
      Object response = u_2.sc("", statusDialog, handler);
      if (response == handler) {
        new ApplePayScreen().execute();
      }
    }
  }

  /**
   * Polls until both frontImage and rearImage are set, or 60 passes have run with w_2.J(1000)
   * each. For example, if the rear bytes arrive during the third pass, the loop exits with attempt
   * at 3. It may end with either image still null.
   */
  private void waitForImages() {
    int attempt = 0;
    while ((frontImage == null || rearImage == null) && attempt < 60) {
      w_2.J(1000);
      attempt++;
    }
  }

  /**
   * The button is disabled for the whole step and re-enabled on each exit path.
   */
  private void processAmountEntry(g_2 btnProceed, p2.k_2 dateField, g1_2 amountField, i2.a_2 evt) {
    btnProceed.q6(false);
    chequeDate = dateField.B8();
    try {
      // Double.valueOf accepts "1e3" as 1000.0 but throws NumberFormatException for "" or "12,50".
      // Either of those shows the message and leaves the form open.
      amount = Double.valueOf(amountField.a());
    } catch (NumberFormatException ex) {
      u_2.Bc("Message", "Please enter a valid amount.", "Ok", null);
      btnProceed.q6(true);
      return;
    }
    final u_2 progressDialog = RemitTerms.buildDialog();
    progressDialog.P4("isInfiniteProgress", true);
    progressDialog.Cb();
    // waitForImages is passed to g2.j_2.j, and the progress dialog is closed right after that call
    // returns.
    g2.j_2.j(() -> waitForImages());
    v1.o_2.j("Waiting done!!!");
    progressDialog.u9();
    // Needed because waitForImages can give up after its 60 passes with an image still missing.
    if (frontImage == null || rearImage == null) {
      u_2.Bc("Message", "The cheque images are not ready yet. Please try again.", "Ok", null);
      btnProceed.q6(true);
      return;
    }
    // The front bytes go in through setCurrency and the rear bytes through setSignature.
    // showChequeDetails reads them back through getCurrency and getSignature in that same order.
    showChequeDetails(ChequeUploadRequest.builder().setNumber(chequeNumber).setRouting(branchCode)
        .setAccount(serialNumber).setCurrencyChars(account.getCurrencySymbol().toCharArray()).setCustomer(account)
        .setAmount(amount).setDate(chequeDate).setCurrency(frontImage).setSignature(rearImage)
        .setExtra(frontCroppedImage).build());
    btnProceed.q6(true);
  }

  /**
   * Starts a new thread for each call, so the callback also runs off the UI thread.
   */
  private void processInBackground(e0_2 srcImage, t2.k_2<byte[]> callbackAdapter) {
    new Thread(() -> {
      resizeImage(srcImage, callbackAdapter);
    }).start();
  }

  private void rotateInBackground(e0_2 srcImage, t2.k_2<e0_2> callbackAdapter) {
    new Thread(() -> {
      rotateImage(srcImage, callbackAdapter);
    }).start();
  }

  /**
   * Step 4. The front and rear bytes are decoded again here for the gallery, and the caption
   * starts as the front label to match index 0.
   */
  private void showChequeDetails(ChequeUploadRequest request) {
    s_2 rootPanel = (showDialog("Cheque Deposit"));
    rootPanel.N8(new l2.a_2());
    s_2 details = new s_2(l2.b_2.r());
    details.R6(RemitTerms.buildAmountPanel("Amount in " + account.getCurrencySymbol(),
        request.getAmount(), 50));
    details.R6(RemitTerms.buildTransferPanel("Date",
        AppStrings.dateFormat.c(request.getDate()), 50));
    c_2 imageGallery = new c_2();
    s_2 imageRow = new s_2(new l2.a_2());
    e0_2 frontImg = e0_2.l(request.getCurrency(), 0, request.getCurrency().length);
    e0_2 backImg = e0_2.l(request.getSignature(), 0, request.getSignature().length);
    imageGallery.s7(new m2.b_2<>(new e0_2[]{frontImg, backImg}));
    imageGallery.q7(true);
    imageGallery.t7(0.1f);
    j0_2 captionRow = new j0_2("Front Image of Cheque", "ImageLabel");
    captionRow.f1().j0(4);
    // Registers onImageSelected, which relabels the caption as the gallery index changes.
    imageGallery.e7().e((oldIdx, newIdx) -> onImageSelected(captionRow, oldIdx, newIdx));
    imageRow.T6("Center", imageGallery);
    imageRow.T6("South", captionRow);
    details.R6(imageRow);
    g_2 btnClose = new g_2("Confirm", "loginBtn");
    btnClose.A7(
        evt -> showSubmitResult(request, evt));
    rootPanel.T6("North", new ActionProgressPanel(4).addStep("Select Deposit Account")
        .addStep("Capture Cheque Image").addStep("Enter Cheque Details").addStep("Confirm")
        .markCompleted(4));
    rootPanel.T6("Center", details);
    rootPanel.T6("South", btnClose);

    refreshDisplay();
  }

  @Override
  public String getTitle() {
    return "Deposit Cheque";
  }

  /**
   * Public entry into step 2, called from selectAccount. Proceed goes to the rear step, and the
   * front-image button starts the capture.
   */
  public void showFrontCaptureStep() {

    final boolean showInfo =
        Preferences.isFlagSet("imgCaptureHelpDialogShown_" + Session.getInstance().getSessionKey());
    s_2 rootPanel = (showDialog("Cheque Deposit"));
    rootPanel.N8(new l2.a_2());

    g_2 btnCaptureFront = new g_2("Capture Front", "loginBtn");
    btnCaptureFront.q6(false);
    btnCaptureFront.t5(false);
    g_2 btnClose = new g_2("Proceed", "loginBtn");
    btnClose.A7(evt -> onFrontProceed(evt));
    btnClose.t5(false);
    btnClose.q6(false);
    s_2 buttonsPanel = s_2.A7(new l2.d_2(1, 2), btnCaptureFront, btnClose);
    final c_2 imageAreaFront = new c_2() {
      @Override
      public void G4(int newOrientation, int oldOrientation) {
        super.G4(newOrientation, oldOrientation);
      }
    };
    s_2 cardContainer = new s_2(new l2.a_2(2));
    g_2 frontButton = new g_2(a0_2.k0('\ue412',
        j_2.n().j("accountLine2NoList"), 14.0F));
    frontButton.A7(evt -> captureFront(showInfo, btnCaptureFront, evt));
    frontButton.v("Front of the cheque");
    frontButton.t7(2);
    frontButton.f1().O0(0x0);
    cardContainer.T6("Center", frontButton);
    rootPanel.T6("North", new ActionProgressPanel(4).addStep("Select Deposit Account")
        .addStep("Capture Cheque Image").addStep("Enter Cheque Details").addStep("Confirm")
        .markCompleted(2));
    rootPanel.T6("Center", cardContainer);
    rootPanel.T6("South", buttonsPanel);

    refreshDisplay();
  }

  @Override
  public e0_2 getLayout() {
    return BaseDialog.getContext().n("icon_cheque_deposit.png");

  }

  /**
   * Step 3. Reached either from the rear Proceed button or directly from rotateRearImage once the
   * rear crop returns.
   */
  public void showAmountForm() {
    s_2 rootPanel = showDialog(this.getTitle());
    j0_2 amountHeader = new j0_2("Amount", "heading7");
    g1_2 amountField = new g1_2("", "Amount", 20, 5);
    j0_2 dateHeader = new j0_2("Cheque Date", "heading7");
    p2.k_2 dateField = new p2.k_2();
    dateField.S8(1);
    rootPanel.R6(new ActionProgressPanel(4).addStep("Select Deposit Account")
        .addStep("Capture Cheque Image").addStep("Enter Cheque Details").addStep("Confirm")
        .markCompleted(3));
    rootPanel.R6(amountHeader).R6(amountField).R6(new j0_2("", "newLine"));
    rootPanel.R6(dateHeader).R6(dateField).R6(new j0_2("", "newLine"));
    g_2 btnProceed = new g_2("Proceed", "loginBtn");
    btnProceed.A7(evt -> processAmountEntry(btnProceed, dateField, amountField, evt));
    final s_2 bottomPanel = new s_2(new l2.a_2());
    j0_2 chequePreview = new j0_2("Cheque Details", "heading5");
    n2.g_2 previewHeaderStyle = j_2.n().j("heading5");
    previewHeaderStyle.O0(0xee);
    rootPanel.R6(btnProceed);

    refreshDisplay();
  }

  /**
   * Step 1: lists the products from Product.getAvailableProductsByCountry as rows. If the list is
   * empty, only the progress header is shown and the flow cannot advance.
   */
  @Override
  public void setArgs(Object... args) {
    s_2 rootPanel = (showDialogHelper("Deposit Account Selection", new HomeMenu(true, false, false, true)));
    rootPanel.R6(new ActionProgressPanel(4).addStep("Select Deposit Account")
        .addStep("Capture Cheque Image").addStep("Enter Cheque Details").addStep("Confirm")
        .markCompleted(1));
    for (Product productOption : Product.getAvailableProductsByCountry()) {
      WalletPanel accountRow =
          RemitTerms.createTextField(productOption.getProductCode(), productOption.getFormattedPrice());
      // Each row captures its own productOption, so selectAccount receives the product of the row
      // that was picked.
      accountRow.addItem(option -> selectAccount(productOption, option));
      rootPanel.R6(accountRow);
    }

    refreshDisplay();
  }

}
