/*
 * Launches the activity that the package manager names for the launch intent, lays its decor view
 * out at 1080×2340, draws it into a PNG and writes an indented dump of the view tree. Two
 * @BeforeClass steps prepare the JVM host first: a default uncaught-exception handler and system
 * fonts copied into target/test-classes/fonts. launcher() sets MainActivity.nativeLibLoaded to
 * false before building the activity, so the start takes the path where the library did not load.
 * dump() recurses through each ViewGroup and writes one line per view.
 */
package cn.evnemex.pv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ui.MainActivity;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;

/**
 * The README's start: Robolectric launches the launcher activity the way the launcher does and saves what the
 * screen shows as target/start.png, with its view tree in target/start-views.txt. The package check stays in force,
 * so here the start ends at its alert: no native-lib is built, and since Robolectric turns System.loadLibrary into a
 * no-op, the start records that the library did not load, as on a device without it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class Start {
    /** Android's runtime gives every process a default uncaught-exception handler, which the application wraps; the JVM host has none. */
    @BeforeClass
    public static void runtimeHandler() {
        // Installed only when none is set, so a handler already present is kept; errors are
        // rethrown wrapped in a RuntimeException.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { throw new RuntimeException(error); });
        }
    }

    /**
     * The native graphics take the system fonts from the first "fonts/" on the class path, and the program's own
     * package `fonts` (target/classes/fonts) stands before Robolectric's font archive: the test classes, which come
     * first, get the archive's fonts.xml and fonts (without the large CJK collections).
     */
    @BeforeClass
    public static void systemFonts() throws Exception {
        File dir = new File("target/test-classes/fonts");
        // The copy is made once per build directory; an existing fonts.xml means it was already
        // done.
        if (new File(dir, "fonts.xml").exists()) return;
        dir.mkdirs();
        for (java.net.URL url : java.util.Collections.list(Start.class.getClassLoader().getResources("fonts/fonts.xml"))) {
            // Only jar URLs are read, and the method returns after the first such jar, so any
            // later archives holding fonts/fonts.xml are ignored.
            if (!"jar".equals(url.getProtocol())) continue;
            java.net.JarURLConnection connection = (java.net.JarURLConnection) url.openConnection();
            // Caching is off, so the JarFile is a separate instance that the try-with-resources
            // can close without closing one the class loader uses.
            connection.setUseCaches(false);
            try (java.util.jar.JarFile jar = connection.getJarFile()) {
                for (java.util.jar.JarEntry entry : java.util.Collections.list(jar.entries())) {
                    String name = entry.getName();
                    // .ttc collections are skipped, and substring(6) strips the "fonts/" prefix,
                    // so a jar's fonts/a.ttf lands at dir/a.ttf.
                    if (!name.startsWith("fonts/") || entry.isDirectory() || name.endsWith(".ttc")) continue;
                    java.nio.file.Files.copy(jar.getInputStream(entry), new File(dir, name.substring(6)).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return;
        }
    }

    @Test
    public void launcher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(intent);
        ActivityInfo info = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // For an activity-alias, targetActivity names the real activity; otherwise name is the
        // activity itself.
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        MainActivity.nativeLibLoaded = false;
        Activity activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup().get();
        // Running the main looper lets the start's posted work, such as the alert, happen before
        // the screen is drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Measured EXACTLY and laid out at the bitmap's size, so the drawing and the dumped
        // positions share the same 1080×2340 bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/start-views.txt")) {
            dump(root, "", out);
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        String id = "";
        try {
            // Only positive ids are looked up; if a lookup throws because the id has no resource
            // entry, the raw number is written instead.
            if (view.getId() > 0) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generated) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Each line reads like "android.widget.TextView #title \"Hi\" [0,63 1080x147]", with "
        // (hidden)" added for views that are not VISIBLE.
        out.println(indent + view.getClass().getName() + id + text + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)") + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}
