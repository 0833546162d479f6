/*
 * Stores the arguments for one of four calls so they can run later with a composer. The
 * constructor that runs sets kind. invoke switches on kind, casts the shared Object slots back to
 * their types, and passes them in the order that call expects. The composer and changed, with its
 * lowest bit set, go last.
 */
package unnamed;

public final class FunctionWrapper implements cv0 {
    /**
     * Only the constructors set this, to 0, 1, 2 or 3; invoke sends kind 3 through its default
     * branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean flag;
    public final Object fifth;
    public final Object sixth;
    public final int changed;

    /**
     * Kind 0: the to1 argument goes into third even though it comes fifth here, and the two ox2
     * values go into fourth and fifth.
     */
    public FunctionWrapper(u63 first, ou0 second, ox2 fourth, ox2 fifth, to1 third, boolean flag, du sixth, int changed) {
        this.kind = (byte) 0;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.third = third;
        this.flag = flag;
        this.sixth = sixth;
        this.changed = changed;
    }

    /**
     * Kind 3: slot positions differ from argument order; the to1 value is second here but is
     * stored in third.
     */
    public FunctionWrapper(ys2 first, to1 third, boolean flag, is2 second, qr1 fourth, ez fifth, ez sixth, int changed) {
        this.kind = (byte) 3;
        this.first = first;
        this.third = third;
        this.flag = flag;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changed = changed;
    }

    public FunctionWrapper(cv0 first, ou0 second, to1 third, cv0 fourth, boolean flag, pm1 fifth, p22 sixth, int changed) {
        this.kind = (byte) 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flag = flag;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changed = changed;
    }

    /**
     * Kind 2: the three ez values fill first, fourth and fifth, and the two ou0 values fill second
     * and sixth.
     */
    public FunctionWrapper(ez first, ez fourth, ez fifth, cv0 third, boolean flag, ou0 second, ou0 sixth, int changed) {
        this.kind = (byte) 2;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.third = third;
        this.flag = flag;
        this.second = second;
        this.sixth = sixth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                // Slots are read by name, not in argument order; this call expects fourth and
                // fifth ahead of third.
                s15.c((u63) this.first, (ou0) this.second, (ox2) this.fourth, (ox2) this.fifth, (to1) this.third, this.flag, (du) this.sixth, (z00) composer, cp5.a(this.changed | 1));
                // cp5.a receives changed with bit 0 forced on, so 6 becomes 7, while 7 stays 7.
                return ta3.a;
            case 1:
                ha4.b((cv0) this.first, (ou0) this.second, (to1) this.third, (cv0) this.fourth, this.flag, (pm1) this.fifth, (p22) this.sixth, (z00) composer, cp5.a(this.changed | 1));
                return ta3.a;
            case 2:
                gv1.c((ez) this.first, (ez) this.fourth, (ez) this.fifth, (cv0) this.third, this.flag, (ou0) this.second, (ou0) this.sixth, (z00) composer, cp5.a(this.changed | 1));
                return ta3.a;
            default:
                xs2.c((ys2) this.first, (to1) this.third, this.flag, (is2) this.second, (qr1) this.fourth, (ez) this.fifth, (ez) this.sixth, (z00) composer, cp5.a(this.changed | 1));
                return ta3.a;
        }
    }
}
