/*
 * Holds a position kept in the inclusive range 0 to upperBound, plus a fixed kind that picks the
 * toString format. Only setPosition and the one-argument constructor check the range; the
 * three-argument constructor and readBounds assign the fields directly. After readBounds, toPoint
 * returns the cell view's left and top edges as x and y.
 */
package app.ui;

import android.view.View;


import app.editor2.ViewUtils;

import android.graphics.Point;

import collection.CellHolder;

public final class BoundedPosition {
    public final int kind;
    public int upperBound;
    public int position;

    public BoundedPosition(int kind, byte flag) {
        this.kind = kind;
    }

    /**
     * True once position reaches or passes upperBound, so with upperBound 4 both 4 and 5 count.
     */
    public boolean atUpperBound() {
        return position >= upperBound;
    }

    public int getFlags() {
        // Maps a few position values to fixed flags, for example position 5 gives 11; any other
        // position gives 0.
        switch (this.position) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 29:
                return 12;
            case 22:
                return 0x40000000;
            case 23:
                return 15;
            case 42:
                return 0x10;
            default:
                return 0;
        }
    }

    public void readBounds(CellHolder cell) {
        View view = cell.itemView;
        upperBound = view.getLeft();
        position = view.getTop();
        view.getRight();
        view.getBottom();
    }

    public Point toPoint() {
        return new Point(upperBound, position);
    }

    public void setPosition(int value) {
        // Both ends are inclusive: with upperBound 10, values 0 and 10 are stored, while -1 and 11
        // throw IndexOutOfBoundsException and leave position unchanged.
        int lower = 0, upper = upperBound;
        if (value < lower) {
            throw new IndexOutOfBoundsException(ViewUtils.concatIntWith(value, "pos: ", " < lowerBound: 0"));
        } else if (value > upper) {
            throw new IndexOutOfBoundsException(ViewUtils.concatIntsWith(value, upper, "pos: ", " > upperBound: "));
        } else {
            this.position = value;
        }
    }

    @Override
    public String toString() {
        // Kind 9 with position 3 and upperBound 10 prints [0>3>10]; kind 14 prints <10 3>; other
        // kinds use Object's format.
        switch (kind) {
            case 9:
                return "[" + Integer.toString(0) + ">" + Integer.toString(position) + ">" + Integer.toString(upperBound) + "]";
            case 14:
                return "<" + upperBound + " " + position + ">";
            default:
                return super.toString();
        }
    }

    public BoundedPosition(int upperBound, int position, int kind) {
        this.kind = kind;
        this.upperBound = upperBound;
        this.position = position;
    }

    public BoundedPosition(int upperBound) {
        this.kind = 9;
        // A negative bound is rejected; otherwise the position starts at 0 and the kind is fixed
        // at 9.
        if (upperBound < 0) {
            throw new IndexOutOfBoundsException("Lower bound cannot be greater then upper bound");
        }
        this.upperBound = upperBound;
        this.position = 0;
    }
}
