/*
 * Callback for the tag settings screen with three behaviours, chosen by kind. Kind 0 takes a
 * chosen colour and writes it to both the screen's tag and the stored tag found by id, stamps the
 * edit time and saves in the background. For a tag with a cloud user, it also schedules a sync.
 * Kind 1 dismisses the screen. Any other kind turns progressDialog into a "Done" success state,
 * runs VaultTaskContinuation kind 6 on the stored tag, then dismisses the dialog and the screen
 * through TagDeferredFactory kind 1.
 */
package app.model2;

import alert2.AlertViewController;

import app.cloud2.CloudSyncManager;
import app.startup.StartupProvider;
import app.ui.VaultTaskContinuation;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.vault.AlbumSaveAction;
import app.vault.VaultRepository;
import app.vault2.TagAlbum;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TagSettingsHandler implements Function1 {
    public final int kind;
    public final TagSettingsFragment fragment;

    public TagSettingsHandler(TagSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        TagSettingsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    // The argument must be a non-null Long; ColorGridCell delivers the tapped
                    // palette colour here.
                    long color = (Long) o;
                    TagAlbum tag = fragment.tag;
                    TagAlbum stored = VaultRepository.findTag(tag.albumId);
                    // If the tag is no longer stored, nothing changes, not even the in-memory tag,
                    // so the screen and the store stay in step.
                    if (stored != null) {
                        tag.color = color;
                        stored.color = color;
                        stored.editTime = new java.util.Date();
                        app.ui3.KitAliasesKt.runSync(BlockingDispatcher.background, new AlbumSaveAction(stored, 2));
                        // Only tags with a cloud user id trigger a sync.
                        if (tag.cloudUserId != null) {
                            CloudSyncManager.instance.scheduleSync();
                        }
                    }
                    return unit;
                }
            case 1:
                fragment.dismiss(true, null, new StartupProvider(5));
                return unit;
            default:
                {
                    // Every step re-reads progressDialog and checks it for null. The message is
                    // cleared, progress is hidden, the title becomes "Done", the message is
                    // cleared again and success is shown.
                    AlertViewController dialog = fragment.progressDialog;
                    if (dialog != null) {
                        dialog.setMessage("");
                    }
                    dialog = fragment.progressDialog;
                    if (dialog != null) {
                        dialog.hideProgress();
                    }
                    dialog = fragment.progressDialog;
                    if (dialog != null) {
                        dialog.setTitle(Localizer.localize("Done"));
                    }
                    dialog = fragment.progressDialog;
                    if (dialog != null) {
                        dialog.setMessage("");
                    }
                    dialog = fragment.progressDialog;
                    if (dialog != null) {
                        dialog.showSuccess();
                    }
                    TagAlbum tag = fragment.tag;
                    TagAlbum stored = VaultRepository.findTag(tag.albumId);
                    if (stored != null) {
                        // Holds whatever the continuation produces. Nothing here reads it
                        // afterwards.
                        kotlin.jvm.internal.Ref.ObjectRef result = new kotlin.jvm.internal.Ref.ObjectRef();
                        app.ui3.KitAliasesKt.runSync(BlockingDispatcher.background, new VaultTaskContinuation(result, tag, stored, 6));
                    }
                    dialog = fragment.progressDialog;
                    if (dialog != null) {
                        // Dismissing the screen is chained to the dialog. If progressDialog is
                        // null, this branch never dismisses the screen.
                        dialog.dismissAfter(1000, new TagDeferredFactory(fragment, 1));
                    }
                    return unit;
                }
        }
    }
}
