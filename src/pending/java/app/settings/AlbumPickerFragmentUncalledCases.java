package app.settings;

import alert2.AlertViewController;
import app.ui.AlbumListTask;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;
import app.vault.VaultBloc;
import controllers.ContentLayout;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// The album-grouping task merged into AlbumPickerFragment from its second piece (modes 0 and 1): nothing in the program
// creates it (no `new AlbumPickerFragment(layout, alert)`; mode 1 is made only by mode 0). The album options screen's
// copy of the same task stands as app.album4.AlbumOptionsLoader. The lines stand here as they were, unchanged, in a class
// of the same name so that they read as before; this file stays out of the build (README, "Out of the build"), like
// app/ads2/TaggedWrapperLibraryCases.java.
final class AlbumPickerFragmentUncalledCases {
public static final class AlbumPickerFragment implements Function0 {
    /*
     * The album-grouping task (merged from the second AlbumPickerFragment piece): mode 0 groups the
     * root albums with progress reporting and passes a mode 1 instance as the completion; mode 1
     * launches the final album list task.
     */
	public final AlertViewController alert;
	public final ContentLayout layout;
	public final int mode;

	public AlbumPickerFragment(AlertViewController alert, ContentLayout layout) {
		mode = 1;
		this.alert = alert;
		this.layout = layout;
	}

	public AlbumPickerFragment(ContentLayout layout, AlertViewController alert) {
		mode = 0;
		this.layout = layout;
		this.alert = alert;
	}

	@Override
	public final Object invoke() {
		int mode = this.mode;
		Object unit = Unit.INSTANCE;
		switch (mode) {
			case 0: {
				int defaultValue = ContentLayout.DEFAULT_VALUE;
				VaultBloc bloc = AppScope.scope;
				List rootAlbums = layout.getAllRootAlbums();
				AlbumPickerCallback progressCallback = new AlbumPickerCallback(alert, 0);
				// The argument order selects the constructor: (alert, layout) builds mode 1 and
				// (layout, alert) builds mode 0.
				AlbumPickerFragment onDone = new AlbumPickerFragment(alert, layout);
				bloc.getClass();
				VaultBloc.groupAlbumsByParent(rootAlbums, progressCallback, onDone);
				return unit;
			}
			default: {
				int defaultValue = ContentLayout.DEFAULT_VALUE;
				ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
				SelectionScope.launchInScope(new SelectionScope(), new AlbumListTask(alert, layout, null, 18));
				return unit;
			}
		}
	}
}
}
