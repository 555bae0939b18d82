/*
 * Narrows a permission list down to the ones the app has not been granted, checking each against
 * the fragment's context.
 */
package app.permission;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

/** Runtime permission checks for a screen. */
public final class PermissionUtils {
    private PermissionUtils() {}

    /** The permissions of [permissions] that the app does not hold yet (empty: all granted). */
    public static List<String> getDeniedPermissions(Fragment fragment, String[] permissions) {
        // Keeps the input order and any duplicates. An empty array gives an empty list.
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // call this only while the screen is attached.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }
}
