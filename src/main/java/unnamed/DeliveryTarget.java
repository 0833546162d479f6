/*
 * Sends a b20 result to the ei3 registered under key in the owner's j map. The b callback does not
 * deliver the result itself; it posts an fq wrapping this target and the result through the
 * owner's m.
 */
package unnamed;

public final class DeliveryTarget implements bk {

    public Object key;
    public Object queue;
    public Object owner;
    public Object listener;
    public boolean attached;
    public Object handler;

    public void notifyItem(b20 result) {
        ei3 target = (ei3) ((zw0) owner).j.get((bf) key);
        // If nothing is registered for key, the result is dropped without any error.
        if (target != null) {
            target.p(result);
        }
    }

    @Override
    public void b(final b20 result) {
        ((zw0) owner).m.post(new fq((byte) 4, this, result, false));
    }
}
