package com.calrovio.hmobile.json.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import app.screens.PushNotificationScreen;

import com.codename1.ext.jailbreak.JailbreakDetectNativeStub;
import com.codename1.system.NativeLookup;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wallet.SamsungWallet.SamsungWalletNativeStub;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import wallet.SpayApi;

/**
 * The app's Android activity in its host: Robolectric runs hPLUSStub through its lifecycle while CN1's
 * desktop port draws the app's screens (under Xvfb).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class hPLUSStubTest {
    private static final long TIMEOUT_MS = 60000;

    @Test
    public void lifecycleShowsFirstScreenRegistersPushAndRestoresForm() throws Exception {
        // CN1's desktop port needs a display; Robolectric made AWT headless.
        System.setProperty("java.awt.headless", "false");
        ActivityController<hPLUSStub> controller = Robolectric.buildActivity(hPLUSStub.class);

        hPLUSStub activity = controller.create().start().resume().get();
        assertTrue(hPLUSStub.isRunning());

        // The first screen on a new install: the start-up choice, a form with the choices as buttons.
        final Form first = await("the first screen", () -> {
            Form current = Display.getInstance().getCurrent();
            return current instanceof SessionTimeoutHandler && countButtons(current) > 0 ? current : null;
        });

        // The push token reaches the app: OobMessageHandler.b keeps it as the device's push key.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        String pushKey = await("the push key", PushNotificationScreen::getDevicePushKey);
        assertEquals("cn1-fcm-" + token, pushKey);

        // The natives hPLUSStub registers: the host implementations behind the generated stubs.
        assertTrue(NativeLookup.create(jailbreak.JailbreakDetection.class) instanceof JailbreakDetectNativeStub);
        Object spay = NativeLookup.create(SpayApi.class);
        assertTrue(spay instanceof SamsungWalletNativeStub);
        assertSamsungPayAbsent((SpayApi) spay);
        assertFalse(ca.weblite.fridablocker.FridaDetector.isFridaDetected());

        // The app asked for no screenshots.
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // Pause, then resume: the form current at the pause is shown again.
        final AtomicInteger shows = new AtomicInteger();
        Display.getInstance().callSeriallyAndWait(() -> first.addShowListener(evt -> shows.incrementAndGet()));
        controller.pause();
        assertFalse(hPLUSStub.isRunning());
        controller.resume();
        await("the saved form shown again", () -> shows.get() > 0 ? Boolean.TRUE : null);
        assertSame(first, Display.getInstance().getCurrent());

        // Stop: the service properties are written; stop() returns once showOobProcess has run on the CN1
        // thread.
        controller.pause().stop();
        assertFalse(hPLUSStub.isRunning());
        assertEquals("cn1-channel", readServiceProperties(activity).get("android.NotificationChannel.id"));

        // Destroy: the display ends after the app's clearSession.
        controller.destroy();
        await("the display to end", () -> Display.isInitialized() ? null : Boolean.TRUE);
    }

    @Test
    public void resourceIdsInTheCodeMatchTheResources() throws Exception {
        hPLUSStub activity = Robolectric.buildActivity(hPLUSStub.class).get();
        Class<?>[] rClasses = {
            R$attr.class, R$drawable.class, R$layout.class, R$string.class, R$style.class, R$xml.class,
            ca.weblite.fridablocker.R$drawable.class, ca.weblite.fridablocker.R$mipmap.class,
            ca.weblite.fridablocker.R$xml.class, me.dm7.barcodescanner.zbar.R$drawable.class
        };
        for (Class<?> r : rClasses) {
            String type = r.getSimpleName().substring(2);
            for (Field f : r.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
                    continue;
                }
                int id = f.getInt(null);
                assertEquals(r.getName() + "." + f.getName(), type, activity.getResources().getResourceTypeName(id));
                assertEquals(r.getName() + "." + f.getName(), f.getName(),
                        activity.getResources().getResourceEntryName(id).replace('.', '_'));
            }
        }
        assertEquals("hmobile", activity.getString(R$string.app_name));
    }

    /**
     * This host is no Samsung device: the SDK says so, and the wallet reports it.
     */
    private static void assertSamsungPayAbsent(final SpayApi spay) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "spay-check");
            t.setDaemon(true);
            return t;
        });
        try {
            assertFalse(callAnswered(worker, spay::isSupported));
            int status = callAnswered(worker, spay::getSpayStatus);
            assertNotEquals(spay.getSpayReadyStatusCode(), status);
            assertEquals("This Device Doesnot Support Samsung Wallet", spay.handleSpayStatus(status));
        } finally {
            worker.shutdownNow();
        }
    }

    /**
     * Runs a call that waits for an SDK answer, which comes on the main thread, on the worker.
     */
    private static <T> T callAnswered(ExecutorService worker, Callable<T> call) throws Exception {
        final Future<T> result = worker.submit(call);
        await("the Samsung Pay answer", () -> result.isDone() ? Boolean.TRUE : null);
        return result.get();
    }

    private static Map<String, String> readServiceProperties(hPLUSStub activity) throws Exception {
        Map<String, String> properties = new HashMap<String, String>();
        File file = new File(activity.getFilesDir(), "CN1$AndroidServiceProperties");
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                properties.put(in.readUTF(), in.readUTF());
            }
        }
        return properties;
    }

    private static int countButtons(Container c) {
        int count = 0;
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponentAt(i);
            if (child instanceof Button) {
                count++;
            } else if (child instanceof Container) {
                count += countButtons((Container) child);
            }
        }
        return count;
    }

    /**
     * Waits for the probe to give a value, letting the main looper run meanwhile (Robolectric's main
     * thread is the test's).
     */
    private static <T> T await(String what, Supplier<T> probe) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
        return null;
    }
}
