/*
 * An sk5 whose value is read from the a state of its wo1 holder.
 */
package unnamed;

public final class ValueDelegate extends sk5 {
    public wo1 stateHolder;

    @Override
    public final boolean a(ib2 value) {
        this.stateHolder.getClass();
        return value == b64.a;
    }

    @Override
    public final Object b() {
        // getClass() fails with NullPointerException if stateHolder was never set; o31.b is
        // reached when j44.a differs from b64.a.
        this.stateHolder.getClass();
        ib2 marker = b64.a;
        if (j44.a != marker) {
            o31.b("Check failed.");
        }
        return this.stateHolder.a.getValue();
    }
}
