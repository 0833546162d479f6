/*
 * Gives each view model one scope, created on first request and stored on the model under a fixed
 * key, so later calls return that same instance.
 */
package unnamed;

public abstract class ViewModelScopes {
    public static final LockObject lock = new LockObject((byte) 22, false);

    public static final CloseableScope getViewModelScope(BaseViewModel viewModel) {
        CloseableScope scope;
        // Lookup and registration both happen under the shared lock, so concurrent first calls
        // cannot create two scopes.
        synchronized (lock) {
            scope = (CloseableScope) viewModel.getCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY");
            if (scope == null) {
                TaskContext coroutineContext = EmptyTaskContext.INSTANCE;
                // Falls back to the empty context when the main dispatcher can't be obtained.
                try {
                    TaskDispatcher mainDispatcher = DispatcherRegistry.main;
                    coroutineContext = MainDispatcherHolder.instance.immediate;
                } catch (MissingDispatcherError | IllegalStateException unused) {
                }
                // The scope's context joins the chosen dispatcher context with a fresh supervisor
                // job.
                scope = new CloseableScope(coroutineContext.plus(JobFactory.supervisorJob()));
                viewModel.addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", scope);
            }
        }
        return scope;
    }
}
