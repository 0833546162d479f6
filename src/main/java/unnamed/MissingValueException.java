/*
 * Unsupported-operation failure holding the absent ValueKey, reported as "Missing " plus that key.
 */
package unnamed;

public final class MissingValueException extends UnsupportedOperationException {
  public final ValueKey missing;

  public MissingValueException(ValueKey key) {
    missing = key;
  }

  @Override
  public String getMessage() {
    return "Missing " + missing;
  }
}
