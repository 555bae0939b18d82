/*
 * Abstract base for animatable values with a type code and a mutable value field. getKeyframes and
 * toString read that field as a keyframe list, and the type code picks how toString renders it.
 */
package app.notify;

import animation.AnimatableValue;

import java.util.Arrays;
import java.util.List;

public abstract class PlayerSeeker implements AnimatableValue {
    public final int type;
    public Object value;

    public PlayerSeeker(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public List getKeyframes() {
        return (List) this.value;
    }

    @Override
    public String toString() {
        switch (type) {
            // Type 2 yields values=[a, b] for a list of a and b, and an empty string for an empty
            // list.
            case 2:
                {
                    StringBuilder builder = new StringBuilder();
                    List values = (List) this.value;
                    if (!values.isEmpty()) {
                        builder.append("values=");
                        builder.append(Arrays.toString(values.toArray()));
                    }
                    return builder.toString();
                }
            case 8:
                return "(" + getClass().getSimpleName() + ")";
            default:
                return super.toString();
        }
    }

    public PlayerSeeker(int type, boolean flag) {
        this.type = type;
    }
}
