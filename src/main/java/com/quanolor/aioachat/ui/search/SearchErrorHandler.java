/*
 * Function1 adapter that casts its argument to Throwable and returns onError's result for it.
 */
package com.quanolor.aioachat.ui.search;

import kotlin.jvm.functions.Function1;

public final class SearchErrorHandler implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return GlobalSearchViewModel$search$1.onError((Throwable) obj);
    }
}
