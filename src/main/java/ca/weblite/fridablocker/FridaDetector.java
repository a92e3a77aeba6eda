/*
 * Loads the native fridablocker library once, when the class is first used, and exposes its
 * boolean check. scheduleCheck runs that check once and, only when it returns true, posts a task
 * to the main looper that throws an unchecked exception after a random delay.
 */
package ca.weblite.fridablocker;

import android.os.Handler;
import android.os.Looper;

 public class FridaDetector {
        static {
            System.loadLibrary("fridablocker");
        }

        public static void scheduleCheck() {
            if (FridaDetector.isFridaDetected()) {
                Handler handler = new Handler(Looper.getMainLooper());
                // Math.random() lies in [0, 1), so the delay lies in [2000, 7000) ms; for example,
                // 0.5 gives 4500 ms.
                long delay = (long)(Math.random()*5000 + 2000);
                handler.postDelayed(()-> {
                    crashApp();
                }, delay);
            }
        }

        // Can be called anywhere in the app to check.
        public static boolean isFridaDetected() {
            return nativeDetectFrida();
        }

        private static void crashApp() {
          throw new RuntimeException("Unexpected error occurred.");
        }

        // Implemented in the native fridablocker library.
        public static native boolean nativeDetectFrida();
    }
