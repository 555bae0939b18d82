/*
 * Reads a Data Matrix symbol from a BinaryBitmap and returns its decoded text as a ZXing Result.
 * With the PURE_BARCODE hint, decode samples modules directly between the first and last black
 * pixels, using moduleSize for the module width. Otherwise it locates the symbol with a Detector,
 * infers the L-shaped finder and the fourth corner from transition counts, and samples a
 * perspective grid. Either way the BitMatrix goes to the decoder field, and byte segments and
 * error-correction level are copied into the Result when present.
 */
package cn;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import app.dispatch.TokenStore;

import com.google.zxing.datamatrix.detector.Detector;

import com.google.zxing.BinaryBitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.Text;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.common.detector.WhiteRectangleDetector;

import com.google.zxing.common.DecoderResult;

import transitions.PointsAndTransitions;
import transitions.TransitionsComparator;

public final class DataMatrixReader implements Reader {
   /**
    * Shared empty corner array for pure-barcode results, where no corner points are located.
    */
   public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
   /**
    * One decoder instance serves every decode call on this reader.
    */
   public final TokenStore decoder = new TokenStore(13);

   @Override
   public final void reset() {
   }

   @Override
   public final Result decode(BinaryBitmap image, Map hints) throws ChecksumException, FormatException, NotFoundException {
      DecoderResult decoderResult;
      ResultPoint[] points;
      // Only the presence of the PURE_BARCODE key is checked; its value is ignored, so a hint
      // mapped to false still takes this path.
      if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
         // Pure barcode: sample the modules straight from the image grid
         BitMatrix bitMatrix2 = image.getBlackMatrix();
         int[] leftTopOnBit = bitMatrix2.getTopLeftOnBit();
         int[] rightBottomOnBit = bitMatrix2.getBottomRightOnBit();
         if (leftTopOnBit != null && rightBottomOnBit != null) {
            // The module size is the length of the black run that starts at the top-left pixel and
            // runs along its row.
            int moduleSize = this.moduleSize(bitMatrix2, leftTopOnBit);
            int top = leftTopOnBit[1];
            int bottom = rightBottomOnBit[1];
            int left = leftTopOnBit[0];
            int right = rightBottomOnBit[0];
            // Example: left 10, right 49 and moduleSize 4 give (49 - 10 + 1) / 4 = 10 columns;
            // integer division drops any partial module.
            int matrixWidth = (right - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            // A span narrower than one module gives 0 and is rejected as not found.
            if (matrixWidth > 0 && matrixHeight > 0) {
               // Offsetting by half a module puts each sample at a module's centre; with
               // moduleSize 4 and left 10 the columns are read at x = 12, 16, ..., 48.
               int nudge = moduleSize / 2;
               int iOffset = top + nudge;
               int jOffset = left + nudge;
               BitMatrix bitMatrix = new BitMatrix(matrixWidth, matrixHeight);

               for(int i = 0; i < matrixHeight; ++i) {
                  int iOff = iOffset + i * moduleSize;

                  for(int j = 0; j < matrixWidth; ++j) {
                     // BitMatrix.get takes x then y, so j steps across columns and i steps down
                     // rows.
                     if (bitMatrix2.get(jOffset + j * moduleSize, iOff)) {
                        bitMatrix.set(j, i);
                     }
                  }
               }

               decoderResult = this.decoder.decode(bitMatrix);
               points = NO_POINTS;
            } else {
               throw NotFoundException.INSTANCE;
            }
         } else {
            throw NotFoundException.INSTANCE;
         }
      } else {
         Detector detector = new Detector(image.getBlackMatrix());
         // The four corner points of the white-bounded region are paired below into the four outer
         // sides A-B, A-C, B-D and C-D.
         ResultPoint[] cornerPoints = ((WhiteRectangleDetector) detector.rectangleDetector).detect();
         ResultPoint pointA = cornerPoints[0];
         ResultPoint pointB = cornerPoints[1];
         ResultPoint pointC = cornerPoints[2];
         ResultPoint pointD = cornerPoints[3];
         List<PointsAndTransitions> transitions = new ArrayList(4);
         transitions.add(detector.transitionsBetween(pointA, pointB));
         transitions.add(detector.transitionsBetween(pointA, pointC));
         transitions.add(detector.transitionsBetween(pointB, pointD));
         transitions.add(detector.transitionsBetween(pointC, pointD));
         // After sorting with TransitionsComparator, the first two sides are taken as the solid L
         // edges.
         Collections.sort(transitions, new TransitionsComparator());
         PointsAndTransitions lSideOne = transitions.get(0);
         PointsAndTransitions lSideTwo = transitions.get(1);
         // Each L endpoint is counted, so two sides that meet share one endpoint.
         Map<ResultPoint, Integer> pointCount = new HashMap();
         Detector.increment(pointCount, lSideOne.from);
         Detector.increment(pointCount, lSideOne.to);
         Detector.increment(pointCount, lSideTwo.from);
         Detector.increment(pointCount, lSideTwo.to);
         ResultPoint bottomRight = null;
         ResultPoint topLeft = null;
         ResultPoint topRight = null;

         // The point shared by both L sides is counted twice
         for (Map.Entry<ResultPoint, Integer> entry : pointCount.entrySet()) {
            ResultPoint point = entry.getKey();
            // The shared endpoint becomes bottomRight; the other two fill topLeft and topRight in
            // the map's iteration order, which orderBestPatterns then reorders.
            if (entry.getValue() == 2) {
               bottomRight = point;
            } else if (topLeft == null) {
               topLeft = point;
            } else {
               topRight = point;
            }
         }

         // If the two sides share no endpoint, no count reaches 2, bottomRight stays null and the
         // symbol is rejected.
         if (topLeft != null && bottomRight != null && topRight != null) {
            ResultPoint[] corners = new ResultPoint[]{topLeft, bottomRight, topRight};
            // orderBestPatterns puts the point lying between the other two in the middle slot and
            // fixes the orientation of the outer two, so the names match their geometric roles.
            ResultPoint.orderBestPatterns(corners);
            topLeft = corners[0];
            bottomRight = corners[1];
            topRight = corners[2];
            // Pick the corner that is not on the two L sides
            ResultPoint fourthCorner = pointA;
            // Whichever of A, B, C, D is absent from pointCount is the fourth corner; A is kept
            // when it is the absent one.
            if (pointCount.containsKey(pointA)) {
               if (!pointCount.containsKey(pointB)) {
                  fourthCorner = pointB;
               } else if (!pointCount.containsKey(pointC)) {
                  fourthCorner = pointC;
               } else {
                  fourthCorner = pointD;
               }
            }

            float cornerY = fourthCorner.y;
            float cornerX = fourthCorner.x;
            // Transitions from each L end to the fourth corner estimate the symbol's module count
            // along that side.
            int dimensionTop = detector.transitionsBetween(topRight, fourthCorner).transitions;
            float topRightY = topRight.y;
            float topRightX = topRight.x;
            int dimensionRight = detector.transitionsBetween(topLeft, fourthCorner).transitions;
            float topLeftY = topLeft.y;
            float topLeftX = topLeft.x;
            int dimensionCorrectedTop = dimensionTop;
            // An odd count is rounded up to even and then 2 is added; for example 15 becomes 16,
            // then 18.
            if ((dimensionTop & 1) == 1) {
               dimensionCorrectedTop = dimensionTop + 1;
            }

            dimensionTop = dimensionCorrectedTop + 2;
            int dimensionCorrectedRight = dimensionRight;
            if ((dimensionRight & 1) == 1) {
               dimensionCorrectedRight = dimensionRight + 1;
            }

            dimensionRight = dimensionCorrectedRight + 2;
            BitMatrix bitMatrix;
            // Rectangular when one side is at least 7/4 of the other: top 18 and right 10 give 72
            // >= 70, while 18 and 16 fail both tests and count as square.
            if (dimensionTop * 4 >= dimensionRight * 7 || dimensionRight * 4 >= dimensionTop * 7) {
               // Rectangular symbol
               float topStep = (float) Detector.distance(bottomRight, topLeft) / dimensionTop;
               float topLength = Text.roundToInt(ResultPoint.distance(topRight, fourthCorner));
               // Each candidate moves the fourth corner one estimated module step further out,
               // along the line from topRight here and from topLeft for otherCandidate.
               ResultPoint candidate = new ResultPoint((cornerX - topRightX) / topLength * topStep + cornerX, topStep * ((cornerY - topRightY) / topLength) + cornerY);
               float rightStep = (float) Text.roundToInt(ResultPoint.distance(bottomRight, topRight)) / dimensionRight;
               float rightLength = Text.roundToInt(ResultPoint.distance(topLeft, fourthCorner));
               ResultPoint otherCandidate = new ResultPoint((cornerX - topLeftX) / rightLength * rightStep + cornerX, rightStep * ((cornerY - topLeftY) / rightLength) + cornerY);
               // When both candidates lie inside the image, the one whose transition counts differ
               // less in total from dimensionTop and dimensionRight wins, and a tie keeps
               // candidate; if only one is valid it is used.
               if (detector.isValid(candidate)) {
                  if (detector.isValid(otherCandidate)) {
                     int topError = Math.abs(dimensionTop - detector.transitionsBetween(topRight, candidate).transitions);
                     int candidateError = Math.abs(dimensionRight - detector.transitionsBetween(topLeft, candidate).transitions) + topError;
                     int otherTopError = Math.abs(dimensionTop - detector.transitionsBetween(topRight, otherCandidate).transitions);
                     if (candidateError > Math.abs(dimensionRight - detector.transitionsBetween(topLeft, otherCandidate).transitions) + otherTopError) {
                        candidate = otherCandidate;
                     }
                  }
               } else if (!detector.isValid(otherCandidate)) {
                  candidate = null;
               } else {
                  candidate = otherCandidate;
               }

               // With no valid candidate, the fourth corner from the detector is kept.
               if (candidate != null) {
                  fourthCorner = candidate;
               }

               int transitionsTop = detector.transitionsBetween(topRight, fourthCorner).transitions;
               int transitionsRight = detector.transitionsBetween(topLeft, fourthCorner).transitions;
               // The recounted transitions are rounded up to even to give the sampled grid's width
               // and height.
               int width = (transitionsTop & 1) == 1 ? transitionsTop + 1 : transitionsTop;
               int height = (transitionsRight & 1) == 1 ? transitionsRight + 1 : transitionsRight;
               // sampleGrid maps the quadrilateral topRight, bottomRight, topLeft, fourthCorner
               // onto a width by height module grid.
               bitMatrix = Detector.sampleGrid((BitMatrix) detector.image, topRight, bottomRight, topLeft, fourthCorner, width, height);
            } else {
               // Square symbol
               int minDimension = Math.min(dimensionRight, dimensionTop);
               float sideLength = Detector.distance(bottomRight, topLeft);
               float dimension = minDimension;
               float topStep = sideLength / dimension;
               float topLength = Text.roundToInt(ResultPoint.distance(topRight, fourthCorner));
               ResultPoint candidate = new ResultPoint((cornerX - topRightX) / topLength * topStep + cornerX, topStep * ((cornerY - topRightY) / topLength) + cornerY);
               float rightStep = Text.roundToInt(ResultPoint.distance(bottomRight, topRight)) / dimension;
               float rightLength = Text.roundToInt(ResultPoint.distance(topLeft, fourthCorner));
               ResultPoint otherCandidate = new ResultPoint((cornerX - topLeftX) / rightLength * rightStep + cornerX, rightStep * ((cornerY - topLeftY) / rightLength) + cornerY);
               // Here the preferred candidate is the one whose two transition counts are closer to
               // each other, the more square result; a tie keeps candidate.
               if (!detector.isValid(candidate)) {
                  if (!detector.isValid(otherCandidate)) {
                     candidate = null;
                  } else {
                     candidate = otherCandidate;
                  }
               } else if (detector.isValid(otherCandidate) && Math.abs(detector.transitionsBetween(topRight, candidate).transitions - detector.transitionsBetween(topLeft, candidate).transitions)
                     > Math.abs(detector.transitionsBetween(topRight, otherCandidate).transitions - detector.transitionsBetween(topLeft, otherCandidate).transitions)) {
                  candidate = otherCandidate;
               }

               if (candidate != null) {
                  fourthCorner = candidate;
               }

               int maxTransitions = Math.max(detector.transitionsBetween(topRight, fourthCorner).transitions, detector.transitionsBetween(topLeft, fourthCorner).transitions);
               // The grid side is the smallest even number above the larger count: 17 gives 18,
               // while 18 gives 19 and then 20.
               int size = maxTransitions + 1;
               int correctedSize = (size & 1) == 1 ? maxTransitions + 2 : size;
               bitMatrix = Detector.sampleGrid((BitMatrix) detector.image, topRight, bottomRight, topLeft, fourthCorner, correctedSize, correctedSize);
            }

            // Corners are reported in the same order they were passed to sampleGrid.
            points = new ResultPoint[]{topRight, bottomRight, topLeft, fourthCorner};
            decoderResult = this.decoder.decode(bitMatrix);
         } else {
            throw NotFoundException.INSTANCE;
         }
      }

      // Both paths reach this point with decoderResult set; points is empty for pure barcodes.
      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
      List<byte[]> byteSegments = decoderResult.getByteSegments();
      // Metadata is attached only when the decoder produced that value.
      if (byteSegments != null) {
         result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }

      String ecLevel = decoderResult.getECLevel();
      if (ecLevel != null) {
         result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }

      return result;
   }

   /**
    * Scans right from the top-left black pixel while pixels stay black, and the run length is the
    * module size. A run that reaches the right edge, or one of length zero, throws
    * NotFoundException.
    */
   private int moduleSize(BitMatrix image, int[] leftTopBlack) throws NotFoundException {
      int x = leftTopBlack[0];
      int y = leftTopBlack[1];

      int width;
      for(width = image.width; x < width && image.get(x, y); ++x) {
      }

      if (x == width) {
         throw NotFoundException.INSTANCE;
      } else {
         width = x - leftTopBlack[0];
         if (width == 0) {
            throw NotFoundException.INSTANCE;
         } else {
            return width;
         }
      }
   }
}
