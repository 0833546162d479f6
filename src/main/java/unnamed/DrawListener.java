/*
 * Event listener with a single dispatch method that receives each Event.
 */
package unnamed;

public interface DrawListener extends EventListener {

    public void dispatch(Event event);
}
