// Stand-in for the Balloon tooltip library's BalloonSizeSpec.
package com.skydoves.balloon;

public final class BalloonSizeSpec {
    public static final int WRAP = Integer.MIN_VALUE;

    private BalloonSizeSpec() {
    }
}
