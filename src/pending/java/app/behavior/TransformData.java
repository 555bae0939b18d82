/*
 * Packs several unrelated roles into shared fields, and each constructor chooses the role by
 * setting type, data, width and height. In type 1, data is a double array of interleaved real and
 * imaginary pairs: height is the starting index and width is the pair count, which all the complex
 * helpers follow. Types 2 and 7 read a fixed sample size or -1 from a parsed box, which c, d and e
 * report. Type 4 wraps a bitmap and type 6 a byte grid. Types 5 and 8 act as data-source
 * factories, and type 9 holds layout state read from XML.
 */
package app.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ig.c_2;

import java.util.ArrayList;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import androidx.media3.extractor.mp4.Atom.LeafAtom;

import androidx.media3.datasource.DataSource.Factory;
import androidx.media3.datasource.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import w4.f_2;

import com.google.android.exoplayer2.Format;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R.styleable;

/**
 * Holds data for several unrelated roles; {@code type} selects which one applies.
 */
public final class TransformData implements c_2, no.b_2, Factory, u2.a_2, com.google.android.exoplayer2.upstream.DataSource.Factory {
    /**
     * The runtime class depends on the constructor used, and calling a method meant for another
     * role throws ClassCastException on the cast.
     */
    public Object data;
    public int width;
    public int height;
    public int type;
    public ConstraintSet constraintSet;

    @Override
    public int c() {
        // Both branches return width, which is the fixed sample size or -1 for the sample-size
        // roles.
        switch (type) {
            case 2:
                return width;
            default:
                return width;
        }
    }

    @Override
    public int d() {
        switch (type) {
            case 2:
                return height;
            default:
                return height;
        }
    }

    /**
     * A width of -1 means there is no fixed size, so each call asks data for a value instead:
     * hc.b_2.v for type 2 and ParsableByteArray.A otherwise.
     */
    @Override
    public int e() {
        switch (type) {
            case 2: {
                int i = width;
                if (i == -1) {
                    return ((hc.b_2) data).v();
                }
                return i;
            }
            default: {
                int i = width;
                if (i == -1) {
                    return ((ParsableByteArray) data).A();
                }
                return i;
            }
        }
    }

    @Override
    public DataSource f_4() {
        return new com.google.android.exoplayer2.upstream.DefaultHttpDataSource(width, height, (t5.b_2) data);
    }

    public byte getByte(int i, int j) {
        // The grid is row-major, so i is the column and j is the row.
        return ((byte[][]) data)[j][i];
    }

    public int getPixel(int index) {
        Bitmap bm = (Bitmap) data;
        // The index is read row-major; with a bitmap 100 wide, index 250 gives x 50 and y 2.
        Point point = new Point(index % bm.getWidth(), index / bm.getWidth());
        return ((Bitmap) data).getPixel(point.x, point.y);
    }

    public double getImag(int i) {
        // The imaginary part of pair i sits at height + 2i + 1; with height 4, pair 3 reads index
        // 11.
        return ((double[]) data)[(i * 2) + height + 1];
    }

    public void setImag(int i, double d) {
        ((double[]) data)[(i * 2) + height + 1] = d;
    }

    public int imagIndex(int i) {
        return (i * 2) + height + 1;
    }

    public void multiplyComplex(int i, cf.f_2 complex) {
        int idx1 = realIndex(i), idx2 = imagIndex(i);

        double[] arr = (double[]) data;
        double v1 = arr[idx1],
                v2 = arr[idx2];
        double v3 = complex.a,
                v4 = complex.b;
        // This is the ordinary product of the pair and the argument; (1+2i)(3+4i) gives -5+10i.
        arr[idx1] = (v1 * v3) + (v2 * -v4);
        arr[idx2] = (v1 * v4) + (v2 * v3);
    }

    public void multiplyConjugateByComplex(int i, cf.f_2 complex) {
        int idx1 = realIndex(i), idx2 = imagIndex(i);

        double[] arr = (double[]) data;
        double v1 = arr[idx1],
                v2 = arr[idx2];
        double v3 = complex.a,
                v4 = complex.b;
        // The result is i times the ordinary product; for (1+2i) and (3+4i) the product -5+10i
        // becomes -10-5i.
        arr[idx1] = (-v1 * v4) + (-v2 * v3);
        arr[idx2] = (v1 * v3) + (-v2 * v4);
    }

    public void multiplyComplexConjugate(int i, cf.f_2 complex) {
        int idx1 = realIndex(i), idx2 = imagIndex(i);

        double[] arr = (double[]) data;
        double v1 = arr[idx1],
                v2 = arr[idx2];
        double v3 = complex.a,
                v4 = complex.b;
        // The pair is multiplied by the conjugate of the argument; (1+2i)(3-4i) gives 11+2i.
        arr[idx1] = (v1 * v3) + (v2 * v4);
        arr[idx2] = (-v1 * v4) + (v2 * v3);
    }

    public void multiplyConjugates(int i, cf.f_2 complex) {
        int idx1 = realIndex(i), idx2 = imagIndex(i);

        double[] arr = (double[]) data;
        double v1 = arr[idx1],
                v2 = arr[idx2];
        double v3 = complex.a,
                v4 = complex.b;
        // The result is -i times the pair multiplied by the argument's conjugate; for (1+2i) and
        // (3+4i), 11+2i becomes 2-11i.
        arr[idx1] = (-v1 * v4) + (v2 * v3);
        arr[idx2] = (-v1 * v3) + (-v2 * v4);
    }

    public void multiplyByConjugate(TransformData other) {
        int off1 = height;
        int off2 = other.height;

        double[] array1 = (double[]) data;
        double[] array2 = (double[]) other.data;
        // This walks this.width pairs from both offsets, so other must hold at least as many
        // pairs. Each pair of this is replaced by itself times the conjugate of the matching pair
        // of other.
        for (int i = 0; i < width; i++) {
            double real1 = array1[off1];
            double imag1 = array1[off1 + 1];
            double real2 = array2[off2];
            double imag2 = array2[off2 + 1];

            array1[off1] = (real1 * real2) + (imag1 * imag2);
            array1[off1 + 1] = (-real1 * imag2) + (imag1 * real2);

            off1 += 2;
            off2 += 2;
        }
    }

    public void multiplyByRow(TransformData other) {
        int off1 = other.height;
        double[] array1 = (double[]) other.data;

        int off2 = height;
        double[] array2 = (double[]) data;
        // Walks width pairs from offset height, as multiplyByConjugate does.
        for (int i = off2; i < off2 + width * 2; i += 2) {
            double real1 = array2[i];
            double imag1 = array2[i + 1];
            double real2 = array1[off1];
            double imag2 = array1[off1 + 1];

            // Each pair of this becomes the ordinary product with the matching pair of other.
            array2[i] = (real1 * real2) + (-imag1 * imag2);
            array2[i + 1] = (real1 * imag2) + (imag1 * real2);

            off1 += 2;
        }
    }

    public void multiplyElements(TransformData other) {
        int off1 = other.height;
        double[] array1 = (double[]) other.data;

        int off2 = height;
        double[] array2 = (double[]) data;
        for (int i = off2; i < off2 + width * 2; i += 2) {
            double real1 = array2[i],
                    imag1 = array2[i + 1];
            double real2 = array1[off1],
                    imag2 = array1[off1 + 1];

            // Only the real part of this pair is used, so the result is the other pair scaled by
            // it; a real part of 2 with 3+4i gives 6+8i.
            array2[i] = real1 * real2;
            array2[i + 1] = real1 * imag2;

            off1 += 2;
        }
    }

    public double getReal(int i) {
        return ((double[]) data)[(i * 2) + height];
    }

    public void setReal(int i, double d) {
        ((double[]) data)[(i * 2) + height] = d;
    }

    public int realIndex(int i) {
        return (i * 2) + height;
    }

    /**
     * The order is real, then imaginary, then pair index, unlike setReal and setImag, which take
     * the index first.
     */
    public void setComplex(double real, double imag, int i) {
        int ri = realIndex(i);
        ((double[]) data)[ri] = real;
        ((double[]) data)[ri + 1] = imag;
    }

    public void square() {
        // Same loop bound as multiplyByRow: width pairs from offset height.
        for (int i = height; i < height + width * 2; i += 2) {
            double real = ((double[]) data)[i],
                    imag = ((double[]) data)[i + 1];
            ((double[]) data)[i] = (real * real) + (-imag * imag);
            ((double[]) data)[i + 1] = real * 2.0d * imag;
        }
    }

    public String toString() {
        switch (type) {
            // The type 6 grid is printed one row per line, with each cell taking two characters: "
            // 0", " 1", or two spaces for any other byte.
            case 6: {
                StringBuilder builder = new StringBuilder((width * 2 * height) + 2);
                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        byte b = getByte(j, i);
                        if (b != 0) {
                            if (b != 1) {
                                builder.append("  ");
                            } else {
                                builder.append(" 1");
                            }
                        } else {
                            builder.append(" 0");
                        }
                    }
                    builder.append('\n');
                }

                return builder.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * k is narrowed to a byte, so 257 is stored as 1.
     */
    public void setByte(int i, int j, int k) {
        ((byte[][]) data)[j][i] = (byte) k;
    }

    /**
     * The arguments are the column, then the value, then the row; true is stored as 1 and false as
     * 0.
     */
    public void setBit(int i, boolean flag, int j) {
        ((byte[][]) data)[j][i] = (byte) (flag ? 1 : 0);
    }

    @Override
    public q1.f_2 f() {
        // The source is built from the fa.a_2 data and the two 8000 values that the type 5
        // constructor sets.
        return new DefaultHttpDataSource(width, height, (fa.a_2) data);
    }

    public TransformData(f_2 source) {
        // Chains to the type 4 constructor, which leaves data null, so the bitmap is attached only
        // after the dimensions are copied.
        this(((Bitmap) source.a).getWidth(), ((Bitmap) source.a).getHeight(), 4);
        data = source.a;
    }

    public TransformData(int size, byte mode) {
        // The first argument becomes the type. Types 5 and 8 create their factory data, and every
        // other type gets a 256-slot TransformData array with zero sizes.
        type = size;
        switch (type) {
            case 5:
                data = new fa.a_2(26);
                width = 8000;
                height = 8000;
                break;
            case 8:
                data = new t5.b_2();
                width = 8000;
                height = 8000;
                break;
            default:
                this.data = new TransformData[256];
                width = 0;
                height = 0;
        }
    }

    public TransformData(View view) {
        // This is the type 0 holder used by OffsetBehavior, and width and height stay 0 until the
        // caller fills them.
        type = 0;
        data = view;
    }


    public TransformData(LeafAtom config, androidx.media3.common.Format format) {
        type = 7;
        data = config.c;
        ((ParsableByteArray) data).I(12);
        int sampleSize = ((ParsableByteArray) data).A();
        // Only raw PCM formats check the size against a frame size from Util.getPcmFrameSize. With
        // a frame size of 4, a size of 6 or 0 is replaced by 4.
        if ("audio/raw".equals(format.n)) {
            int i = Util.getPcmFrameSize(format.H, format.F);
            // For raw audio, the stsz size must be a nonzero multiple of the frame size from
            // Util.n; otherwise the frame size is used and a warning is logged.
            if (sampleSize == 0 || sampleSize % i != 0) {
                o1.a_2.N("BoxParsers", "Audio sample size mismatch. stsd sample size: " + i + ", stsz sample size: " + sampleSize);
                sampleSize = i;
            }
        }
        // A size of 0 survives only for other formats and becomes -1, which makes e read each size
        // from data.
        if (sampleSize == 0) {
            sampleSize = -1;
        }
        width = sampleSize;
        // height takes the next value from data, and d returns it.
        height = ((ParsableByteArray) data).A();
    }

    /**
     * Mirrors the type 7 constructor, using hc.b_2 reads, the older Format fields and Log.w for
     * the warning.
     */
    public TransformData(ig.b_2 source, Format formatInfo) {
        type = 2;
        data = source.c;
        ((hc.b_2) data).C(12);
        int sampleSize = ((hc.b_2) data).v();
        if ("audio/raw".equals(formatInfo.l)) {
            int i = Util.getPcmFrameSize(formatInfo.X, formatInfo.M);
            if (sampleSize == 0 || sampleSize % i != 0) {
                Log.w("AtomParsers", "Audio sample size mismatch. stsd sample size: " + i + ", stsz sample size: " + sampleSize);
                sampleSize = i;
            }
        }
        if (sampleSize == 0) {
            sampleSize = -1;
        }
        width = sampleSize;
        height = ((hc.b_2) data).v();
    }

    public TransformData(Context context, XmlResourceParser parser) {
        type = 9;

        data = new ArrayList();
        // height starts at -1 so that it keeps that value when index 1 is absent. width keeps 0
        // when index 0 is absent.
        height = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), styleable.g);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                width = obtainStyledAttributes.getResourceId(index, width);
            } else if (index == 1) {
                height = obtainStyledAttributes.getResourceId(index, height);
                String resourceTypeName = context.getResources().getResourceTypeName(height);
                String resourceName = context.getResources().getResourceName(height);
                // A ConstraintSet is built only when the id at index 1 names a layout resource,
                // which is inflated without a parent to do so.
                if ("layout".equals(resourceTypeName)) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.b((ConstraintLayout) LayoutInflater.from(context).inflate(height, null));
                    this.constraintSet = constraintSet;
                }
            }
        }
        // The TypedArray is recycled after the loop; none of its values are read after this.
        obtainStyledAttributes.recycle();
    }

    public TransformData(int width, int height, int type) {
        this.type = type;
        switch (type) {
            case 4:
                this.width = width;
                this.height = height;
                break;
            case 6:
                // The array is allocated rows first, matching the [j][i] access in getByte and
                // setByte.
                data = new byte[height][width];
                this.width = width;
                this.height = height;
                break;
            default:
                data = null;
                this.width = width;
                // Only the low three bits are kept and 0 maps to 8, so the result is always
                // between 1 and 8; 10 gives 2 and 16 gives 8.
                height = height & 7;
                this.height = height == 0 ? 8 : height;
        }
    }

    public TransformData(int i) {
        type = 1;
        // The array holds i pairs in 2i doubles starting at offset 0; 4 pairs take 8 doubles.
        data = new double[i << 1];
        width = i;
        height = 0;
    }

    public TransformData(int i, int i2, TransformData other) {
        type = 1;
        width = i2 - i;
        // The cast does not copy, so this view shares the other object's array, and writes through
        // either one are seen by both.
        data = (double[]) other.data;
        // The view covers pairs i up to but not including i2; i 2 and i2 5 give 3 pairs starting
        // at index 4.
        height = i << 1;
    }
}
