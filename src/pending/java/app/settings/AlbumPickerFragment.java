package app.settings;

import alert2.AlertViewController;

import app.ui.AlbumListTask;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;
import app.vault.VaultBloc;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * mode 0 groups the root albums with progress reporting and passes a mode 1 instance as the
 * completion; mode 1 launches the final album list task.
 */
public final class AlbumPickerFragment implements Function0 {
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
