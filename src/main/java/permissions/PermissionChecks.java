/*
 * Filters a list of permissions down to those the app has not been granted, keeping the input
 * order.
 */
package permissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** Runtime permission checks for a screen. */
public final class PermissionChecks {
    private PermissionChecks() {
    }

    /** The permissions of the list not granted to the app (empty when all are granted). */
    public static ArrayList<String> deniedPermissions(Fragment fragment, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // requireContext throws if the fragment is not attached. A permission listed twice
            // appears twice when denied.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
