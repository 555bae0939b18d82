/*
 * Rotation values; their ordinals index RotationSwitchMap's case table.
 */
package app.video.rotation;

public enum Rotation {
    NORMAL,

    ROTATION_90,

    ROTATION_180,

    ROTATION_270
}
