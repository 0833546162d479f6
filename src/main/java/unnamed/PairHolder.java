package unnamed;

/**
 * Plain holder. With no equals or hashCode, instances compare by identity.
 */
public final class PairHolder implements Tagged {
    public final byte flag;
    public final Cell cell;

    public PairHolder(Cell cell, byte flag) {
        this.flag = flag;
        this.cell = cell;
    }
}
