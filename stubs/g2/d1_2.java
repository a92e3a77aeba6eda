package g2;

import com.codename1.ui.Component;
import com.codename1.ui.Image;
import com.codename1.ui.Tabs;

/** Stand-in for com.codename1.ui.Tabs. */
public class d1_2 extends Tabs implements ContainerNames<d1_2>, ui.Icon {
    public d1_2() {
        super();
    }

    /** setSelectedIndex(int) */
    public void ea(int index) {
        setSelectedIndex(index);
    }

    /** addTab(String, Image, Component) */
    public void I9(String title, Image icon, Component content) {
        addTab(title, icon, content);
    }

    /** getTabsContainer(), as the Container alias. */
    public s_2 S9() {
        return s_2.of(getTabsContainer());
    }
}
