/*
 * Serializable base that holds one value. Two wrappers are equal when their values are equal, even
 * if their subclasses differ. The hash is the value's hash, or 0 for null.
 */
package app.ui3;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public abstract class ValueWrapper implements Serializable {
	public final Object value;

    public ValueWrapper(Object v){value=v;}

	@Override
	public boolean equals(Object other) {
		if (other instanceof ValueWrapper) {
            return Intrinsics.areEqual(((ValueWrapper) other).value,value);
        } 
        else return false;
    }

    @Override
    public int hashCode(){
        return value!=null ? value.hashCode():0;
    }
}
