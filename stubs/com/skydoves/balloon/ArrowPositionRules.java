// Stand-in for the Balloon tooltip library's ArrowPositionRules.
package com.skydoves.balloon;

public enum ArrowPositionRules {
    ALIGN_BALLOON, ALIGN_ANCHOR
}
