/*
 * Holds one crop-bar tool's fixed description plus two mutable flags, locked and selected.
 * Selected starts false, and locked is also exposed as the enabled property.
 */
package croptools;

/**
 * One tool of the crop bar: rotate, mirror, or an aspect ratio (free, original, fixed ratios).
 * The free tool can be locked to the crop frame's current ratio.
 */
public final class CropTool {
    public final String id;
    public final String name;
    public final int iconRes;
    public final boolean isAspectRatio;
    public final String label;
    /** Height-to-width ratio; null or -1 for none (free, original). */
    public final Float ratio;
    public final boolean lockable;
    public boolean locked;
    public boolean selected;
    public final boolean hasCustomIcon;
    public final Integer customIconRes;

    /** A tool without lock or custom icon; {@code defaults} is the caller's default-argument mask. */
    public CropTool(String id, int iconRes, boolean isAspectRatio, String label, Float ratio, int defaults) {
        // Delegates with lockable false, locked false and no custom icon, so hasCustomIcon comes
        // out false.
        this(id, iconRes, isAspectRatio, false, label, ratio, false, null);
    }

    public CropTool(String id, int iconRes, boolean isAspectRatio, boolean lockable, String label, Float ratio,
                    boolean locked, Integer customIconRes) {
        this.id = id;
        // The name always equals the id; no constructor sets it separately.
        this.name = id;
        this.iconRes = iconRes;
        this.isAspectRatio = isAspectRatio;
        this.lockable = lockable;
        this.label = label;
        this.ratio = ratio;
        this.locked = locked;
        this.customIconRes = customIconRes;
        // Derived once here, so hasCustomIcon records whether a custom icon resource was given.
        this.hasCustomIcon = customIconRes != null;
    }

    /** A lockable tool is enabled while locked. */
    public boolean getEnabled() {
        return locked;
    }

    /**
     * Writing enabled writes locked, so toggling either one changes both readings.
     */
    public void setEnabled(boolean enabled) {
        locked = enabled;
    }
}
