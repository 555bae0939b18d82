/*
 * Declares an empty final class with no fields or methods.
 */
package cn.evnemex.pv.ads.admob;

public final class AdMobPlaceholder {
}
