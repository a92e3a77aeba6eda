package com.calrovio.hmobile.json.main;

import com.codename1.impl.javase.JavaSEPort;
import com.codename1.ui.Display;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Desktop start: does for the app what the Codename One runtime does for its app class, on CN1's desktop
 * port. It opens a window, initializes the port in it, then runs initialize and dismissOobProcess on the
 * CN1 thread; closing the window runs showOobProcess and clearSession.
 */
public class DesktopStart {

    public static void main(String[] args) {
        final JFrame window = new JFrame("hmobile");
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window.setSize(420, 760);
        JavaSEPort.setDefaultPixelMilliRatio(java.awt.Toolkit.getDefaultToolkit().getScreenResolution() / 25.4);
        Display.init(window.getContentPane());
        final OobMessageHandler app = new OobMessageHandler();
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Display.getInstance().callSeriallyAndWait(() -> {
                    app.showOobProcess();
                    app.clearSession();
                });
                System.exit(0);
            }
        });
        window.setVisible(true);
        Display.getInstance().callSerially(() -> {
            app.initialize(window);
            app.dismissOobProcess();
        });
    }
}
