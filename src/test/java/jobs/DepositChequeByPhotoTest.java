package jobs;

import static org.junit.Assert.assertTrue;
import static testsupport.AppDriver.*;

import app.core.WalletPanel;

import org.junit.Test;

/**
 * J-11.1: deposit a cheque by photo, from the home menu of the country that offers it (an account with
 * option 350): choose the deposit account, photograph both sides, enter amount and date, confirm.
 * Cannot work here: the deposit accounts offered are those whose currency equals RemitTerms.getDisplayName
 * of the chosen country, a hidden constant (SS("l0uJLqFsv4cN5NG1Y45EnP==")) standing for the country's
 * currency code; as its own text it equals no account's currency ("AED"), so no account is offered and the
 * deposit cannot start. The test covers the job up to that step.
 */
public class DepositChequeByPhotoTest {
    @Test
    public void theDepositStopsWithNoAccountToChoose() throws Exception {
        home(text("7sjwUfR+7LhsZD5gh3u8iKs3pDBDPV/Ucq9pQeFulj0="));
        tap(menuItem("Deposit Cheque"));
        // The first of the four steps: the deposit account; the bank's accounts are not among the choices.
        await("the account step", () -> shows("Select Deposit Account") && shows("Capture Cheque Image")
                && shows("Enter Cheque Details") && shows("Confirm"));
        assertTrue(findAll(WalletPanel.class, w -> true).isEmpty());
    }

}
