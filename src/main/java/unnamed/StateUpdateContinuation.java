/*
 * Single-argument suspend lambda that applies one captured update to a StateHolder. It cancels the
 * holder, computes the new value from the update, and publishes the result to both the flow and
 * the state. invoke runs the body at once on a fresh copy and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateUpdateContinuation extends SuspendLambda implements Function1 {
    public final StateHolder holder;
    public final Object value;

    public StateUpdateContinuation(StateHolder stateHolder, Object update, Continuation completion) {
        super(1, completion);
        this.holder = stateHolder;
        this.value = update;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Copies the captured holder and value, so each invocation runs on its own continuation.
        return new StateUpdateContinuation(this.holder, this.value, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        StateUpdateContinuation stc = (StateUpdateContinuation) create((Continuation) continuation);
        UnitValue ret = UnitValue.INSTANCE;
        stc.invokeSuspend(ret);
        return ret;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // A failure carried by the resume value is rethrown before any state changes.
        ResultHelper.throwOnFailure(o);
        StateHolder holder = this.holder;
        holder.cancel();
        Object computed = holder.compute(this.value);
        // The flow value is set before state, and both receive the same computed object.
        holder.flow.value.setValue(computed);
        holder.state.setValue(computed);
        return UnitValue.INSTANCE;
    }
}
