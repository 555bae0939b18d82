package testutil;

import android.content.SharedPreferences;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Before;

/**
 * The main screens' steps. Robolectric makes a new application for each test but keeps the program's classes (one sandbox
 * per configuration), so the settings file the program opened once per process (app.ui.AppPrefs, app.prefs.AppPrefs)
 * would still be the first test's: each test starts with those pointing at its own application's "config" file.
 */
public abstract class MainScreenSteps extends AppStart {
    @Before
    public void freshSettings() throws Exception {
        SharedPreferences current = prefs();
        for (String name : new String[] {"app.ui.AppPrefs", "app.prefs.AppPrefs"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == SharedPreferences.class) setStatic(field, current);
            }
        }
    }

    /** Runs work off the main thread (the database refuses the main thread) and returns its result. */
    public static <T> T onWorker(java.util.concurrent.Callable<T> work) {
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    /** Sets a static final field (a value the program computes once per process). */
    static void setStatic(Field field, Object value) throws Exception {
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        unsafe.putObjectVolatile(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
    }
}
