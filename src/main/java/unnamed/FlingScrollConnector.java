/*
 * Nested-scroll connection that, for source 1 while the fling handler still has speed, consumes a
 * clamped and curve-shaped part of the horizontal delta plus all of the vertical delta. It cancels
 * source-2 post-scrolls that leave horizontal delta, and reports a copied velocity after a fling.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FlingScrollConnector implements NestedScrollConnection {
  public final FlingScrollState state;
  public final LayoutDirection layoutDirection;

  public FlingScrollConnector(FlingScrollState state, LayoutDirection layoutDirection) {
    this.state = state;
    this.layoutDirection = layoutDirection;
  }

  @Override
  public long onPreScroll_OzD1aCk(long available, int source) {
    BaseScrollState state = this.state;
    DeliveryTarget target = state.deliveryTarget;

    // A zero long packs 0f in both halves, meaning nothing is consumed.
    if (source != 1) return 0;

    float vx = ((FlingHandler) target.handler).speed();
    if (!(Math.abs(vx) > 1e-06)) return 0;

    float dx = Float.intBitsToFloat((int) (available >> 32));
    float dy = Float.intBitsToFloat((int) (available & 0xFFFFFFFFL));
    if (!(Math.abs(dx) > 0)) return 0;

    Bounds bounds = state.bounds();

    float s = ((FlingHandler) target.handler).speed() * state.scale();
    float a = s;
    float b = s + (-Math.signum(((FlingHandler) target.handler).speed()) * (bounds.extent + bounds.gap));
    float lo = a, hi = b;
    // Orders the bounds so lo <= hi: speed 2, scale 10 and extent plus gap 50 give a = 20 and b =
    // -30, so lo = -30 and hi = 20.
    if (((FlingHandler) target.handler).speed() > 0) {
      // swap
      hi = a;
      lo = b;
    }

    float vel = MathUtil.clamp(dx, lo, hi);

    boolean rtl = layoutDirection == LayoutDirection.Rtl;
    DecayCurve curve = state.curve;
    // In LTR the curve is mirrored about the origin.
    float mag = rtl ? curve.apply(vel) : -curve.apply(-vel);

    long consumed = (long) Float.floatToRawIntBits(mag) << 32
        | (((long) Float.floatToRawIntBits(dy)) & 0xFFFFFFFFL);
    return consumed;
  }

  @Override
  public long onPostScroll_DzOQY0M(long consumed, long available, int source) {
    if (source == 2 && Float.intBitsToFloat((int) (available >> 32)) != 0) {
      throw new CancellationException("Scroll cancelled");
    }
    return 0;
  }

  @Override
  public Object onPostFling_RZ2iAVY(long consumedVelocity, long velocity, Continuation arg) {
    velocity = Velocity.copy(velocity, 0.0f, 0.0f, 1);
    return new Velocity(velocity);
  }
}
