/*
 * One static raw HashMap, shared by all callers and not synchronized itself.
 */
package app.ui3;

import java.util.HashMap;

public abstract class HashCache {
   public static final HashMap entries = new HashMap();
}
