/*
 * Holder implementation that only carries a StateScope set at construction.
 */
package unnamed;

public final class StateHolder implements Holder {
    public final StateScope scope;

    public StateHolder(StateScope scope) {
        this.scope = scope;
    }
}
