package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/** J-7.8, refused: a top-up above the operator's maximum, or with more decimals than its currency has, is refused and nothing is paid. */
public class TopUpMobileWalletRefusedTest {
    @Test
    public void anAmountOutsideTheOperatorsRulesIsRefused() throws Exception {
        BankServer bank = service("Mobile Top-up");
        label("Select Transaction Type");
        choose(0, "Self Payment");
        row("971501234567");
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "6000");
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        await("the limits", () -> shows(text("OtjUkvPkGJtErfsfCoAWhEl4rncheAIg46AzlJMROwS=") + "10.0"
                + text("Rh18VsAbZ1HI3WWJjAazhZ==") + "5000.0 AED"));
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        type(field(text("WydZQ8leNCwn/+UDhuqDev==")), "12.345");
        tap(button(text("VDx+7IzuQ5amCvrElZPBCp==")));
        await("the decimals", () -> shows(text("RIDSGbmO7Om56CRmY07Je/Aa34hzj18F6P+LLUBWn9s=") + "2"
                + text("C9ZkoBG9Tf3kcmRge/dCrG==")));
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        assertEquals(25000, bank.getBalance("1001"), 0.001);
    }

}
