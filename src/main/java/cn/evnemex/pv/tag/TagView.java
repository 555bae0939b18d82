/*
 * Draws a rounded outline with a point at its left end and a small round hole near the point, in
 * the colour and style held in two fields. The setters only store values, and onDraw reads them on
 * the next draw. onDraw works out every point again from the canvas clip bounds each time, so the
 * view keeps no other drawing state.
 */
package cn.evnemex.pv.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.model2.TagStyle;

import app.ui3.CgPoint;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.util.MathUtils;

public final class TagView extends View {
   public TagStyle style;
   public UiColor color;

   public TagView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.style = TagStyle.FILL;
      this.color = UiColor.black;
   }

   public final TagStyle getStyle() {
      return this.style;
   }

   public final TagStyle getCurrentStyle() {
      return this.style;
   }

   public final UiColor getColor() {
      return this.color;
   }

   public final UiColor getCurrentColor() {
      return this.color;
   }

   /**
    * Builds one closed path of five straight runs joined by curved corners, then draws the hole on
    * top of it, so with FILL the white hole covers the filled body.
    */
   @Override
   public final void onDraw(Canvas canvas) {
      Rect origin = canvas.getClipBounds();
      float lineWidth = MathUtils.dpToPx(MathUtils.dp(1));
      Path path = new Path();
      // Both sizes lose one line width and every point is moved in by half of it, so a stroke
      // centred on the path stays inside the clip rectangle.
      float height = origin.height() - lineWidth;
      float width = origin.width() - lineWidth;
      int approxCurve = MathUtils.dpToPx(MathUtils.dp(2));
      float sqrt2 = (float) Math.sqrt(2.0);
      float size = approxCurve;
      float cs = sqrt2 * size;
      float lx = cs - size;
      // Example with size 4 px: cs is about 5.657, lx about 1.657 and the root about 4.330, so
      // scale is about 0.0825, deltaX about 0.137 and deltaY about 0.330; these offsets give the
      // curve ends that leave the slanted top and bottom corners.
      float scale = ((float) Math.sqrt(lx * lx + approxCurve * approxCurve) - size) / size;
      float deltaX = lx * scale;
      float deltaY = scale * size;
      float topLeftX = lineWidth / 2;
      // The point sits at the left edge, halfway down: x is half a line width, and y is half the
      // inner height plus that same half width.
      float topLeftY = height / 2 + topLeftX;
      CgPoint topLeft = new CgPoint(topLeftX, topLeftY);
      float diagonal = size / sqrt2;
      CgPoint leftTop = new CgPoint(topLeft.x + diagonal, topLeft.y + diagonal);
      CgPoint leftBottom = new CgPoint(topLeft.x + diagonal, topLeft.y - diagonal);
      CgPoint topMiddle = new CgPoint(topLeft.x + cs - size, topLeft.y);
      // The upper slant ends at x equal to half the height, so both slanted edges run at 45
      // degrees from the point.
      CgPoint topFirst = new CgPoint(topLeftY, topLeftX);
      float inset = size - diagonal;
      CgPoint topFirstTop = new CgPoint(topFirst.x - inset, topFirst.y + inset);
      CgPoint topFirstBottom = new CgPoint(topFirst.x + cs - size, topFirst.y);
      CgPoint topFirstOuterTop = new CgPoint(topFirst.x + deltaX, topFirst.y + deltaY);
      // The far corners are rounded between points moved back by size along each edge.
      float right = width + topLeftX;
      CgPoint topRight = new CgPoint(right, topLeftX);
      CgPoint topRightTop = new CgPoint(topRight.x - size, topRight.y);
      CgPoint topRightRightTop = new CgPoint(topRight.x, topRight.y + size);
      CgPoint topRightRight = new CgPoint(topRight.x - inset, topRight.y + inset);
      float bottom = height + topLeftX;
      CgPoint bottomRight = new CgPoint(right, bottom);
      CgPoint bottomRightRight = new CgPoint(bottomRight.x, bottomRight.y - size);
      CgPoint bottomRightBottom = new CgPoint(bottomRight.x - size, bottomRight.y);
      CgPoint bottomRightBottomRight = new CgPoint(bottomRight.x - inset, bottomRight.y - inset);
      CgPoint bottomMiddle = new CgPoint(topLeftY, bottom);
      CgPoint bottomLeft = new CgPoint(bottomMiddle.x + cs - size, bottomMiddle.y);
      CgPoint bottomLeftLeft = new CgPoint(bottomMiddle.x - inset, bottomMiddle.y - inset);
      CgPoint bottomLeftBottom = new CgPoint(bottomMiddle.x + deltaX, bottomMiddle.y - deltaY);
      // tag outline with rounded corners
      ViewExtensions.moveTo(path, leftTop);
      ViewExtensions.addQuadTo(path, leftBottom, topMiddle, topMiddle);
      ViewExtensions.addLineTo(path, topFirstTop);
      ViewExtensions.addQuadTo(path, topFirstBottom, topFirstOuterTop, topFirstOuterTop);
      ViewExtensions.addLineTo(path, topRightTop);
      ViewExtensions.addQuadTo(path, topRightRightTop, topRightRight, topRightRight);
      ViewExtensions.addLineTo(path, bottomRightRight);
      ViewExtensions.addQuadTo(path, bottomRightBottom, bottomRightBottomRight, bottomRightBottomRight);
      ViewExtensions.addLineTo(path, bottomLeft);
      ViewExtensions.addQuadTo(path, bottomLeftLeft, bottomLeftBottom, bottomLeftBottom);
      path.close();
      Paint paint = new Paint();
      paint.setStrokeWidth(lineWidth);
      if (this.style == TagStyle.FILL) {
         paint.setColor(this.color.resolve());
         paint.setStyle(Paint.Style.FILL_AND_STROKE);
         canvas.drawPath(path, paint);
      } else if (this.style == TagStyle.DOT) {
         // Dash and gap are 3 raw pixels each, so unlike the 1 dp line they do not scale with
         // screen density.
         paint.setPathEffect(new DashPathEffect(new float[]{3.0F, 3.0F}, 0.0F));
         paint.setStyle(Paint.Style.STROKE);
         paint.setColor(this.color.resolve());
         canvas.drawPath(path, paint);
      } else if (this.style == TagStyle.STROKE) {
         paint.setStyle(Paint.Style.STROKE);
         paint.setColor(this.color.resolve());
         canvas.drawPath(path, paint);
      }

      // The hole's centre lies half the height in from the left and from the top, level with the
      // point and at the x where the slants end; its radius is 2 dp.
      Paint holePaint = new Paint();
      holePaint.setStrokeWidth(lineWidth);
      // With FILL the hole is filled white so it shows against the body; any other style outlines
      // it in the shape's colour, and a style other than the three skips the body but still draws
      // this hole.
      if (this.style == TagStyle.FILL) {
         holePaint.setColor(UiColor.white.resolve());
         holePaint.setStyle(Paint.Style.FILL_AND_STROKE);
      } else {
         holePaint.setColor(this.color.resolve());
         holePaint.setStyle(Paint.Style.STROKE);
      }

      // the tag's hole
      canvas.drawCircle(topLeftY, topLeftY, MathUtils.dpToPx(MathUtils.dp(2)), holePaint);
   }

   public final void setStyle(TagStyle newValue) {
      this.style = newValue;
   }

   public final void setCurrentStyle(TagStyle style) {
      this.style = style;
   }

   public final void setColor(UiColor newValue) {
      this.color = newValue;
   }

   public final void setCurrentColor(UiColor color) {
      this.color = color;
   }
}
