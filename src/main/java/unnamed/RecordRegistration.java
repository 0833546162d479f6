/*
 * Registers RegisteredRecord into a schema chain that is sealed when the class initializes. It
 * also supplies a consumer whose accept never returns normally.
 */
package unnamed;

public final class RecordRegistration implements PairConsumer {
    public static final RecordRegistration INSTANCE = new RecordRegistration();

    @Override
    public final void accept(Object first, Object second) {
        if (first == null) {
            ConsumerTarget target = (ConsumerTarget) second;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The chain is built innermost first: seed 1 is bound, then tags 2 through 8 are each
        // followed by a bind, eight binds in all, and the result is sealed.
        Class cls = RegisteredRecord.class;
        SchemaChain.seal(SchemaChain.bindType(cls, SchemaChain.tagSlot(SchemaChain.bindType(cls, SchemaChain.tagSlot(SchemaChain.bindType(cls, SchemaChain.tagSlot(SchemaChain.bindType(cls, SchemaChain.tagSlot(SchemaChain.bindType(cls, SchemaChain.tagSlot(SchemaChain.bindType(cls, SchemaChain.tagSlot(SchemaChain.bindType(cls, SchemaChain.tagSlot(SchemaChain.bindType(cls, new RecordSeed(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }
}
