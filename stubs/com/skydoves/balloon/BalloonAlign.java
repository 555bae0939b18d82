// Stand-in for the Balloon tooltip library's BalloonAlign.
package com.skydoves.balloon;

public enum BalloonAlign {
    TOP, BOTTOM, START, END
}
