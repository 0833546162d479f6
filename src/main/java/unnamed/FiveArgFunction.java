/*
 * Function interface that takes five Object arguments and returns an Object.
 */
package unnamed;

public interface FiveArgFunction extends FunctionMarker {
    Object apply5(Object first, Object second, Object third, Object fourth, Object fifth);
}
