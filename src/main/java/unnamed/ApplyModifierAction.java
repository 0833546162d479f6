/*
 * Coerces the stored distance with its unit through MathUtil.coerce and dispatches a
 * ModifierCommand of the result, unit and mode to the ModifierScope passed to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ApplyModifierAction implements Function1 {
  public final float distance;
  public final SizeUnit unit;
  public final byte mode;

  public ApplyModifierAction(float distance, SizeUnit unit, int mode) {
    this.distance = distance;
    this.unit = unit;
    // Keeps only the low eight bits of mode.
    this.mode = (byte) mode;
  }

  @Override
  public Object invoke(Object scope) {
    float res = ((Number) MathUtil.coerce(distance, unit)).floatValue();
    ModifierDispatch.dispatch((ModifierScope) scope, new ModifierCommand(res, unit, mode));
    return UnitValue.INSTANCE;
  }
}
