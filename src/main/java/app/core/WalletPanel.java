/*
 * A row panel with a header over three text rows in the centre, a footer row on the west and a
 * button on the east, set as lead component so presses on the panel go to it. Setters fill each
 * row's text and UIID. setMainViewType swaps the east button between a Spacer and a plain Button,
 * carrying over its UIID, name, listeners, command, text and icon. setSideLayout moves the first
 * two rows between the text column and a panel east of the header.
 */
package app.core;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import layouts.BorderLayout;
import layouts.BorderLayouts;
import layouts.ScrollPaneFactory;

import resources.AppResources;

import com.codename1.ui.Button;
import ui.FormRow;
import ui.ImageView;
import ui.Panel;
import ui.Spacer;
import ui.ToggleButton;

import java.util.List;

public class WalletPanel extends Panel {

    private FormRow headerPanel;
    private FormRow firstPanel;
    private FormRow secondPanel;
    private FormRow thirdPanel;

    private FormRow footerPanel;

    /**
     * Replaced by setMainViewType; addItem and the flag methods act on whichever instance is
     * current.
     */
    private Button mainView;

    public WalletPanel(){
        super();
        headerPanel= new FormRow(SecretStore.getInstance().decryptString("vZbCrYYuFNlLqdQLKZCK3W=="));
        firstPanel = new FormRow();
        secondPanel= new FormRow();
        thirdPanel=new FormRow();

        footerPanel= new FormRow();
        mainView= new Button();

        setLayout(new BorderLayout());
        Panel westPanel = new Panel(new BorderLayout());
        westPanel.add("Center",footerPanel);

        Panel centerPanel= new Panel(new layouts.BorderLayout());
        Panel panelTextView= new Panel(new layouts.BorderLayouts(2));
        // Text rows sit south of the header inside the centre panel; the header fills its centre.
        centerPanel.add("South",panelTextView);

        add("Center",centerPanel);
        add("West",westPanel);

        Panel eastPanel= new Panel(new BorderLayout());
        eastPanel.add("Center",mainView);
        add("East",eastPanel);

        centerPanel.add("Center",headerPanel);

        // Order matters: setSideLayout(false) reinserts first and second at indices 0 and 1, ahead
        // of third.
        panelTextView.addComponent(firstPanel);
        panelTextView.addComponent(secondPanel);
        panelTextView.addComponent(thirdPanel);

        headerPanel.setUiid(SecretStore.getInstance().decryptString("Ak552kRnO1xHfVEjs1meIV=="));
        firstPanel.setUiid(SecretStore.getInstance().decryptString("qDODlFJAaHnAZUDei9YfDV=="));
        secondPanel.setUiid(SecretStore.getInstance().decryptString("n9Gm+M7Htn30SX8Hy7n5XF=="));
        thirdPanel.setUiid(SecretStore.getInstance().decryptString("SZarQQZBkq2mzMOoMKRYqA=="));

        headerPanel.setName(SecretStore.getInstance().decryptString("AdqWZQ+1Ucjq1gvJwTPiVr=="));
        firstPanel.setName(SecretStore.getInstance().decryptString("UomsictPA2LKntIswXTTaR=="));
        secondPanel.setName(SecretStore.getInstance().decryptString("e5jd91ehu1zrWYN42b8atR=="));
        thirdPanel.setName(SecretStore.getInstance().decryptString("TGZdppMLApCh1N6OQIxzaV=="));
        footerPanel.setName(SecretStore.getInstance().decryptString("19BxSCE3gceImFUWpn8CZv=="));

        mainView.setName(SecretStore.getInstance().decryptString("B8ax6WbPSSAeW12c1eJHIp=="));
        mainView.setUIID(SecretStore.getInstance().decryptString("TWCUdp2imHd7VI5UQgddLf=="));

        // Must be reset whenever mainView is replaced, or the panel would keep routing events to
        // the removed button.
        setLeadComponent(mainView);

        setUiid(SecretStore.getInstance().decryptString("vZbCrYYuFNlLqdQLKZCK3W=="));

        // The icon is set only when the resource lookup returns an image.
        ImageView image = AppResources.getInstance().getImage(SecretStore.getInstance().decryptString("br5arGV4paF4TuLE1f/d7kJbZyA36O49/+fPcELzEC8="));
        if (image != null)
            mainView.setIcon(image);
    }

    public void addItem(ActionListener listener){
        mainView.addActionListener(listener);
    }

    /**
     * Delegates by casting; an argument that does not implement ActionListener throws
     * ClassCastException.
     */
    public void addItem(i2.b_2 listener){
        addItem((ActionListener) listener);
    }

    public String getHeaderText(){
        return headerPanel.getText();
    }

    public String getFirstText(){
        return firstPanel.getText();
    }

    public String getSecondText(){
        return secondPanel.getText();
    }

    /**
     * The get*Title methods return each row's UIID, not its text.
     */
    public String getHeaderTitle(){
        return headerPanel.getUiid();
    }

    public String getFirstTitle(){
        return firstPanel.getUiid();
    }

    public String getSecondTitle(){
        return secondPanel.getUiid();
    }

    public String getThirdTitle(){
        return thirdPanel.getUiid();
    }

    /**
     * True exactly after setMainViewType(true), which installs a Spacer.
     */
    public boolean isExpanded(){
        return mainView instanceof Spacer;
    }

    public void setFooterIcon(ImageView icon){
        footerPanel.setIcon(icon);
    }

    /**
     * setSideLayout uses this as its test for the side arrangement, judged by the first row's
     * parent layout.
     */
    public boolean isFirstPanelVisible(){
        return firstPanel.getParent().getLayout() instanceof com.codename1.ui.layouts.FlowLayout;
    }

    public boolean isMainViewActive(){
        // A plain Button never counts as active, whatever its selection.
        return (mainView instanceof ToggleButton || mainView instanceof Spacer) && mainView.isSelected();
    }

    public void setMainViewType(boolean expand){
        // No-op when already in the requested mode, so the button is not rebuilt and listeners are
        // not duplicated.
        if(expand == isExpanded())
            return;

        com.codename1.ui.Container panel= mainView.getParent();
        Button button= mainView;

        if (expand)
            mainView= new Spacer();
        else
            mainView= new Button();

        mainView.setUIID(button.getUIID());
        mainView.setName(button.getName());

        // Listeners are copied one by one to the new button; a null list means none to copy.
        List<ActionListener<ActionEvent>> list= (List) button.getListeners();

        //Copy button actions
        if (list != null){
            for (int i = 0; i < list.size(); i++)
                mainView.addActionListener(list.get(i));
        }

        // With a command, the old icon is captured first and reapplied after setCommand with empty
        // text, so the button keeps its icon without command text.
        if (button.getCommand()!= null){
            com.codename1.ui.Image image= button.getIcon();
            mainView.setCommand(button.getCommand());
            mainView.setText("");
            mainView.setIcon(image);

        }else{
            mainView.setText(button.getText());
            if (button.getIcon() != null)
                mainView.setIcon(button.getIcon());
        }
        // The new button takes the old one's place in the same container.
        panel.replace(button,mainView,null);
        setLeadComponent(mainView);
    }

    public void setSideLayout(boolean isSide){
        if (isFirstPanelVisible() == isSide)
            return;

        // In side mode the side panel holding the rows is removed from the header's container, and
        // the second row's holder too if it differs.
        if (isFirstPanelVisible()){
            firstPanel.getParent().getParent().removeComponent(firstPanel.getParent());
            if (secondPanel.getParent() != firstPanel.getParent())
                secondPanel.getParent().getParent().removeComponent(secondPanel.getParent());
        }

        // Both rows are detached from their current parent before being placed again.
        firstPanel.getParent().removeComponent(firstPanel);
        secondPanel.getParent().removeComponent(secondPanel);

        // Side mode puts the rows next to each other in a new panel east of the header, zeroing
        // the facing margins.
        if (isSide){
            Panel second= new Panel();
            com.codename1.ui.Container panel= headerPanel.getParent();
            second.addComponent(firstPanel);
            firstPanel.getAllStyles().setMarginRight(0);
            secondPanel.getAllStyles().setMarginLeft(0);
            second.addComponent(secondPanel);
            panel.add("East",second);
        }else {
            // Column mode reinserts the rows at the top of the text column, above the third row.
            com.codename1.ui.Container column= thirdPanel.getParent();
            column.addComponent(0,firstPanel);
            column.addComponent(1,secondPanel);
        }
    }

    /**
     * Has no effect while mainView is a plain Button.
     */
    public void setMainViewFlag(boolean flag){
        Button button= mainView;
        if (button instanceof ToggleButton)
            ((ToggleButton)button).setSelected(flag);
        else if (button instanceof Spacer)
            ((Spacer) button).setChecked(flag);
    }

    public void setHeaderText(String text){
        headerPanel.setText(text);
    }

    public void setFirstText(String text){
        firstPanel.setText(text);
    }

    public void setSecondText(String text){
        secondPanel.setText(text);
    }

    public void setThirdText(String text){
        thirdPanel.setText(text);
    }

    public void setHeaderTitle(String title){
        headerPanel.setUiid(title);
    }

    public void setFirstTitle(String title){
        firstPanel.setUiid(title);
    }

    public void setSecondTitle(String title){
        secondPanel.setUiid(title);
    }

    public void setThirdTitle(String title){
        thirdPanel.setUiid(title);
    }

}
