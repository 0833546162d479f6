/*
 * Resolves an item's content type and key by finding the interval that holds a global index and
 * querying that interval with a local index.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class LazyItemsProvider {
    public Object getContentType(int i) {
        x51 interval = getIntervals().b(i);
        return interval.c.getType().invoke(Integer.valueOf(i - interval.a));
    }

    public abstract a9 getIntervals();

    public Object getKey(int i) {
        x51 interval = getIntervals().b(i);
        // Subtracting interval.a gives the local index, so a = 10 and i = 13 pass 3.
        int localIndex = i - interval.a;
        Function1 key = interval.c.getKey();
        Object result = key != null ? key.invoke(Integer.valueOf(localIndex)) : null;
        // When there is no key function or it returns null, the global index wrapped in ya0
        // becomes the key.
        return result == null ? new ya0(i) : result;
    }
}
