/*
 * Base checked exception whose fillInStackTrace records nothing, so subclasses carry no captured
 * stack trace.
 */
package unnamed;

public abstract class StacklessException extends Exception {
    public static final boolean isTestRun = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK = new StackTraceElement[0];

    @Override
    public final Throwable fillInStackTrace() {
        // Returns null without calling the superclass, so no frames are captured when the
        // exception is built.
        synchronized (this) {}
        return null;
    }

    public StacklessException() {}

    public StacklessException(Throwable cause) {
        super(cause);
    }
}
