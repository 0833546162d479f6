/*
 * Creates a NamedConfig from a name and the codec's config, throwing NullPointerException first if
 * either argument is null.
 */
package unnamed;

public abstract class StateHolderFactory {
    public static final NamedConfig createNamed(JsonCodec jsonCodec, String name) {
        jsonCodec.getClass();
        name.getClass();
        JsonConfig config = jsonCodec.config;
        return new NamedConfig(name, config);
    }
}
