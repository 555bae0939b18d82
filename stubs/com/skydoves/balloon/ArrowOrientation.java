// Stand-in for the Balloon tooltip library's ArrowOrientation.
package com.skydoves.balloon;

public enum ArrowOrientation {
    BOTTOM, TOP, LEFT, RIGHT
}
