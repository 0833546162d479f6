/*
 * Builds one SharedSpec at class initialization from a kind-25 factory, shared by every reader.
 */
package unnamed;

public abstract class SharedSpecHolder {
    public static final SharedSpec sharedSpec;

    static {
        SpecFactoryLambda specFactory = new SpecFactoryLambda((byte) 25);
        sharedSpec = new SharedSpec(specFactory, (byte) 1);
    }
}
