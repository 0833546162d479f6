/*
 * Resolves a request given a hints map, declaring three failure types, and offers reset.
 */
package unnamed;

import java.util.Map;

public interface Resolver {
    public Resolution resolve(ResolveRequest request, Map hints) throws ResolveFailure, FetchFailure, ParseFailure;

    public void reset();
}
