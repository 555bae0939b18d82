/*
 * Filters a permission list to the entries not yet granted, checking each one on its own through
 * the screen's context.
 */
package app.permissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checks of the camera and media screens.
 */
public final class EdgeTreatment {
    /**
     * Only static helpers, so no instances are made.
     */
    private EdgeTreatment() {
    }

    /** The permissions of the list that the app does not hold yet, in list order (asked from the screen's context). */
    public static List<String> missingPermissions(Fragment screen, String[] permissions) {
        // Missing permissions are added in the order they are checked, duplicates included. An
        // empty array returns an empty list.
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            // requireContext throws IllegalStateException if the fragment is not attached, so the
            // check needs a live screen.
            if (ContextCompat.checkSelfPermission(screen.requireContext(), p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }
}
