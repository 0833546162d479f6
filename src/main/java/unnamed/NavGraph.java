/*
 * Holds child nodes in an iu1 built with this graph and resolves matches across the graph, its
 * children and its parent. b and matchWithChildren both give nodes.d the base match from super.b
 * and differ only in the flag and the node they exclude. matchRoute searches recursively by route
 * string. equals and hashCode both use the base node, nodes.e and every entry in nodes.g. toString
 * appends a description of the start destination.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class NavGraph extends bu1 implements Iterable, v81 {
    public static final int INVALID_ID;
    public final iu1 nodes;

    static {
        INVALID_ID = 0;
    }

    public NavGraph(ju1 navigator) {
        super(navigator);
        this.nodes = new iu1(this);
    }

    @Override
    public final au1 b(tf request) {
        return this.nodes.d(super.b(request), request, false, (NavGraph) this.nodes.f);
    }

    public final au1 matchWithChildren(tf request, bu1 excluded) {
        return this.nodes.d(super.b(request), request, true, excluded);
    }

    // Collects the best match from this graph, its children (except the excluded one) and, if asked, its parent.
    public final au1 matchRoute(String route, boolean searchParent, bu1 excluded) {
        iu1 nodes = this.nodes;
        NavGraph graph = (NavGraph) nodes.f;
        // The graph held in nodes.f does the search, and it also supplies both the child iteration
        // and the parent link.
        au1 ownMatch = graph.f.o(route);
        ArrayList matches = new ArrayList();
        Iterator it = graph.iterator();
        au1 parentMatch = null;
        while (true) {
            hu1 children = (hu1) it;
            if (!children.hasNext()) {
                break;
            }
            bu1 child = (bu1) children.next();
            // Children for which f61.b(child, excluded) holds are skipped; nested graphs recurse
            // with searchParent false, so a nested call never climbs upward.
            au1 match = !f61.b(child, excluded) ? child instanceof NavGraph ? ((NavGraph) child).matchRoute(route, false, graph) : child.f.o(route) : null;
            if (match != null) {
                matches.add(match);
            }
        }
        au1 childMatch = (au1) ow.F(matches);
        NavGraph parent = graph.g;
        // The parent is searched with this graph as excluded, so the parent does not walk back
        // down into it.
        if (parent != null && searchParent && !parent.equals(excluded)) {
            parentMatch = parent.matchRoute(route, true, graph);
        }
        // Each of the three candidates may be null; sg.l and ow.F reduce them to the single
        // result.
        return (au1) ow.F(sg.l(new au1[]{ownMatch, childMatch, parentMatch}));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof NavGraph) || !super.equals(other)) {
            return false;
        }
        iu1 nodes = this.nodes;
        int size = ((tv2) nodes.g).d();
        iu1 otherNodes = ((NavGraph) other).nodes;
        // Entry counts and nodes.e must match before the per-entry walk, which looks up each
        // destination in the other graph by destination.f.b.
        if (size != ((tv2) otherNodes.g).d() || nodes.e != otherNodes.e) {
            return false;
        }
        k20 destinations = (k20) pp2.b(new f0((tv2) nodes.g, (byte) 3));
        Iterator it = destinations.iterator();
        while (it.hasNext()) {
            bu1 destination = (bu1) it.next();
            if (!destination.equals(xg4.a((tv2) otherNodes.g, destination.f.b))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        iu1 nodes = this.nodes;
        int hash = nodes.e;
        tv2 entries = (tv2) nodes.g;
        int size = entries.d();
        for (int index = 0; index < size; index++) {
            int key = entries.b(index);
            // Each entry folds in its key and its node hash: with nodes.e 5 and one entry of key 2
            // and hash 7, the result is ((5*31)+2)*31+7 = 4874.
            hash = (((hash * 31) + key) * 31) + ((bu1) entries.e(index)).hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        return new hu1(this.nodes);
    }

    @Override
    public final String toString() {
        bu1 startDestination;
        StringBuilder sb = new StringBuilder(super.toString());
        iu1 nodes = this.nodes;
        String route = (String) nodes.i;
        // A null route, or one gx2.t accepts, skips the route lookup; if the lookup finds nothing,
        // the node stored under nodes.e is tried next.
        if (route == null || gx2.t(route)) {
            startDestination = null;
        } else {
            startDestination = nodes.b(route, true);
        }
        if (startDestination == null) {
            startDestination = nodes.a(nodes.e);
        }
        sb.append(" startDestination=");
        if (startDestination != null) {
            sb.append("{");
            sb.append(startDestination.toString());
            sb.append("}");
        } else {
            // Without a node, the text falls back to the route, then to nodes.h, then to nodes.e
            // in hex (255 prints as ff).
            String startRoute = (String) nodes.i;
            if (startRoute != null) {
                sb.append(startRoute);
            } else {
                String label = (String) nodes.h;
                if (label != null) {
                    sb.append(label);
                } else {
                    sb.append("" + Integer.toHexString(nodes.e));
                }
            }
        }
        return sb.toString();
    }
}
