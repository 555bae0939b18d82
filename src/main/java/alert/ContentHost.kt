/*
 * Three fixed style instances with ordinals 0, 1 and 2. The private constructor allows no others,
 * and every alias field points at one of them, so identity comparison holds across all the names.
 */
package alert

/**
 * The style of an alert action, as UIAlertAction.Style: default, cancel (at most one per alert,
 * drawn apart) or destructive (drawn in the danger colour). The other names are the same three.
 */
class ContentHost private constructor(val ordinal: Int) {
    companion object {
        @JvmField val default_ = ContentHost(0)
        @JvmField val cancel = ContentHost(1)
        @JvmField val destructive = ContentHost(2)
        @JvmField val `default` = default_
        @JvmField val normal = default_
        @JvmField val NORMAL = default_
        @JvmField val DEFAULT = default_
        @JvmField val CANCEL = cancel
        @JvmField val DESTRUCTIVE = destructive
    }
}
