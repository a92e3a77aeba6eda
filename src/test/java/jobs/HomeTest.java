package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

/** J-5.1 */
public class HomeTest {
    @Test
    public void theAccountsHomeOpensAfterLogin() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
    }
}
