/*
 * Shows a two-tab secure mail screen and sends new mail or replies through
 * ApiClient.sendSecureRequest. setArgs is the entry point: it keeps the Product from its first
 * argument and calls loadMails to fill mails and webMailGroups. It then files each mail under
 * Inbox or Sent Items by isSentItem; a row tap leads to showMailDetail and the bottom button leads
 * to an empty compose form. The detail view's Reply button reopens composeMail with that mail, and
 * Send runs sendNewMail, which validates the form and hands a MailMessage to sendMail. composeMail
 * reads webMailGroups for its recipient options, so loadMails has to run before any compose form
 * is built.
 */
package app.screens;

import app.api.ApiClient;
import app.api.Product;
import app.api.Session;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import g2.a0_2;
import g2.d1_2;
import g2.e0_2;
import g2.e1_2;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;
import g2.z;
import i2.a_2;
import i2.e_2;
import k1.j_2;
import q2.d_2;
import w1.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SecureMailScreen extends ArgDialog {
    private Product session;
	private List<MailMessage> mails;
	/**
	 * Filled only by loadMails from a non-empty response; until then it is null, and the compose
	 * form receives null as its options.
	 */
	private LinkedHashMap<String, String> webMailGroups;

    /**
     * loadMails and sendMail both put this under commandKey and choose the operation with
     * getMailsAction or sendMailAction under actionKey.
     */
    private final String serviceName = "SecureMailService";

    private final String actionKey = "Action";

    private final String commandKey = "Command";

    private final String getMailsAction = "getMails";

    private final String sendMailAction = "sendMail";

    /**
     * Applied as the body field's cap and also enforced by the listener in composeMail, which cuts
     * longer text to this many characters.
     */
    private int maxBodyLength = 1600;

    /**
     * The stripe flags live on the instance, not in setArgs, and each flips after every row of its
     * tab; starting from false, a tab's rows run white, grey, white and so on, and a later setArgs
     * call continues from the last state.
     */
    private boolean inboxStriped = false;

    private boolean sentStriped = false;

    private void openMail(MailMessage rdr, a_2 ae) {
        showMailDetail(rdr);
    }

    private void startCompose(a_2 ae) {
        composeMail(null);
    }

    /**
     * Passing the original mail lets composeMail prefill the subject and quote the body.
     */
    private void replyToMail(MailMessage mail, a_2 ae) {
        composeMail(mail);
    }

    private void sendNewMail(SelectionPanel sendTo, g1_2 txtSubject, e1_2 txtMailBody,
                             a_2 ae) {
        // Checks run in the order recipient, subject, body, and the first failure returns; each
        // value is trimmed, so text made only of spaces counts as empty.
        if ((sendTo.getSelectedKeys() == null) || (sendTo.getSelectedKeys().trim().length() <= 0)) {
            u_2.Bc("Error", "Kindly select the mail to !", "OK", null);

            return;
        } else if ((txtSubject.a() == null) || (txtSubject.a().trim().length() <= 0)) {
            u_2.Bc("Error", "Kindly enter valid mail subject !", "OK", null);

            return;
        } else if ((txtMailBody.a() == null) || (txtMailBody.a().trim().length() <= 0)) {
            u_2.Bc("Error", "Kindly enter valid mail content !", "OK", null);

            return;
        }

        MailMessage mail = new MailMessage();

        mail.setContent(txtMailBody.a().trim());
        // The selected key becomes the group number, so recipient keys from webMailGroups must be
        // integer text: "7" gives 7, while "G7" throws NumberFormatException out of the Send
        // handler.
        mail.setSenderGroup(Integer.parseInt(sendTo.getSelectedKeys()));
        mail.setSenderName(Session.getInstance().getUserName());
        mail.setSubject(txtSubject.a().trim());
        mail.setSentItem(true);
        mail.setSenderGroupName(sendTo.getSelectedValues().trim());
        // A new mail goes out with mail number 0, marked as a sent item, and stamped with the
        // current time in the year-month-day hours:minutes:seconds pattern.
        mail.setMailNumber(0);
        mail.setDate(formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        sendMail(mail);
    }

    private void loadMails() {
        // The list is replaced before the request, so a null or empty response leaves it empty
        // while webMailGroups keeps whatever it held before.
        mails = new ArrayList<>();

        HashMap sendMap = new HashMap();

        sendMap.put(commandKey, serviceName);
        sendMap.put(actionKey, getMailsAction);

        Map response = ApiClient.getInstance().sendSecureRequest(sendMap);

        if ((response != null) && (response.size() > 0)) {
            mails.addAll(
                MailMessage
                    .fromList(
                        (List<HashMap<String, Object>>) response.get("MailList")));
            webMailGroups = (LinkedHashMap<String, String>) response.get("WebMailGroup");
            // Sorted by MailMessage's natural ordering; both tabs list their mails in this order.
            Collections.sort(mails);
        }
    }

    private void sendMail(MailMessage mail) {
        HashMap sendMap = new HashMap();

        sendMap.put(commandKey, serviceName);
        sendMap.put(actionKey, sendMailAction);
        sendMap.put("accountID", "323202");
        // Numbers and the flag are sent as text by concatenating them with an empty string, e.g.
        // mail number 0 becomes "0" and a true flag becomes "true".
        sendMap.put("mailNumber", mail.getMailNumber() + "");
        sendMap.put("subject", mail.getSubject());
        sendMap.put("content", mail.getContent());
        sendMap.put("senderGroup", mail.getSenderGroup() + "");
        sendMap.put("senderGroupName", mail.getSenderGroupName());
        sendMap.put("senderName", mail.getSenderName());
        sendMap.put("date", mail.getDate());
        sendMap.put("sentItem", mail.isSentItem() + "");

        Map response = ApiClient.getInstance().sendSecureRequest(sendMap);

        if ((response != null) && (response.size() > 0)) {
            // Status is compared ignoring case, so "ok" and "OK" both count as sent.
            if (response.get("Status").toString().equalsIgnoreCase("OK")) {
                u_2.Bc("Message", "Mail has been sent successfully", "OK",
                                         null);
            } else {
                u_2.Bc("Message", "Unable to send mail", "OK", null);
            }

            // Either outcome moves on to ApplePayScreen; only a null or empty response leaves this
            // screen in place, with no message.
            new ApplePayScreen().execute();
        }
    }

    /**
     * Lays out a heading chosen by isSentItem in North; the date, sender, subject and content in
     * Center; and in South a Reply button that calls replyToMail with this mail.
     */
    private void showMailDetail(MailMessage rdr) {
        s_2       panel    = showDialog("Mail Content");
        l2.a_2    layout   = new l2.a_2();

        panel.N8(layout);

        g_2 btnOk = new g_2("Reply");
        j_2 body  = new j_2();

        body.S8(true);

        l2.b_2 contentLayout = new l2.b_2(2);

        body.N8(contentLayout);

        if (rdr.isSentItem()) {
            panel.T6("North", new j0_2("Sent Item", "heading5"));
        } else {
            panel.T6("North", new j0_2("Inbox", "heading5"));
        }

        // The date is shown through its own toString, not through formatDate as in the list rows.
        String dte    = rdr.getDate().toString();
        j_2    lblDte = new j_2(dte);

        lblDte.b9().j0(3);
        lblDte.b9().Q0(z.y(0, 1, 8));
        body.R6(lblDte);

        j_2 lblSenderName = new j_2(rdr.getSenderName());

        lblSenderName.b9().Q0(z.y(0, 1, 0));
        body.R6(lblSenderName);

        j_2 lblSubject = new j_2(rdr.getSubject() + "\n");

        lblSubject.b9().Q0(z.y(0, 1, 8));
        body.R6(lblSubject);

        j_2 lblContent = new j_2(rdr.getContent());

        lblContent.S8(true);
        lblContent.b9().Q0(z.y(0, 0, 8));
        body.R6(lblContent);
        btnOk.A7(ev -> replyToMail(rdr, ev));
        body.f1().B0(0xcccccc, true);
        btnOk.m6("loginBtn");
        panel.T6("Center", body);
        panel.T6("South", btnOk);
        refreshDisplay();
    }

    private void composeMail(MailMessage reply) {
        s_2       panel     = showDialog("New Mail");
        l2.a_2    layout    = new l2.a_2();

        panel.N8(layout);

        j0_2 lblHeader = new j0_2("New Mail", "heading5");

        panel.T6("North", lblHeader);

        s_2    scrMail       = new s_2();
        l2.b_2 contentLayout = new l2.b_2(2);

        scrMail.N8(contentLayout);

        SelectionPanel sendTo = new SelectionPanel("To");

        sendTo.setOptions(webMailGroups);
        scrMail.R6(sendTo);

        g1_2 txtSubject = new g1_2("", "Subject", 40, 0);

        txtSubject.V7(80);
        scrMail.R6(txtSubject);

        g_2  btnAddOtherUser = new g_2("Send");
        e1_2 txtMailBody     = new e1_2(10, 80);

        txtMailBody.V7(maxBodyLength);

        StringBuffer rep = new StringBuffer();

        // For a reply, the subject becomes "RE:" plus the trimmed original subject, so " Hello "
        // gives "RE:Hello". The body opens with a blank line and an "On <date> <sender> wrote:"
        // header before the original content.
        if (reply != null) {
            txtSubject.v("RE:" + reply.getSubject().trim());
            rep.append("\nOn " + reply.getDate().toString() + " " + reply.getSenderName() + " wrote:\n");
            rep.append(reply.getContent());
            txtMailBody.v(rep.toString());
            txtMailBody.f1().B0(0xCccccc, true);
        }

        btnAddOtherUser.m6("loginBtn");
        btnAddOtherUser.A7(ev -> sendNewMail(sendTo, txtSubject, txtMailBody, ev));
        scrMail.R6(txtMailBody);

        // The counter text is built the same way here and in the listener below, so it starts in
        // step with any prefilled body.
        j0_2 lblBodyCounter = new j0_2(txtMailBody.a().length() + "/" + txtMailBody.l7());

        scrMail.R6(lblBodyCounter);
        txtMailBody.P6(new e_2()
            {
                @Override
                public void a(int w, int h) {
                    // cut the body back to the maximum length, then refresh the counter
                    if(txtMailBody.a().length() > maxBodyLength){ 
                        // substring keeps the first maxBodyLength characters, so a 1650-character
                        // body keeps 1600 and loses the last 50.
                        txtMailBody.v(txtMailBody.a().substring(0, maxBodyLength)); 
                        txtMailBody.V7(maxBodyLength); 
                        scrMail.B8(); 
                     } 
                    lblBodyCounter.v(txtMailBody.a().length() + "/" + txtMailBody.l7());
                }
            });
        panel.T6("Center", scrMail);
        panel.T6("South", btnAddOtherUser);
        refreshDisplay();
    }

    /**
     * Builds a new formatter from the given pattern on each call; it is used with "yyyy-MM-dd
     * HH:mm:ss" for outgoing mail and "dd-MMM-yyyy" for list rows.
     */
    public String formatDate(Date date, String dateformat) {
        f_2 format = new f_2(dateformat);

        return format.c(date);
    }

    @Override
    public String getTitle() {
        return "Secure Mail";
    }

    @Override
    public e0_2 getLayout() {
        return BaseDialog.getContext().getImage("icon_transfers.png");
    }

    @Override
    public void setArgs(Object... args) {
        // Everything in this block, including a missing or non-Product first argument and any
        // failure while loading mails, is caught below and passed to WalletErrorHandler.
        try {
			session = (Product)args[0];
			
            // Must come before the loop below, which reads mails.
            loadMails();

            s_2    mainPanel    = showDialog(getTitle());
            l2.a_2 borderLayout = new l2.a_2();

            mainPanel.N8(borderLayout);

            d1_2 tabbedPane = new d1_2();

            n2.g_2 tabBar = n2.j_2.n().j("Tab");

            tabBar.B0(26163, true);
            tabBar.P0(26163, true);

            a0_2 inboxIcon     = a0_2.j0((char) 0xe158, tabBar);
            a0_2 sentItemIcon  = a0_2.j0((char) 0xef5f, tabBar);

            s_2 inboxList      = new s_2(new l2.b_2(2));
            s_2 sentItemsList  = new s_2(new l2.b_2(2));

            inboxList.m6("MainContainer");
            inboxList.S8(true);
            inboxList.Y5(false);
            sentItemsList.m6("MainContainer");
            sentItemsList.S8(true);
            sentItemsList.Y5(false);
            // Each mail goes to exactly one tab, chosen by isSentItem, and its row tap opens that
            // mail's detail view.
            for (MailMessage rdr : mails) {
                WalletPanel entry     = new WalletPanel();
                s_2         panel     = new s_2(new l2.b_2(2));
                s_2         pnlCenter = new s_2(new l2.a_2());

                pnlCenter.w("South", panel);

                j_2 lblFrom = new j_2(rdr.getSenderName());

                lblFrom.b9().Q0(z.y(0, 1, 0));

                j_2 lblSubject = new j_2(rdr.getSubject());

                lblSubject.b9().Q0(z.y(0, 0, 8));

                j_2 lblTxnDate = new j_2(formatDate(rdr.getDate(), "dd-MMM-yyyy"));

                lblTxnDate.b9().Q0(z.y(0, 0, 8));
                entry.w("Center", pnlCenter);
                pnlCenter.w("Center", lblFrom);
                panel.Z6(lblSubject);
                panel.Z6(lblTxnDate);
                lblFrom.H5("Line1");
                lblSubject.H5("Line2");
                lblTxnDate.H5("Line3");
                entry.k9(false);
                // alternate the row background within each tab
                if (rdr.isSentItem()) {
                    sentItemsList.R6(entry);
                    if(sentStriped){
                        entry.f1().B0(0xd9d9d9,true);
                        sentStriped=false;
                    }else{
                        entry.f1().B0(0xffffff,true);
                        sentStriped=true;
                    }
                } else {
                    inboxList.R6(entry);
                    if(inboxStriped){
                        entry.f1().B0(0xd9d9d9,true);
                        inboxStriped=false;
                    }else{
                        entry.f1().B0(0xffffff,true);
                        inboxStriped=true;
                    }
                }

                entry.addItem(ev -> openMail(rdr, ev));
            }

            tabbedPane.I9("Inbox", inboxIcon, inboxList);
            tabbedPane.I9("Sent Items", sentItemIcon, sentItemsList);
            tabbedPane.ea(0);
            mainPanel.T6("Center", tabbedPane);
            tabbedPane.S9().L7(0).f1().P0(26163, true);
            tabbedPane.S9().L7(1).f1().P0(26163, true);

            d_2 gs = new d_2(2, 1);

            gs.F(true);
            gs.p().y(100);

            // Multiplying before dividing keeps precision under integer division: an a0() of 1080
            // gives 28080 / 100 = 280, whereas 1080 / 100 * 26 would give 260.
            int  actualImageWidth  = (v_2.h0().a0() * 26) / 100;
            int  actualImageHeigth = (v_2.h0().Y() * 5) / 100;
            e0_2 back              = a0_2.j0((char) 0xe0be, tabBar)
                                         .W(actualImageWidth, actualImageHeigth);
            g_2  btnBack           = new g_2();

            btnBack.h(back);
            btnBack.r6(15);
            btnBack.y5(10);
            btnBack.t().f1().j0(3);
            btnBack.f1().b1(0, 0, 0, 0);
            btnBack.f1().s1(0, 0, 0, 0);
            mainPanel.T6("South", btnBack);
            // This button opens an empty compose form through startCompose.
            btnBack.A7(ev -> startCompose(ev));
            refreshDisplay();
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
    }

}
