/*
 * Orders Map entries by their String keys using compareValues, which puts a null key first; a
 * non-String key throws ClassCastException.
 */
package app.ui3;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;
import java.util.Map;

public final class KeyComparator implements Comparator{

    @Override
	public int compare(Object o1,Object o2){
        var n1 = (Map.Entry) o1;
        var n2 = (Map.Entry) o2;
        return ComparisonsKt.compareValues((String) n1.getKey(), (String) n2.getKey());
    }
}
