/*
 * A suspend block that kind sends down one of three paths: 0 completes navigator entries, 1
 * launches two tasks, and any other value applies bar styles. create copies the captured objects
 * into a new instance bound to the given continuation. invoke builds such an instance and runs
 * invokeSuspend on it with the unit value. Kind 1 is the only case that stores the create
 * argument, the scope, in first, because its launch step needs it.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class CoroutineAction
extends SuspendBlock
implements TwoArgFunction {
    /**
     * Selects the branch in create, invoke and invokeSuspend: 0, 1, or any other value for the
     * bar-style branch.
     */
    public final byte kind;
    /**
     * Not final: for kind 1 it starts null and create fills it with the scope.
     */
    public Object first;
    public final Object second;
    public final Object third;

    public CoroutineAction(SharedController controller, SharedTarget target, SuspendContinuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.second = controller;
        this.third = target;
    }

    public CoroutineAction(Object first, Object second, Object third, SuspendContinuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final SuspendContinuation create(Object value, SuspendContinuation continuation) {
        switch (this.kind) {
            case 0:
                return new CoroutineAction((ValueState)this.first, (DialogScreenNavigator)this.second, (EntryList)this.third, continuation, (byte)0);
            case 1: {
                CoroutineAction action = new CoroutineAction((SharedController)this.second, (SharedTarget)this.third, continuation);
                action.first = value;
                return action;
            }
            default:
                return new CoroutineAction((FlagRef)this.first, (BarStyleController)this.second, (BarAppearance)this.third, continuation, (byte)2);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        WorkScope scope = (WorkScope)object;
        SuspendContinuation continuation = (SuspendContinuation)object2;
        switch (this.kind) {
            case 0: {
                ((CoroutineAction)create(scope, continuation)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 1:
                // Kind 1 alone returns invokeSuspend's result, which is the second launch's return
                // value, instead of unit.
                return ((CoroutineAction)create(scope, continuation)).invokeSuspend(UnitValue.INSTANCE);
            default: {
                ((CoroutineAction)create(scope, continuation)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                ResultChecks.throwOnFailure(result);
                Iterable value = (Iterable)(Set)((ValueState)this.first).getValue();
                ScreenNavigator navigator = (DialogScreenNavigator)this.second;
                EntryList entries = (EntryList)this.third;
                // Complete entries that are neither transitioning nor still present.
                for (BackStackEntry entry : (Iterable<BackStackEntry>)value) {
                    // An entry still listed among the in-progress entries or in entries is left
                    // alone. Navigator state is read again for each entry.
                    if (!((List)navigator.getState().inProgress.entries.getValue()).contains(entry) && !entries.contains(entry)) {
                        navigator.getState().complete(entry);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                ResultChecks.throwOnFailure(result);
                WorkScope scope = (WorkScope)this.first;
                SharedController controller = (SharedController)this.second;
                SharedTarget target = (SharedTarget)this.third;
                // Two separate tasks are launched in the same scope with the same controller and
                // target; they differ only in their kind byte, 1 and 2.
                ScopeLaunchers.launch(scope, null, new ScopedTask(controller, target, null, (byte)1), 1);
                return ScopeLaunchers.launch(scope, null, new ScopedTask(controller, target, null, (byte)2), 1);
            }
            default: {
                BarAppearance appearance = (BarAppearance)this.third;
                BarStyleController controller = (BarStyleController)this.second;
                ResultChecks.throwOnFailure(result);
                FlagRef flag = (FlagRef)this.first;
                // Styles are applied only when the flag was already TRUE on entry. The first run
                // just sets the flag, later runs push both styles, and a null or FALSE flag skips
                // them.
                Boolean previous = flag.value;
                Boolean applied = Boolean.TRUE;
                if (Equality.areEqual(previous, applied)) {
                    controller.setStatusBarStyle(appearance.getStatusBarStyle());
                    controller.setNavigationBarStyle(appearance.getNavigationBarStyle());
                }
                flag.value = applied;
                return UnitValue.INSTANCE;
            }
        }
    }
}
