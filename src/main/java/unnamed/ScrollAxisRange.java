/*
 * Holds suppliers for the current and maximum scroll values and a reverse flag. toString calls
 * both suppliers, so each string shows the values at that moment and runs each supplier once per
 * call.
 */
package unnamed;

public final class ScrollAxisRange {
    public final NoArgFunction value;
    public final NoArgFunction maxValue;
    public final boolean reverseScrolling;

    public ScrollAxisRange(NoArgFunction value, NoArgFunction maxValue, boolean reverseScrolling) {
        this.value = value;
        this.maxValue = maxValue;
        this.reverseScrolling = reverseScrolling;
    }

    @Override
    public final String toString() {
        Object currentValue = this.value.invoke();
        Object currentMaxValue = this.maxValue.invoke();
        StringBuilder sb = new StringBuilder("ScrollAxisRange(value=");
        sb.append(currentValue);
        sb.append(", maxValue=");
        sb.append(currentMaxValue);
        sb.append(", reverseScrolling=");
        // HashCombiner.appendWithSuffix appends the boolean and the closing parenthesis and
        // returns the finished string.
        return HashCombiner.appendWithSuffix(sb, this.reverseScrolling, ")");
    }
}
