/*
 * A single-callback contract: the presenter's class name tells the receiver which screen the two
 * Serializable values came from.
 */
package controller;

import java.io.Serializable;

/** A screen that takes the result a screen it presented hands back (by the presenter's class name). */
public interface FragmentResultListener {
    void onFragmentResult(String fragmentClassName, Serializable payload, Serializable extra);
}
