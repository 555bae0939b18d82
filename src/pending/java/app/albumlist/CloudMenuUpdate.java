/*
 * Coroutine body that repopulates an alert sheet: title, subtitle, body text, box shape, then a
 * fresh action list. Title, subtitle and pro state come through Ref holders, so the values read
 * are whatever the holders contain when the body runs, not when it was built. invoke copies every
 * field into a new instance via create and resumes it with Unit; nothing suspends, so the sheet is
 * updated within that call.
 */
package app.albumlist;

import kotlin.coroutines.Continuation;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import app.ui.ProActionHandler;
import app.ui2.Shape;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.vault2.VaultAlbum;

public final class CloudMenuUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final AlertViewController sheet;
    /**
     * Must hold a non-null String by the time the body runs.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef titleRef;
    public final kotlin.jvm.internal.Ref.ObjectRef subtitleRef;
    public final VaultAlbum defaultSubtitle;
    public final ButtonConfig item;
    public final boolean showProButton;
    public final ButtonConfig footerItem;
    /**
     * Passed through untouched to the Pro button's handler.
     */
    public final kotlin.jvm.internal.Ref.IntRef onProClick;
    public final kotlin.jvm.internal.Ref.ObjectRef proStateRef;
    public final VaultAlbum proSubtitle;

    public CloudMenuUpdate(AlertViewController alertViewController, kotlin.jvm.internal.Ref.ObjectRef titleRef, kotlin.jvm.internal.Ref.ObjectRef subtitleRef, VaultAlbum vaultAlbum, ButtonConfig buttonConfig, boolean showProButton, ButtonConfig footerConfig, kotlin.jvm.internal.Ref.IntRef onProClick, kotlin.jvm.internal.Ref.ObjectRef proStateRef, VaultAlbum proAlbum, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.sheet = alertViewController;
        this.titleRef = titleRef;
        this.subtitleRef = subtitleRef;
        this.defaultSubtitle = vaultAlbum;
        this.item = buttonConfig;
        this.showProButton = showProButton;
        this.footerItem = footerConfig;
        this.onProClick = onProClick;
        this.proStateRef = proStateRef;
        this.proSubtitle = proAlbum;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) o;
        CloudMenuUpdate update = (CloudMenuUpdate) create(scope, (kotlin.coroutines.Continuation) o1);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        update.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, Continuation completion) {
        return new CloudMenuUpdate(this.sheet, this.titleRef, this.subtitleRef, this.defaultSubtitle, this.item, this.showProButton, this.footerItem, this.onProClick, this.proStateRef, this.proSubtitle, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        String title = (String) this.titleRef.element;
        // Throws a NullPointerException when the title Ref is still null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        AlertViewController sheet = this.sheet;
        sheet.setTitle(title);
        String subTitle = (String) this.subtitleRef.element;
        // A null subtitle Ref falls back to the album's name.
        sheet.setSubtitle(subTitle == null ? this.defaultSubtitle.name : subTitle);

        sheet.setBodyText(Localizer.localized("Always skip"));
        sheet.setBoxType(Shape.circle);
        // Clear first so running again rebuilds the list instead of appending duplicates; the
        // button order is item, optional Pro, footer.
        sheet.clearActions();
        sheet.addAction(this.item);
        if (this.showProButton) {
            // The Pro button is built per run and its handler gets the sheet, the shared Refs and
            // both albums.
            sheet.addAction(new ButtonConfig(CommonUtilKt.safeString("Get Pro", "Get Pro"), ButtonVariant.PRO, false, new ProActionHandler(sheet, this.onProClick, this.proStateRef, this.defaultSubtitle, this.proSubtitle)));
        }
        sheet.addAction(this.footerItem);
        return kotlin.Unit.INSTANCE;
    }
}
