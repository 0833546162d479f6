/*
 * The default duration multiplies the sum of the two int parts by 1,000,000 and ignores all three
 * timestamp arguments.
 */
package unnamed;

public interface DurationSource extends FlagAware {
    public int getMillisPart();

    public int getSecondsPart();

    @Override
    default public long getDurationNanos(Timestamp from, Timestamp to, Timestamp reference) {
        return (long)(this.getMillisPart() + this.getSecondsPart()) * 1000000L;
    }
}
