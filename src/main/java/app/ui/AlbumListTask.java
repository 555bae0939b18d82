/*
 * Runs one of many small coroutine bodies, each picked by the integer $r8$classId set at
 * construction, so a single class serves many one-shot tasks across the album, map, settings,
 * sticker, import and cloud screens. Each instance carries at most two captured values, L$0 and
 * $p2, which invokeSuspend casts to the types its case expects. Control always takes the same
 * route: invoke builds a fresh copy through create, and that copy's invokeSuspend runs the case
 * body. Several cases do some work and then launch another instance of this class in a new
 * SelectionScope: 12 launches 11, 20 launches 19, and 26 launches 25.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.UICollectionView;

import app.album2.AlbumDetailFragment;
import app.album5.ImageDecoder;
import app.cloud.CloudCompat;
import app.cloud.callbacks.IndexedState;
import app.cloud.drive.FileEntry;
import app.cloud.drive.MultiActionLambda;
import app.cloud.ui.CloudItemListFragment;
import kotlin.coroutines.Continuation;
import app.editor2.ConstraintLayoutUpdater;
import app.editor2.EditActionHandler;
import app.editor2.ViewUtils;
import app.gesture.AssetPreviewFragment;
import app.importer.BackPressAction;
import app.importer.ImportFragment;
import app.importer.MakerLayoutAction;
import app.map.AnnotationMapView;
import app.map.CoordinateRegion;
import app.map.LocationMapFragment;
import app.map.MapLocationAlbumCell;
import app.prefs.AppPrefs;
import app.settings.AlbumPickerFragment;
import app.settings.SettingsActionHandler;
import app.settings.SubAlbumDirection;
import app.settings2.SettingAction;
import app.sticker.StickerItem;
import app.sticker.ui.StickerPreviewHolder;
import app.ui2.AssetGridFragment;
import app.ui3.AppScope;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.CroppedBitmap;
import app.ui3.BlockingDispatcher;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.Localizer;
import app.ui3.ScrollDirection;
import app.ui3.SelectionScope;
import app.ui3.ViewExtensions;
import app.vault.TaskCoroutine;
import app.vault.VaultBloc;
import app.vault.ui.PhotoSearchFragment;
import app.vault2.UserSession;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import cloud.rallalin.CloudAccountPair;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import app.firebase.ListUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import kotlin.Unit;
import app.vault.crypto.EncryptedFileInputStream;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The class id chooses both the payload casts in create and the body in invokeSuspend, so a new
 * task needs matching cases in invoke, create and invokeSuspend under the same id.
 */
public final class AlbumListTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Second captured value, such as a bitmap, region, error or message; it is final and is
     * carried unchanged into each copy that create builds.
     */
    public final Object $p2;
    /**
     * First captured value, usually the receiver the body acts on (a fragment, handler, callback
     * or alert). It is set only by the four-argument constructor and stays null otherwise.
     */
    public Object L$0;
    /**
     * Selects the body; ids with no case of their own in invoke fall to its default branch, and
     * create's default always builds id 29.
     */
    public final int $r8$classId;

    /**
     * Stores only $p2 and leaves L$0 null; arity 2 tells SuspendLambda the lambda takes a scope
     * and a continuation.
     */
    public AlbumListTask(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.$p2 = obj;
    }

    /**
     * Stores both payloads; every create case and every nested launch in invokeSuspend builds
     * tasks through this form.
     */
    public AlbumListTask(Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.L$0 = obj;
        this.$p2 = obj2;
    }

    /**
     * Every branch runs the same steps whatever the id: cast the first argument to CoroutineScope,
     * build a copy bound to the continuation in the second argument, run that copy's invokeSuspend
     * with Unit, and return Unit. Whatever invokeSuspend returns is dropped, so a body that
     * suspends would not pass its suspension marker back to the caller.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        switch (i) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                // The two-argument create helper swaps its arguments into the (value,
                // continuation) order of the override, so the receiver's payloads are copied into
                // a new instance rather than reused.
                AlbumListTask albumListTask = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope));
                Unit unit = Unit.INSTANCE;
                albumListTask.invokeSuspend(unit);
                return unit;
            case 3:
                CoroutineScope coroutineScope4 = (CoroutineScope) obj;
                AlbumListTask albumListTask4 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope4));
                Unit unit4 = Unit.INSTANCE;
                albumListTask4.invokeSuspend(unit4);
                return unit4;
            case 4:
                CoroutineScope coroutineScope5 = (CoroutineScope) obj;
                AlbumListTask albumListTask5 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope5));
                Unit unit5 = Unit.INSTANCE;
                albumListTask5.invokeSuspend(unit5);
                return unit5;
            case 6:
                CoroutineScope coroutineScope7 = (CoroutineScope) obj;
                AlbumListTask albumListTask7 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope7));
                Unit unit7 = Unit.INSTANCE;
                albumListTask7.invokeSuspend(unit7);
                return unit7;
            case 7:
                CoroutineScope coroutineScope8 = (CoroutineScope) obj;
                AlbumListTask albumListTask8 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope8));
                Unit unit8 = Unit.INSTANCE;
                albumListTask8.invokeSuspend(unit8);
                return unit8;
            case 10:
                CoroutineScope coroutineScope9 = (CoroutineScope) obj;
                AlbumListTask albumListTask9 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope9));
                Unit unit9 = Unit.INSTANCE;
                albumListTask9.invokeSuspend(unit9);
                return unit9;
            case 11:
                CoroutineScope coroutineScope10 = (CoroutineScope) obj;
                AlbumListTask albumListTask10 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope10));
                Unit unit10 = Unit.INSTANCE;
                albumListTask10.invokeSuspend(unit10);
                return unit10;
            case 12:
                CoroutineScope coroutineScope11 = (CoroutineScope) obj;
                AlbumListTask albumListTask11 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope11));
                Unit unit11 = Unit.INSTANCE;
                albumListTask11.invokeSuspend(unit11);
                return unit11;
            case 13:
                CoroutineScope coroutineScope12 = (CoroutineScope) obj;
                AlbumListTask albumListTask12 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope12));
                Unit unit12 = Unit.INSTANCE;
                albumListTask12.invokeSuspend(unit12);
                return unit12;
            case 14:
                CoroutineScope coroutineScope13 = (CoroutineScope) obj;
                AlbumListTask albumListTask13 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope13));
                Unit unit13 = Unit.INSTANCE;
                albumListTask13.invokeSuspend(unit13);
                return unit13;
            case 15:
                CoroutineScope coroutineScope14 = (CoroutineScope) obj;
                AlbumListTask albumListTask14 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope14));
                Unit unit14 = Unit.INSTANCE;
                albumListTask14.invokeSuspend(unit14);
                return unit14;
            case 16:
                CoroutineScope coroutineScope15 = (CoroutineScope) obj;
                AlbumListTask albumListTask15 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope15));
                Unit unit15 = Unit.INSTANCE;
                albumListTask15.invokeSuspend(unit15);
                return unit15;
            case 17:
                CoroutineScope coroutineScope16 = (CoroutineScope) obj;
                AlbumListTask albumListTask16 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope16));
                Unit unit16 = Unit.INSTANCE;
                albumListTask16.invokeSuspend(unit16);
                return unit16;
            case 18:
                CoroutineScope coroutineScope17 = (CoroutineScope) obj;
                AlbumListTask albumListTask17 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope17));
                Unit unit17 = Unit.INSTANCE;
                albumListTask17.invokeSuspend(unit17);
                return unit17;
            case 19:
                CoroutineScope coroutineScope18 = (CoroutineScope) obj;
                AlbumListTask albumListTask18 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope18));
                Unit unit18 = Unit.INSTANCE;
                albumListTask18.invokeSuspend(unit18);
                return unit18;
            case 20:
                CoroutineScope coroutineScope19 = (CoroutineScope) obj;
                AlbumListTask albumListTask19 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope19));
                Unit unit19 = Unit.INSTANCE;
                albumListTask19.invokeSuspend(unit19);
                return unit19;
            case 21:
                CoroutineScope coroutineScope20 = (CoroutineScope) obj;
                AlbumListTask albumListTask20 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope20));
                Unit unit20 = Unit.INSTANCE;
                albumListTask20.invokeSuspend(unit20);
                return unit20;
            case 22:
                CoroutineScope coroutineScope21 = (CoroutineScope) obj;
                AlbumListTask albumListTask21 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope21));
                Unit unit21 = Unit.INSTANCE;
                albumListTask21.invokeSuspend(unit21);
                return unit21;
            case 23:
                CoroutineScope coroutineScope22 = (CoroutineScope) obj;
                AlbumListTask albumListTask22 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope22));
                Unit unit22 = Unit.INSTANCE;
                albumListTask22.invokeSuspend(unit22);
                return unit22;
            case 24:
                CoroutineScope coroutineScope23 = (CoroutineScope) obj;
                AlbumListTask albumListTask23 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope23));
                Unit unit23 = Unit.INSTANCE;
                albumListTask23.invokeSuspend(unit23);
                return unit23;
            case 25:
                CoroutineScope coroutineScope24 = (CoroutineScope) obj;
                AlbumListTask albumListTask24 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope24));
                Unit unit24 = Unit.INSTANCE;
                albumListTask24.invokeSuspend(unit24);
                return unit24;
            case 26:
                CoroutineScope coroutineScope25 = (CoroutineScope) obj;
                AlbumListTask albumListTask25 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope25));
                Unit unit25 = Unit.INSTANCE;
                albumListTask25.invokeSuspend(unit25);
                return unit25;
            case 27:
                CoroutineScope coroutineScope26 = (CoroutineScope) obj;
                AlbumListTask albumListTask26 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope26));
                Unit unit26 = Unit.INSTANCE;
                albumListTask26.invokeSuspend(unit26);
                return unit26;
            case 28:
                CoroutineScope coroutineScope27 = (CoroutineScope) obj;
                AlbumListTask albumListTask27 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope27));
                Unit unit27 = Unit.INSTANCE;
                albumListTask27.invokeSuspend(unit27);
                return unit27;
            // Catches class id 29 and any other id without a case here; its steps are the same as
            // every listed branch.
            default:
                CoroutineScope coroutineScope28 = (CoroutineScope) obj;
                AlbumListTask albumListTask28 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope28));
                Unit unit28 = Unit.INSTANCE;
                albumListTask28.invokeSuspend(unit28);
                return unit28;
        }
    }

    /** The invoke bodies' argument order. */
    public final Continuation create(Continuation completion, Object value) { return create(value, completion); }

    /**
     * Copies L$0 and $p2 into a new instance with the same class id and the given continuation;
     * the incoming value is ignored. Each cast must match what the matching invokeSuspend case
     * reads, or the cast fails here with a ClassCastException.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.$r8$classId;
        Object obj2 = this.$p2;
        switch (i) {
            case 0:
                // A FloatRef is copied by reference, so the float that case 0 later boxes is
                // whatever element holds when the body runs, not when the copy was made.
                return new AlbumListTask((kotlin.jvm.functions.Function1) this.L$0, (FloatRef) obj2, continuation, 0);
            case 3:
                return new AlbumListTask((EditActionHandler) this.L$0, (Bitmap) obj2, continuation, 3);
            case 4:
                return new AlbumListTask((List) this.L$0, (Function0) obj2, continuation, 4);
            case 6:
                return new AlbumListTask((ConstraintBlock) this.L$0, (Throwable) obj2, continuation, 6);
            case 7:
                return new AlbumListTask((CallbackLambda) this.L$0, (ImageDecoder[]) obj2, continuation, 7);
            case 10:
                return new AlbumListTask((AssetPreviewFragment) this.L$0, (String) obj2, continuation, 10);
            case 11:
                return new AlbumListTask((PhotoSearchFragment) this.L$0, (AssetGridFragment) obj2, continuation, 11);
            case 12:
                return new AlbumListTask((VaultAlbum) this.L$0, (PhotoSearchFragment) obj2, continuation, 12);
            case 13:
                return new AlbumListTask((MapLocationAlbumCell) this.L$0, (CoordinateRegion) obj2, continuation, 13);
            case 14:
                return new AlbumListTask((LocationMapFragment) this.L$0, (CoordinateRegion) obj2, continuation, 14);
            case 15:
                return new AlbumListTask((SettingsActionHandler) this.L$0, (IntRef) obj2, continuation, 15);
            case 16:
                return new AlbumListTask((kotlin.jvm.functions.Function1) this.L$0, (IntRef) obj2, continuation, 16);
            case 17:
                return new AlbumListTask((kotlin.jvm.functions.Function1) this.L$0, (IntRef) obj2, continuation, 17);
            case 18:
                return new AlbumListTask((AlertViewController) this.L$0, (AlbumPickerFragment) obj2, continuation, 18);
            case 19:
                return new AlbumListTask((MultiActionLambda) this.L$0, (CroppedBitmap) obj2, continuation, 19);
            case 20:
                return new AlbumListTask((CloudAccountPair) this.L$0, (MultiActionLambda) obj2, continuation, 20);
            case 21:
                return new AlbumListTask((UserSession) this.L$0, (String) obj2, continuation, 21);
            case 22:
                return new AlbumListTask((FileEntry) this.L$0, (String) obj2, continuation, 22);
            case 23:
                return new AlbumListTask((Function2) this.L$0, (JsonValue) obj2, continuation, 23);
            case 24:
                return new AlbumListTask((Function2) this.L$0, (HttpResult) obj2, continuation, 24);
            case 25:
                return new AlbumListTask((ObjectRef) this.L$0, (CroppedBitmap) obj2, continuation, 25);
            case 26:
                return new AlbumListTask((StickerItem) this.L$0, (ObjectRef) obj2, continuation, 26);
            case 27:
                return new AlbumListTask((AlertViewController) this.L$0, (String) obj2, continuation, 27);
            case 28:
                return new AlbumListTask((ImportFragment) this.L$0, (Throwable) obj2, continuation, 28);
            // Any id without its own case is rebuilt as 29, so an unlisted id would change into
            // the cloud list refresh on its first copy.
            default:
                return new AlbumListTask((CloudItemListFragment) this.L$0, (CommitCallback) obj2, continuation, 29);
        }
    }

    /**
     * The obj argument is the resume result; every case first passes it to throwOnFailure so that
     * a failed result throws before any side effect takes place.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            // The FloatRef value is boxed as a Float, while cases 16 and 17 box their
            // IntRef values as Integer.
            case 0:
                ResultKt.throwOnFailure(obj);
                ((kotlin.jvm.functions.Function1) this.L$0).invoke(new Float(((FloatRef) this.$p2).element));
                return Unit.INSTANCE;
            case 3:
                // Wraps the raw Bitmap in a new CroppedBitmap before handing it to the edit
                // handler, which takes the wrapper type.
                ResultKt.throwOnFailure(obj);
                ((EditActionHandler) this.L$0).handle(new CroppedBitmap((Bitmap) this.$p2));
                return Unit.INSTANCE;
            case 4:
                ResultKt.throwOnFailure(obj);
                // Deletes each VaultAsset in list order. For three assets it calls deleteAsset
                // three times and launches three TaskCoroutine jobs with indices 0, 1 and 2, each
                // given the whole list.
                Iterable iterable = (List) this.L$0;
                int i = 0;
                for (Object obj2 : iterable) {
                    VaultAsset vaultAsset3 = (VaultAsset) obj2;
                    VaultBloc vaultBloc = VaultBloc.INSTANCE;
                    VaultBloc.deleteAsset(vaultAsset3);
                    // Each per-asset job is launched on a new MainScope right after that asset's
                    // delete call, so the loop does not wait for any of them to finish.
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TaskCoroutine(i, iterable, null, 0));
                    i++;
                }
                // The completion callback in $p2 is launched once, after the loop has queued every
                // per-asset job; an empty list skips the loop and launches only this job.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CoroutineCallWrapper((Function0) this.$p2, null, 1));
                return Unit.INSTANCE;
            case 6:
                // Passes the captured Throwable straight to the ConstraintBlock, including null if
                // that is what was captured.
                ResultKt.throwOnFailure(obj);
                ((ConstraintBlock) this.L$0).invoke((Throwable) this.$p2);
                return Unit.INSTANCE;
            case 7:
                // Reports a pair of counts: first 0, then the length of the decoder array, so
                // three decoders give (0, 3).
                ResultKt.throwOnFailure(obj);
                ((CallbackLambda) this.L$0).invoke(new Integer(0), new Integer(((ImageDecoder[]) this.$p2).length));
                return Unit.INSTANCE;
            case 10:
                ResultKt.throwOnFailure(obj);
                AssetPreviewFragment assetPreviewFragment = (AssetPreviewFragment) this.L$0;
                // getClass on the shared scope throws a NullPointerException if AppScope.scope is
                // null, before any argument check or launch.
                VaultBloc vaultBloc2 = AppScope.scope;
                List assets = assetPreviewFragment.assets;
                String note = (String) this.$p2;
                vaultBloc2.getClass();
                // Kotlin null checks throw with the names assetsIn and note if the fragment's
                // assets or the captured note is null.
                Intrinsics.checkNotNullParameter(assets, "assetsIn");
                Intrinsics.checkNotNullParameter(note, "note");
                // A fresh holder is made on each run and given to the background note task;
                // nothing in this case reads it back.
                kotlin.jvm.internal.Ref.ObjectRef resultHolder = new kotlin.jvm.internal.Ref.ObjectRef();
                // The note task goes to the background dispatcher, and the UI step on the next
                // line starts at once without waiting on it here.
                CommonUtilKt.launchIn(BlockingDispatcher.background, new AssetNoteTask(assets, note, resultHolder, 7));
                SelectionScope.launchInScope(new SelectionScope(), new UiSuspendLambda(assetPreviewFragment, null, 4));
                return Unit.INSTANCE;
            case 11:
                // Pushes the grid fragment built in case 12 onto the search fragment's stack,
                // passing true as the flag.
                ResultKt.throwOnFailure(obj);
                ((PhotoSearchFragment) this.L$0).pushFragment((AssetGridFragment) this.$p2, true);
                return Unit.INSTANCE;
            case 12:
                ResultKt.throwOnFailure(obj);
                VaultAlbum album = (VaultAlbum) this.L$0;
                Intrinsics.checkNotNullParameter(album, "album");
                // The album must be non-null, as checked just above; the direction comes from the
                // app preferences each time this case runs.
                SubAlbumDirection direction = AppPrefs.getChildAlbumScrollDirection();
                AssetGridFragment albumFragment;
                // Horizontal opens AlbumDetailFragment. Vertical and any other direction get
                // AlbumDetailFragment.
                switch (direction) {
                    case horizontal:
                        albumFragment = new AlbumDetailFragment(album);
                        break;
                    case vertical:
                        albumFragment = new AlbumDetailFragment(album);
                        break;
                    default:
                        albumFragment = new AlbumDetailFragment(album);
                        break;
                }
                // Both flags are set before the fragment is handed on, so case 11 pushes an
                // already flagged fragment.
                albumFragment.needsSetup = true;
                albumFragment.pendingReload = true;
                // Hands over to case 11, with the search fragment from $p2 as receiver and the new
                // fragment as payload, launched in a new SelectionScope.
                SelectionScope.launchInScope(new SelectionScope(), new AlbumListTask((PhotoSearchFragment) this.$p2, albumFragment, null, 11));
                return Unit.INSTANCE;
            case 13:
                ResultKt.throwOnFailure(obj);
                // Assigns the region before calling moveToRegion, so the move uses the new region;
                // this cell passes true.
                AnnotationMapView annotationMapView = ((MapLocationAlbumCell) this.L$0).mapView;
                annotationMapView.region = (CoordinateRegion) this.$p2;
                annotationMapView.moveToRegion(true);
                return Unit.INSTANCE;
            case 14:
                ResultKt.throwOnFailure(obj);
                // Same two steps as case 13 but reaches the map through the fragment's getter and
                // passes false to moveToRegion.
                AnnotationMapView annotationMapView2 = ((LocationMapFragment) this.L$0).getMapView();
                annotationMapView2.region = (CoordinateRegion) this.$p2;
                annotationMapView2.moveToRegion(false);
                return Unit.INSTANCE;
            case 15:
                // Boxes the IntRef's current element as an Integer for the settings handler, so
                // later changes to the ref before the task runs are seen.
                ResultKt.throwOnFailure(obj);
                ((SettingsActionHandler) this.L$0).handle(new Integer(((IntRef) this.$p2).element));
                return Unit.INSTANCE;
            case 16:
                // Cases 16 and 17 have the same body; they differ only in class id.
                ResultKt.throwOnFailure(obj);
                ((kotlin.jvm.functions.Function1) this.L$0).invoke(new Integer(((IntRef) this.$p2).element));
                return Unit.INSTANCE;
            case 17:
                ResultKt.throwOnFailure(obj);
                ((kotlin.jvm.functions.Function1) this.L$0).invoke(new Integer(((IntRef) this.$p2).element));
                return Unit.INSTANCE;
            case 18:
                ResultKt.throwOnFailure(obj);
                AlertViewController alertViewController = (AlertViewController) this.L$0;
                // Sets the progress maximum to 0 and the subtitle to localized "Done" before
                // showing the alert, so the alert shows these values when it appears.
                alertViewController.setProgressMax(0);
                alertViewController.setSubtitle(Localizer.localize("Done"));
                // The album picker fragment goes to DispatchTask 8, which the alert runs through
                // showWithCallback along with the value 2000.
                alertViewController.showWithCallback(2000, new DispatchTask(8, (AlbumPickerFragment) this.$p2));
                return Unit.INSTANCE;
            case 19:
                // Delivers the thumbnail worked out in case 20 to the multi-action callback.
                ResultKt.throwOnFailure(obj);
                ((MultiActionLambda) this.L$0).invoke((CroppedBitmap) this.$p2);
                return Unit.INSTANCE;
            case 20:
                ResultKt.throwOnFailure(obj);
                CloudAccountPair cloudAccountPair = (CloudAccountPair) this.L$0;
                MultiActionLambda multiActionLambda = (MultiActionLambda) this.$p2;
                VaultAsset asset = cloudAccountPair.asset;
                // Audio assets get a fixed small drawable; every other asset gets its thumbnail
                // from VaultBloc, computed in whatever context case 20 runs in.
                CroppedBitmap croppedBitmap = asset.isAudio() ? new CroppedBitmap(R.drawable.audiosmall) : VaultBloc.getAssetThumbnail(asset);
                // The result is handed to case 19 in a new SelectionScope, so the callback runs
                // there rather than where the thumbnail was made.
                SelectionScope.launchInScope(new SelectionScope(), new AlbumListTask(multiActionLambda, croppedBitmap, null, 19));
                return Unit.INSTANCE;
            case 21:
                ResultKt.throwOnFailure(obj);
                UserSession userSession = (UserSession) this.L$0;
                try {
                    // The token is assigned before the insert, so the session keeps the new token
                    // in memory even if the insert throws.
                    userSession.token = (String) this.$p2;
                    CloudCompat.insertCloudAccount(VaultBloc.dbManager, userSession);
                } catch (Throwable th3) {
                    // Any Throwable from the assignment or the insert is logged with its
                    // description and swallowed, so this case always returns Unit.
                    ViewUtils.logMessage("BaiduPanService: failed to persist refreshed credential = ", CommonUtilKt.describeThrowable(th3), "BaiduPanService");
                }
                return Unit.INSTANCE;
            case 22:
                ResultKt.throwOnFailure(obj);
                VaultBloc vaultBloc4 = AppScope.scope;
                // The account type is the integer held by IndexedState.SLOT_FOUR, passed as the
                // second argument to saveCloudAccount.
                int intValue = ((Number) IndexedState.SLOT_FOUR.value).intValue();
                FileEntry fileEntry = (FileEntry) this.L$0;
                String str = fileEntry.id;
                // The file entry's id fills two argument slots, third and fifth, and its name the
                // fourth; the captured string from $p2 goes last.
                CloudCompat.saveCloudAccount(vaultBloc4, intValue, str, fileEntry.name, str, (String) this.$p2);
                return Unit.INSTANCE;
            case 23:
                ResultKt.throwOnFailure(obj);
                // Stringifies the JSON value and wraps it in a CloudDriveError; the callback gets
                // null as its first argument and the error as its second.
                String value2 = ((JsonValue) this.$p2).getValue().toString();
                ((Function2) this.L$0).invoke(null, new CloudDriveError(value2));
                return Unit.INSTANCE;
            case 24:
                // Same callback shape as case 23, but passes the HttpResult's own error field
                // rather than building a new error.
                ResultKt.throwOnFailure(obj);
                ((Function2) this.L$0).invoke(null, ((HttpResult) this.$p2).error);
                return Unit.INSTANCE;
            case 25:
                // Reads the holder from the ObjectRef when this case runs, so the image reaches
                // whatever holder element points to at that moment.
                ResultKt.throwOnFailure(obj);
                ((StickerPreviewHolder) ((ObjectRef) this.L$0).element).imageView.setImage((CroppedBitmap) this.$p2);
                return Unit.INSTANCE;
            case 26:
                ResultKt.throwOnFailure(obj);
                // Loads the sticker image in the context case 26 runs in, then hands it to case 25
                // in a new SelectionScope to be set on the view.
                CroppedBitmap image = ((StickerItem) this.L$0).loadImage();
                SelectionScope.launchInScope(new SelectionScope(), new AlbumListTask((ObjectRef) this.$p2, image, null, 25));
                return Unit.INSTANCE;
            case 27:
                ResultKt.throwOnFailure(obj);
                AlertViewController alertViewController2 = (AlertViewController) this.L$0;
                alertViewController2.setLoading(false);
                alertViewController2.showFailureIcon();
                alertViewController2.setTitle(Localizer.localize("Fail"));
                String str2 = (String) this.$p2;
                // The subtitle is set only when the message differs from the literal "Fail": a
                // message of "Fail" leaves it unset, while "Timeout" is shown beneath the
                // localized title.
                if (true ^ Intrinsics.areEqual(str2, "Fail")) {
                    alertViewController2.setSubtitle(str2);
                }
                // Adds a single filled OK button whose action is SettingAction 26.
                alertViewController2.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new SettingAction(26)));
                return Unit.INSTANCE;
            case 28:
                ResultKt.throwOnFailure(obj);
                ImportFragment importFragment = (ImportFragment) this.L$0;
                Throwable error = (Throwable) this.$p2;
                // The spinner is hidden and the result icon shown on both paths, before the label
                // text is chosen.
                ViewExtensions.setInvisible(importFragment.getActivityIndicator(), true);
                ViewExtensions.setInvisible(importFragment.getResultIcon(), false);
                // A null error means success and shows only localized "Done"; the layout is left
                // as it is on this path.
                if (error == null) {
                    importFragment.getResultLabel().setText(Localizer.localize("Done"));
                } else {
                    // Each size is its base value times the screen scale, rounded with the up
                    // rule; at a scale of 2.0 the inputs are 640, 708 and 526.
                    float f = PVApplication.screenScale;
                    ScrollDirection up = ScrollDirection.up;
                    float roundWithRule = CommonUtilKt.roundWithRule(320 * f, up);
                    float roundWithRule2 = CommonUtilKt.roundWithRule(354 * f, up);
                    float roundWithRule3 = CommonUtilKt.roundWithRule(263 * f, up);
                    // The first two rounded sizes go to a ConstraintLayoutUpdater for the result
                    // view, and the third to a MakerLayoutAction for the label.
                    com.bumptech.glide.d_2.x(importFragment.getResultView()).B(new ConstraintLayoutUpdater(roundWithRule, roundWithRule2, 5));
                    com.bumptech.glide.d_2.x(importFragment.getResultLabel()).B(new MakerLayoutAction(roundWithRule3, importFragment, 2));
                    // The label shows localized "Failed", a newline and the error's localized
                    // message on its own line.
                    importFragment.getResultLabel().setText(Localizer.localize("Failed") + "\n" + error.getLocalizedMessage());
                }
                // On both paths a BackPressAction for this fragment is scheduled through
                // launchDelayedBlock with 1500L in a new SelectionScope.
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 1500L, new BackPressAction(importFragment, 1));
                return Unit.INSTANCE;
            // Class id 29: refreshes the cloud item list, and any other id without its own case
            // also lands here.
            default:
                ResultKt.throwOnFailure(obj);
                CloudItemListFragment cloudItemListFragment = (CloudItemListFragment) this.L$0;
                // Sections are built from the fragment's items with ListUtils.listOf and passed to
                // the collection view's J0 with null as the second argument.
                UICollectionView collectionView = cloudItemListFragment.getCollectionView();
                List sections = ListUtils.listOf(cloudItemListFragment.items);
                // The CommitCallback's commit runs only after the new sections have been handed to
                // the collection view.
                collectionView.J0(sections, null);
                ((CommitCallback) this.$p2).commit();
                return Unit.INSTANCE;
        }
    }
}
