/*
 * Registers RegisteredModel into a schema chain that is sealed when the class initializes. It also
 * supplies a consumer whose accept never returns normally.
 */
package unnamed;

public final class ModelRegistration implements PairConsumer {
    public static final ModelRegistration INSTANCE = new ModelRegistration();

    @Override
    public final void accept(Object element, Object consumer) {
        if (element == null) {
            ConsumerTarget target = (ConsumerTarget) consumer;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The chain is built innermost first: seed 1 is bound, then tags 2 through 6 are each
        // followed by another bind, and the result is sealed once.
        Class cls = RegisteredModel.class;
        SchemaChain.seal(TypeBindings.bind(cls, SchemaChain.tagIndex(TypeBindings.bind(cls, SchemaChain.tagIndex(TypeBindings.bind(cls, SchemaChain.tagIndex(TypeBindings.bind(cls, SchemaChain.tagIndex(TypeBindings.bind(cls, SchemaChain.tagIndex(TypeBindings.bind(cls, new ModelSeed(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
