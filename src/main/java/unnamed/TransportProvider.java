/*
 * A Firebase Provider whose get() asks the fv2 factory for an object keyed by a format name and a
 * second value chosen by caseIndex.
 */
package unnamed;

import com.google.firebase.inject.Provider;

public final class TransportProvider implements Provider {
    public final byte caseIndex;
    public final fv2 factory;

    public TransportProvider(fv2 factory, byte index) {
        this.caseIndex = index;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Even cases 0–8 use "json" and odd cases use "proto", as does any index of 9 or more
        // through the default branch; cases 0–3 pass shared static instances, while 4 onward build
        // a fresh second value on every get().
        switch (this.caseIndex) {
            case 0:
                return this.factory.c(new sk0("json"), l76.r);
            case 1:
                return this.factory.c(new sk0("proto"), y56.r);
            case 2:
                return this.factory.c(new sk0("json"), dn5.w);
            case 3:
                return this.factory.c(new sk0("proto"), bx0.q);
            case 4:
                return this.factory.c(new sk0("json"), new l76((byte) 26));
            case 5:
                return this.factory.c(new sk0("proto"), new y56((byte) 26));
            case 6:
                return this.factory.c(new sk0("json"), new pj5((byte) 27));
            case 7:
                return this.factory.c(new sk0("proto"), new bx0((byte) 27));
            case 8:
                return this.factory.c(new sk0("json"), new g36((byte) 27, false));
            default:
                return this.factory.c(new sk0("proto"), new dn5((byte) 27));
        }
    }
}
