/*
 * Gathers filter items from a node's FILTERS traversal into a FilterCollector, then copies them
 * into a fresh vector while applying the collector's predicates and tidying separators. The
 * filtering loop reads the collector's filters and predicates vectors directly, so it must run
 * only after NodeTraversal.visit has returned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** Builds a filter list from the filters collected under a node. */
public abstract class FilterListBuilder {

    /**
     * Collects the filters under the node, skipping leading separators, repeated separators and
     * filters rejected by a predicate, then drops a trailing separator.
     */
    public static final FilterList buildFilterList(UiNode node) {
        FilterCollector filterListBuilder = new FilterCollector();
        FunctionRef addFilter = new FunctionRef(1, filterListBuilder, FilterCollector.class, "addFilter",
                "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, (byte) 5);
        FilterVisitor fn = new FilterVisitor(filterListBuilder, (byte) 20);
        FilterVisitor fn0 = new FilterVisitor(fn, addFilter);
        NodeTraversal.visit(node, TraversalKeys.FILTERS, fn0);
        ObjectVector resultList = new ObjectVector();
        ObjectVector list = filterListBuilder.filters;
        Object[] content = list.content;
        int items = list.size;
        boolean leading = true;
        FilterItem lastNode = null;
        FilterSeparator separator = FilterSeparator.SEPARATOR;
        // Example: with every predicate passing, [sep, A, sep, sep, B, sep] becomes [A, sep, B,
        // sep] in the loop. Removing the trailing separator afterwards leaves [A, sep, B].
        for (int i = 0; i < items; i++) {
            FilterItem filter = (FilterItem) content[i];
            if (leading && filter == separator) {
                continue;
            }
            boolean accepted = true;
            if (filter == separator) {
                // lastNode changes only when an item is accepted, so a separator that follows a
                // rejected filter is compared with the last item that was kept.
                accepted = lastNode != separator;
            } else {
                ObjectVector predicates = filterListBuilder.predicates;
                Object[] checks = predicates.content;
                int count = predicates.size;
                for (int j = 0; j < count; j++) {
                    // A filter is kept only if every predicate returns true, and the first false
                    // ends the check. With no predicates, every filter passes.
                    if (!(Boolean) ((Function1) checks[j]).invoke(filter)) {
                        accepted = false;
                        break;
                    }
                }
            }
            if (accepted) {
                resultList.add(filter);
                lastNode = filter;
            }
            // Any item other than a leading separator clears leading, even a rejected filter. So
            // if the first filter is rejected, a separator after it is kept and can start the
            // result.
            leading = false;
        }
        FilterItem lastElement = (FilterItem) (!resultList.isEmpty() ? resultList.content[resultList.size - 1] : null);
        if (lastElement == separator) {
            resultList.removeAt(resultList.size - 1);
        }
        VectorListView view = resultList.listView;
        // The list view is created once and cached on the vector, so later reads of that vector
        // reuse the same view.
        if (view == null) {
            view = new VectorListView(resultList, (byte) 0);
            resultList.listView = view;
        }
        return new FilterList(view);
    }
}
