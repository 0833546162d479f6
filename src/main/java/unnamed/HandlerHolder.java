/*
 * Holds two shared static handler references, both null until assigned.
 */
package unnamed;

public abstract class HandlerHolder {
    public static HandlerRef handler;
    public static HandlerRef inputHandler;
}
