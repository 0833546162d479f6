/*
 * Returns new arrays with a pair inserted, a pair removed or one element removed, plus a helper
 * that reads a five-bit field from an int.
 */
package unnamed;

public abstract class SlotArrayUtils {
    /**
     * Example: value 96 with shift 5 gives 3. Masking with 31 keeps five bits after the arithmetic
     * shift.
     */
    public static final int extractBits(int value, int shift) {
        return (value >> shift) & 31;
    }

    /**
     * The result is two elements longer, and first and second land at index and index + 1 after
     * the copies.
     */
    public static final Object[] insertPair(Object[] array, int index, Object first, Object second) {
        Object[] result = new Object[array.length + 2];
        ArrayCopier.copyIntoDefault(0, index, 6, array, result);
        ArrayCopier.copyInto(index + 2, index, array.length, array, result);
        result[index] = first;
        result[index + 1] = second;
        return result;
    }

    /**
     * The result is two elements shorter, and copying from index + 2 closes the gap left by the
     * removed pair.
     */
    public static final Object[] removePair(int index, Object[] array) {
        Object[] result = new Object[array.length - 2];
        ArrayCopier.copyIntoDefault(0, index, 6, array, result);
        ArrayCopier.copyInto(index, index + 2, array.length, array, result);
        return result;
    }

    public static final Object[] removeAt(int index, Object[] array) {
        Object[] result = new Object[array.length - 1];
        ArrayCopier.copyIntoDefault(0, index, 6, array, result);
        ArrayCopier.copyInto(index, index + 1, array.length, array, result);
        return result;
    }
}
