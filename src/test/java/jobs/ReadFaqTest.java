package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.Button;
import com.codename1.ui.TextArea;

import org.junit.Test;

/** J-16.6: the side menu's FAQ lists the questions; opening one shows its answer, worded for the chosen country. */
public class ReadFaqTest {
    @Test
    public void aQuestionOpensOnItsAnswer() throws Exception {
        start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(menuItem(text("vxYQIp7QEAPVBA8Fjf7zhg==")));
        await("the nine questions", () -> findAll(Button.class, b -> "AccordionArrow".equals(b.getUIID())).size() == 9);
        String answer = text("K8MsvTS2VUvhKiCpnSyNsvLPzufmrhO/0HkM3SKDCuwWuvlPoGF2S1anbiHZUDc2HEVIUdQbAnvuai4fUOKBDPCukvrso6qPt0tEY8WlFXm=")
                + text("c+3NDss5kZEqM3Z6NkfZvn==")
                + text("452oMZ1M56Eu7RV+ulJin2eiR/ayHAKF45FfNZR/TyCEH3kM+J5IbGo8JaPhPuLbhKbbPGbELMxltRn48zBcXeqkfScNVfNmKAVXbjG+jxAtQHMacWv82MiDnE407I+V");
        assertEquals(0, findAll(TextArea.class, t -> answer.equals(t.getText())).size());
        tap(findAll(Button.class, b -> "AccordionArrow".equals(b.getUIID())).get(1));
        await("the second answer", () -> shows(answer));
    }

}
