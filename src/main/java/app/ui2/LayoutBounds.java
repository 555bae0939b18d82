/*
 * Mutable holder of a float weight and five Point2 values named for press, release, cancel, enter
 * and exit animators.
 */
package app.ui2;

import app.geometry.Point2;

public final class LayoutBounds {
    public float weight;

    public Point2 pressAnimator;

    public Point2 releaseAnimator;

    public Point2 cancelAnimator;

    public Point2 enterAnimator;

    public Point2 exitAnimator;
}
