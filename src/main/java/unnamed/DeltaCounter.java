/*
 * Mutable holder of a single int count with value semantics: two counters are equal exactly when
 * their counts match.
 */
package unnamed;

public final class DeltaCounter {

    public int count;

    public DeltaCounter() {}

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (!(obj instanceof DeltaCounter)) {
            return false;
        }
        return this.count == ((DeltaCounter) obj).count;
    }

    @Override
    public final int hashCode() {
        // count is public and mutable, so a counter used as a hash key changes its hash whenever
        // count changes.
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return HashCombiner.describe(this.count, "DeltaCounter(count=", ")");
    }
}
