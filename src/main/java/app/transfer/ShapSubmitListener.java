package app.transfer;

import app.core.SelectionPanel;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

import ui.AmountField;

/**
 * Submit listener of the PayShap template form. It holds the screen, the six inputs and the bank
 * list, all fixed at construction, and forwards them with the event to
 * BeneficiaryTemplateScreen.submitPayShapTemplate.
 */
public final class ShapSubmitListener implements ActionListener<ActionEvent> {
    public final BeneficiaryTemplateScreen screen;
    public final AmountField templateNameField;
    public final AmountField beneficiaryNameField;
    public final AmountField shapIdField;
    public final AmountField accountField;
    public final AmountField referenceField;
    public final AmountField paymentDetailsField;
    public final SelectionPanel bankList;

    public ShapSubmitListener(BeneficiaryTemplateScreen screen, AmountField templateNameField, AmountField beneficiaryNameField,
                              AmountField shapIdField, AmountField accountField, AmountField referenceField,
                              AmountField paymentDetailsField, SelectionPanel bankList) {
        this.screen = screen;
        this.templateNameField = templateNameField;
        this.beneficiaryNameField = beneficiaryNameField;
        this.shapIdField = shapIdField;
        this.accountField = accountField;
        this.referenceField = referenceField;
        this.paymentDetailsField = paymentDetailsField;
        this.bankList = bankList;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Fields are passed in constructor order, which is the parameter order of
        // submitPayShapTemplate.
        BeneficiaryTemplateScreen.submitPayShapTemplate(screen, templateNameField, beneficiaryNameField, shapIdField, accountField,
                referenceField, paymentDetailsField, bankList, event);
    }
}
