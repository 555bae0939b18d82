/*
 * Sets a seek bar's minimum to zero; setMin needs API 26, so callers check the level first.
 */
package compat;

import android.widget.SeekBar;

/** Seek bars whose progress is an index (API 26 and up, where a minimum exists): the minimum is 0. */
public final class SeekBarCompat {
    private SeekBarCompat() {
    }

    public static void configure(SeekBar seekBar) {
        seekBar.setMin(0);
    }
}
