/*
 * A two-argument suspend lambda whose byte field chooses one of two bodies. Variant 0 produces
 * Choreographer.getInstance(), and any other variant produces Unit. invoke builds a fresh copy
 * through create and runs invokeSuspend on that copy at once, so the instance that invoke is
 * called on is not itself resumed.
 */
package unnamed;

import android.view.Choreographer;

public final class ChoreographerSuspend extends SuspendLambda implements SuspendFunction2 {
    public final byte size;

    /**
     * param is the lambda arity handed to the base class; b selects the variant that create,
     * invoke and invokeSuspend branch on.
     */
    public ChoreographerSuspend(int param, Continuation c, byte b) {
        super(param, c);
        this.size = b;

    }

    @Override
    public final Continuation create(Object value, Continuation c) {
        // value is ignored. The copy always has arity 2 and keeps the variant, with any nonzero
        // variant becoming 1.
        switch (this.size) {
            case 0 -> {
                ChoreographerSuspend lambda = new ChoreographerSuspend(2, c, (byte) 0);
                return lambda;
            }
            default -> {
                ChoreographerSuspend lambda = new ChoreographerSuspend(2, c, (byte) 1);
                return lambda;
            }

        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        byte size = this.size;
        UnitValue ret = UnitValue.INSTANCE;
        switch (size) {
            case 0 -> {
                // Variant 0 returns whatever invokeSuspend produces, which is the Choreographer
                // instance.
                return ((ChoreographerSuspend) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(ret);
            }
            default -> {
                FloatFunction function = (FloatFunction) value;
                Continuation k = (Continuation) completion;
                ((ChoreographerSuspend) create(function, k)).invokeSuspend(ret);
                return ret;
            }
        }

    }

    @Override
    public final Object invokeSuspend(Object o) {
        switch (this.size) {
            case 0 -> {
                // A failure carried by the resume value is rethrown before any result is produced.
                ResultHelper.throwOnFailure(o);
                return Choreographer.getInstance();
            }
            default -> {
                ResultHelper.throwOnFailure(o);
                return UnitValue.INSTANCE;
            }
        }
    }
}
