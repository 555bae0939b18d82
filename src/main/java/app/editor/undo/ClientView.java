/*
 * Base class for views placed inside a pan-and-rotate overlay: subclasses must implement
 * onClientChanged, and onPointChanged by default only rejects a null point.
 */
package app.editor.undo;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui3.CgPoint;

import kotlin.jvm.internal.Intrinsics;

public abstract class ClientView extends ConstraintLayout {
    public abstract void onClientChanged(ClientView clientView);

    public ClientView(Context context) {
        super(context);
    }

    public void onPointChanged(CgPoint cgPoint) {
        Intrinsics.checkNotNullParameter(cgPoint, "point");
    }
}
