/*
 * A node element carrying a FlagTarget and an enabled flag. create builds a FlagNode with both
 * values, and update copies them onto an existing FlagNode. equals and hashCode both depend on
 * exactly these two values, so equal elements hash alike.
 */
package unnamed;

public final class FlagElement extends NodeElement {
    public final FlagTarget value;
    public final boolean enabled;

    public FlagElement(FlagTarget value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof FlagElement)) {
            return false;
        }
        FlagElement flagElement = (FlagElement) other;
        return EqualityChecks.areEqual(this.value, flagElement.value) && this.enabled == flagElement.enabled;
    }

    @Override
    public final ElementNode create() {
        FlagNode node = new FlagNode();
        node.value = this.value;
        node.enabled = this.enabled;
        return node;
    }

    @Override
    public final void update(ElementNode elementNode) {
        FlagNode node = (FlagNode) elementNode;
        node.value = this.value;
        node.enabled = this.enabled;
    }

    @Override
    public final int hashCode() {
        // value.hashCode() is called directly, so value must not be null here. The value's hash
        // times 31 is combined with false through HashCombiner, and then Boolean.hashCode(enabled)
        // is added.
        int hashC = HashCombiner.combineBoolean(this.value.hashCode() * 31, 31, false);
        return Boolean.hashCode(this.enabled) + hashC;
    }
}
