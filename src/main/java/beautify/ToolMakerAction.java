/*
 * Constraint block, run with a ConstraintMaker, that places one part of a BeautifyView by kind.
 * Kind 0 pins a 45-high strip across the view's top, and kind 1 a 45-high bar on the slider
 * container's bottom anchors, inset by the theme paddings. Any other kind gives a 40-high strip
 * the view's width, centred and pinned to its bottom.
 */
package beautify;

import app.ui.ViewConstraint;
import app.theme.ThemeDefaults;
import app.ui.ConstraintMaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToolMakerAction implements Function1 {
   public final int kind;
   public final BeautifyView editor;

   /**
    * The editor is the view each block anchors to; the action keeps a strong reference to it.
    */
   public ToolMakerAction(BeautifyView editor, int kind) {
      this.kind = kind;
      this.editor = editor;
   }

   // kind selects which part of the beautify view gets constrained
   @Override
   public final Object invoke(Object o) {
      int kind = this.kind;
      ConstraintMaker maker = (ConstraintMaker) o;
      switch (kind) {
         case 0: {
            ViewConstraint left = maker.leftConstraint;
            BeautifyView editor = this.editor;
            left.connectSideTo(editor);
            maker.heightConstraint.setMargin(45.0F);
            maker.rightConstraint.connectSideTo(editor);
            maker.top.connectSideTo(editor);
            break;
         }
         case 1: {
            ViewConstraint bottomAnchors = maker.bottomAnchors;
            BeautifyView editor = this.editor;
            // sliderBarContainer must already be set on the editor, since all three connections in
            // this block refer to it.
            bottomAnchors.applyTo(editor.sliderBarContainer);
            maker.heightConstraint.setMargin(45.0F);
            maker.left.connectSideTo(editor.sliderBarContainer).offset(ThemeDefaults.defaultPaddingTop);
            maker.right.connectSideTo(editor.sliderBarContainer).offset(-ThemeDefaults.defaultPaddingStart);
            break;
         }
         default: {
            ViewConstraint center = maker.width;
            BeautifyView editor = this.editor;
            center.connectTo(editor);
            maker.bottom.connectSideTo(editor);
            maker.heightConstraint.setMargin(40.0F);
            maker.centerX.applyTo(editor);
            break;
         }
      }
      return Unit.INSTANCE;
   }
}
