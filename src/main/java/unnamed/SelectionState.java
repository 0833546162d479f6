/*
 * Holds a snapshot of five nullable values copied from a StateBuilder. Each value is cast on copy,
 * so a builder value of another type throws ClassCastException.
 */
package unnamed;

public final class SelectionState {
    public final Long id;
    public final ContactInfo contact;
    public final Boolean pinned;
    public final Boolean muted;
    public final Boolean archived;

    public SelectionState(StateBuilder builder) {
        this.id = (Long) builder.id;
        this.contact = (ContactInfo) builder.contact;
        this.pinned = (Boolean) builder.pinned;
        this.muted = (Boolean) builder.muted;
        this.archived = (Boolean) builder.archived;
    }
}
