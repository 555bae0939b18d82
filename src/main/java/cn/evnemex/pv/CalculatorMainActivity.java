/*
 * Declares a final MainActivity subclass that adds no members.
 */
package cn.evnemex.pv;

import app.ui.MainActivity;

public final class CalculatorMainActivity extends MainActivity {
}
