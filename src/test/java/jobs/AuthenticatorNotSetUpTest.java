package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

/**
 * J-14.6, refused: on a phone that holds no authenticator seed for the user, no code is shown; the user is told
 * so and offered the activation login.
 */
public class AuthenticatorNotSetUpTest {
    @Test
    public void aUserWithoutSeedOnThisPhoneGetsNoCode() throws Exception {
        start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        tap(button(text("f5o1zxGbyAzoEnCf1z/04X==")));
        type(field(text("EEsGfZAjkeV08YSLhPdoiw==")), USER);
        tap(button(text("8+YuRgxm7EZmlEZ3eVPFqP==")));
        await("the refusal", () -> shows(text("kjn93l7yV6scnEqOQcpmj1l+9OZDxUn1WEUs54SX5wQVQA+0Jz8BWuR+TZlcvimFUNSuGecQgFaaL3CXcH5wll7QCDEvJz7QJoSkWj86d7CyNm47A7/4QJIOdLJsRSLK")));
        tap(button(text("ZCGYCh0+8bvWdMpO3RSWmW==")));
        // The login for an activation follows.
        field(text("EEsGfZAjkeV08YSLhPdoiw=="));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
    }
}
