/*
 * Holds the state of a GestureOps.perform call across suspension. Each resume stores the value,
 * sets the sign bit of label, and calls perform again with this object.
 */
package unnamed;

public final class SuspendingContinuation extends TaskContinuationImpl {
    public MotionState density;
    public int label;
    public float minHeight;
    public float minWidth;
    public Object result;
    public TargetOwner owner;

    public SuspendingContinuation(TaskContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return GestureOps.perform(null, 0.0f, 0.0f, null, null, null, this);
    }
}
