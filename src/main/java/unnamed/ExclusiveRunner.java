/*
 * Runs a block as an ExclusiveTask bound to this runner inside a scope started by ScopeRunner, and
 * returns whatever runScoped returns for the continuation.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class ExclusiveRunner {
    public final AtomicReference reference = new AtomicReference<>(null);
    public final RunnerState state = new RunnerState();

    public static Object runExclusive(ExclusiveRunner exclusiveRunner, Function1 block, TaskContinuation continuation) {
        // getClass() throws NullPointerException at once when the runner is null, before any task
        // is created.
        exclusiveRunner.getClass();
        ExclusiveTask task = new ExclusiveTask(exclusiveRunner, block, null);
        return ScopeRunner.runScoped(task, continuation);
    }
}
