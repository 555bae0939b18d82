/*
 * Takes four grouping-progress numbers and passes them to the alert: album index and count, then
 * item index and count. It launches a ProgressUpdater in a new SelectionScope. mode only picks the
 * ProgressUpdater case: 0 for mode 0, 1 for any other value.
 */
package app.settings;

import alert2.AlertViewController;

import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class AlbumPickerCallback implements Function4 {
	public final int mode;
	public final AlertViewController alert;

	public AlbumPickerCallback(AlertViewController alert, int mode) {
		this.mode = mode;
		this.alert = alert;
	}

	@Override
	public final Object invoke(Object first, Object second, Object third, Object fourth) {
		int mode = this.mode;
		Object unit = Unit.INSTANCE;
		// The arguments arrive as Objects and are cast to Integer and unboxed, so a null or
		// non-Integer argument throws here, before anything is launched.
		int albumIndex = (Integer) first;
		int albumCount = (Integer) second;
		int itemIndex = (Integer) third;
		int itemCount = (Integer) fourth;
		switch (mode) {
			case 0: {
				int defaultValue = ContentLayout.DEFAULT_VALUE;
				ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
				// Both modes report progress as a fraction between 0 and 1.
				SelectionScope.launchInScope(new SelectionScope(), new ProgressUpdater(this.alert, albumIndex, albumCount, itemIndex, itemCount, null, 0));
				return unit;
			}
		default: {
			ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
			SelectionScope.launchInScope(new SelectionScope(), new ProgressUpdater(this.alert, albumIndex, albumCount, itemIndex, itemCount, null, 1));
			return unit;
		}}
	}
}
