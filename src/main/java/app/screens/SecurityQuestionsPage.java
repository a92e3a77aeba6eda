/*
 * Loads a user's security questions from the server and checks answers against it. Callers must
 * call setChange with a positive value before setArgs. setArgs stores both callbacks and fetches
 * the list with action "list"; if the server says the feature is off, it reports success at once.
 * When the feature is on, mode 1 shows one randomly picked question, and any other non-zero mode
 * shows a selector and answer field per question. Answers are sent by requestValidation as
 * numbered questionId/answer pairs. The reply's isValid, isLocked and trialsLeft keys decide
 * between success, lockout, retry and failure.
 */
package app.screens;

import app.api.ApiClient;
import app.api.Session;
import app.core.ArgDialog;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;
import i2.a_2;
import i2.b_2;
import util.async.i_2;
import util.async.n_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SecurityQuestionsPage extends ArgDialog {
    /**
     * Maps question id to question text in the server's order. Its key order fixes the indices
     * both forms use into questionIds.
     */
    private LinkedHashMap<String, String> questionsById;
    /**
     * Taken from questionsCount, which setArgs casts to Double. Loops and the random pick convert
     * it from double.
     */
    private double questionCount;
    private n_2 onSuccess;
    private i_2 onFailure;
    private final String moduleName = "SecurityQuestions";
    private boolean enabled = false;
    /**
     * Stays 0 until setChange succeeds; setArgs answers a 0 with the failure callback.
     */
    private int mode = 0;
    /**
     * Sent as "change" on every request.
     */
    private int changeId = 0;

    /**
     * Both notify helpers do nothing when the callback is null, which is the case before setArgs
     * has run.
     */
    private void notifyFailure() {
        if (this.onFailure != null) {
            this.onFailure.a(null, null, 0, "");
        }
    }

    private void notifySuccess() {
        if (this.onSuccess != null) {
            this.onSuccess.b(null);
        }
    }

    /**
     * Builds four entries keyed by decrypted names, holding the action, the method, the stored
     * session token and a fixed decrypted value, plus change. An absent or empty reply becomes
     * null, so callers test one condition.
     */
    private Map fetchQuestions(String action, String method) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), action);
        request.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), method);
        request.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        request.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        request.put("change", this.changeId);
        Map response = ApiClient.getInstance().sendSecureRequest(request);
        if (response == null || response.size() <= 0) {
            return null;
        }
        return response;
    }

    /**
     * Compares the panel that just changed with every other panel that has a selection. On equal
     * selected keys it resets the changed panel, shows a warning and calls c5 on it. The changed
     * panel is skipped through equals.
     */
    private static void checkDuplicate(List list, SelectionPanel selectionPanel, a_2 actionEvent) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SelectionPanel other = (SelectionPanel) it.next();
            if (!other.equals(selectionPanel) && other.hasSelection() && other.getSelectedKeys().equals(selectionPanel.getSelectedKeys())) {
                selectionPanel.reset();
                u_2.Bc("Error", "This security question is already selected! Please select another question.", "OK", null);
                selectionPanel.c5();
            }
        }
    }

    private void validateAllAnswers(List questionPanels, List answerFields, g_2 button, Map map, s_2 panel) {
        // Walks panels and fields in parallel up to questionCount. The first missing selection or
        // blank answer shows an error, re-enables the button and returns before any request is
        // made.
        for (int i = 0; ((double) i) < this.questionCount; i++) {
            SelectionPanel selectionPanel = (SelectionPanel) questionPanels.get(i);
            g1_2 amountField = (g1_2) answerFields.get(i);
            if (!selectionPanel.hasSelection()) {
                u_2.Bc("Error", "Question " + (i + 1) + " is not selected!", "OK", null);
                button.t5(true);
                return;
            } else if (amountField.a().trim().length() == 0) {
                u_2.Bc("Error", "Answer for Question " + (i + 1) + " can not be empty!", "OK", null);
                amountField.c5();
                button.t5(true);
                return;
            } else {
                // Answers are keyed by the trimmed selected key, so validationCount below counts
                // distinct keys rather than questionCount.
                map.put(selectionPanel.getSelectedKeys().trim(), amountField.a().trim());
            }
        }
        Map response = requestValidation("SecurityQuestions", "validate", map, (double) map.size());
        // In this method lockout is checked before validity. isLocked is compared with the String
        // "true" directly, while isValid goes through toString.
        if (response == null || !response.containsKey("isValid") || response.get("isValid") == null || !response.containsKey("isLocked") || response.get("isLocked") == null) {
            notifyFailure();
        } else if (response.get("isLocked").equals("true")) {
            u_2.Bc("Message", "Your account is locked due to maximum number of trials. Please contact your nearest branch or enable login by forgot password.", "OK", null);
            Session.getInstance().logout();
        } else if (response.get("isValid").toString().equals("true")) {
            notifySuccess();
        } else if (!response.containsKey("trialsLeft") || response.get("trialsLeft") == null) {
            notifyFailure();
        } else {
            // trialsLeft is parsed as a double and truncated, so "2.0" shows 2. All answer fields
            // are then cleared for another try.
            u_2.Bc("Message", "The Information provided is inaccurate, please correct it or contact your branch. \n " + "You are left with " + ((int) Double.parseDouble(response.get("trialsLeft").toString())) + " more attempts", "OK", null);
            button.t5(true);
            Iterator it = answerFields.iterator();
            while (it.hasNext()) {
                ((g1_2) it.next()).clear();
            }
            panel.Q4();
        }
    }

    private void submitAllAnswers(g_2 button, List questionPanels, List answerFields, Map map, s_2 panel, a_2 actionEvent) {
        // The button is disabled on the calling thread, then validation runs in the runnable
        // passed to v_2.h0().q. Input errors and the retry reply re-enable it; success, failure
        // and lockout leave it disabled.
        button.t5(false);
        v_2.h0().q(new Runnable() {
            @Override
            public void run() {
                validateAllAnswers(questionPanels, answerFields, button, map, panel);
            }
        });
    }

    /**
     * Runs directly in the click handler. The shared map is keyed by question id, so repeated
     * submits overwrite one entry and validationCount stays 1.
     */
    private void validateSingleAnswer(g_2 button, g1_2 amountField, Map map, ArrayList questionIds, int i, s_2 panel, a_2 actionEvent) {
        button.t5(false);
        if (amountField.a().trim().length() == 0) {
            u_2.Bc("Error", "Answer for Question can not be empty!", "OK", null);
            amountField.c5();
            button.t5(true);
            return;
        }
        map.put(((String) questionIds.get(i)).trim(), amountField.a().trim());
        Map response = requestValidation("SecurityQuestions", "validate", map, (double) map.size());
        if (response == null || !response.containsKey("isValid") || response.get("isValid") == null || !response.containsKey("isLocked") || response.get("isLocked") == null) {
            notifyFailure();
        } else if (response.get("isValid").toString().equals("true")) {
            notifySuccess();
        } else if (response.get("isLocked").equals("true")) {
            u_2.Bc("Message", "Your account is locked due to maximum number of trials. Please contact your nearest branch or enable login by forgot password.", "OK", null);
            ApiClient.getInstance().onShow();
        } else if (!response.containsKey("trialsLeft") || response.get("trialsLeft") == null) {
            notifyFailure();
        } else {
            u_2.Bc("Message", "The Information provided is inaccurate, please correct it or contact your branch. \nYou are left with " + ((int) Double.parseDouble(response.get("trialsLeft").toString())) + " more attempts", "OK", null);
            button.t5(true);
            amountField.clear();
            panel.Q4();
        }
    }

    /**
     * Requires questionIds to hold at least questionCount ids; otherwise get throws into setArgs'
     * catch. Each selector starts on the question at its own index, so a count of 3 presets the
     * first three ids.
     */
    private void showSelectionForm(ArrayList<String> questionIds, s_2 panel) {
        panel.R6(new j0_2("Security Questions", "heading5")).R6(new j0_2("", "newLine")).R6(new j0_2("", "newLine"));
        final Map answers = new HashMap();
        final ArrayList questionPanels = new ArrayList();
        final ArrayList answerFields = new ArrayList();
        final g_2 button = new g_2("Submit");
        button.m6("loginBtn");
        for (int i = 1; ((double) i) <= this.questionCount; i++) {
            final SelectionPanel selectionPanel = new SelectionPanel("Question " + i);
            selectionPanel.setOptions(questionsById);
            selectionPanel.setSelection(questionIds.get(i - 1), questionsById.get(questionIds.get(i - 1)));
            g1_2 amountField = new g1_2("", "Answer ", 20, 524288);
            panel.R6(selectionPanel);
            panel.R6(amountField);
            questionPanels.add(selectionPanel);
            answerFields.add(amountField);
            // The panel list is shared, so each listener checks against every selector, including
            // ones added after it.
            selectionPanel.addListener(new b_2() {
                @Override
                public void l(a_2 actionEvent) {
                    checkDuplicate(questionPanels, selectionPanel, actionEvent);
                }
            });
        }
        panel.R6(button);
        button.A7(new b_2() {
            @Override
            public void l(a_2 actionEvent) {
                submitAllAnswers(button, questionPanels, answerFields, answers, panel, actionEvent);
            }
        });
    }

    private void showRandomQuestion(ArrayList<String> questionIds, s_2 panel) {
        panel.R6(new j0_2("Security Question", "heading5")).R6(new j0_2("", "newLine")).R6(new j0_2("", "newLine"));
        final Map answers = new HashMap();
        Random random = new Random();
        // A first draw of 0 selects index 1; otherwise a second, independent draw is used, which
        // can itself be 0. With a count of 1 the first draw is always 0, so index is 1 and the
        // list must hold two ids. A count below 1 casts to 0, and nextInt(0) throws.
        final int index = random.nextInt((int) this.questionCount) == 0 ? 1 : random.nextInt((int) this.questionCount);
        j0_2 formRow = new j0_2(questionsById.get(questionIds.get(index)), "heading5");
        final g1_2 amountField = new g1_2("", "Answer ", 20, 524288);
        final g_2 button = new g_2("Submit");
        button.m6("loginBtn");
        panel.R6(formRow);
        panel.R6(amountField);
        panel.R6(button);
        button.A7(new b_2() {
            @Override
            public void l(a_2 actionEvent) {
                validateSingleAnswer(button, amountField, answers, questionIds, index, panel, actionEvent);
            }
        });
    }

    /**
     * Sends the same base entries as fetchQuestions plus validationCount. Answers are numbered
     * from 1 in the map's iteration order, so two entries become questionId1/answer1 and
     * questionId2/answer2.
     */
    private Map requestValidation(String action, String method, Map<String, String> map, double d) {
        HashMap request = new HashMap();
        request.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), action);
        request.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), method);
        request.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        request.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        request.put("validationCount", d);
        request.put("change", this.changeId);
        int i = 1;
        Iterator it = map.keySet().iterator();
        while (it.hasNext() != false) {
            String questionId = (String) it.next();
            request.put("questionId" + i, questionId);
            request.put("answer" + i, map.get(questionId));
            i++;
        }
        Map response = ApiClient.getInstance().sendSecureRequest(request);
        if (response == null || response.size() <= 0) {
            return null;
        }
        return response;
    }

    /**
     * Must run before setArgs. A value of 0 or less shows an error and leaves mode at 0; the
     * failure callback is still null at that point, so nothing is notified.
     */
    public void setChange(int change) {
        if (change <= 0) {
            u_2.Bc("Error", "Invalid change parameter", "OK", null);
            notifyFailure();
            return;
        }
        this.changeId = change;
        this.mode = 1;
    }

    @Override
    public void setArgs(Object... args) {
        try {
            // With fewer than two arguments, indexing throws into the catch below.
            this.onSuccess = (n_2) args[0];
            this.onFailure = (i_2) args[1];
            if (this.mode == 0) {
                notifyFailure();
                return;
            }
            Map result = fetchQuestions("SecurityQuestions", "list");
            if (result == null || !result.containsKey("isEnabled") || result.get("isEnabled") == null) {
                notifyFailure();
            } else if (!(this.enabled = result.get("isEnabled").toString().equals("true"))) {
                notifySuccess();
            } else if (result.isEmpty() || !result.containsKey("questionsList") || result.get("questionsList") == null || !result.containsKey("questionsCount") || result.get("questionsCount") == null) {
                notifyFailure();
            } else {
                // questionsCount must arrive as a Double and questionsList as a LinkedHashMap; any
                // other type fails the cast and ends in the catch.
                this.questionCount = (Double) result.get("questionsCount");
                if (this.questionCount <= 0.0d) {
                    notifyFailure();
                    return;
                }
                this.questionsById = (LinkedHashMap) result.get("questionsList");
                s_2 panel = createPanel(false);
                // Copies the key order of questionsById, which the index-based lookups in both
                // forms depend on.
                ArrayList questionIds = new ArrayList(this.questionsById.keySet());
                if (this.mode == 1) {
                    showRandomQuestion(questionIds, panel);
                } else {
                    showSelectionForm(questionIds, panel);
                }
                refreshDisplay();
            }
        } catch (Exception e) {
            WalletErrorHandler.handleError(e);
        }
    }
}
