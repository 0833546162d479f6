/*
 * Loads typefaces synchronously for a list of font queries and caches them in a 16-entry
 * BoundedCache, under a key built from each query's cacheId and the style. getFontSync checks the
 * cache, fetches font data on a miss, and turns the fetch outcome into a status code. It builds a
 * Typeface only when that status is 0 and stores a successful one under the key. A single-thread
 * executor, a lock object and a pending-request map are also created when the class loads.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    public static final BoundedCache cache = new BoundedCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final RequestMap pendingRequests;

    static {
        FontThreadFactory threadFactory = new FontThreadFactory();
        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Core size 0 with an unbounded deque means at most one worker thread runs. Idle threads
        // end after 10 000 ms, and allowCoreThreadTimeOut extends that timeout to core threads as
        // well.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, timeUnit, workQueue, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new RequestMap(0);
    }

    /**
     * Example: queries with cacheId "a" and "b" and style 2 give "a-2;b-2". An empty list gives an
     * empty string.
     */
    public static String buildCacheKey(int style, List list) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            FontQuery query = (FontQuery) list.get(index);
            sb.append(query.cacheId);
            sb.append("-");
            sb.append(style);
            if (index < list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Status codes: -1 when the package is not found, -2 when the fetch fails, and 1 when the
     * first entry array is null or empty. A negative entry code or a null Typeface gives -3;
     * otherwise the first non-zero entry code is returned.
     */
    public static FontLoadResult getFontSync(String key, Context context, List list, int style) {
        BoundedCache typefaceCache = cache;
        // Each beginSection is paired with Trace.endSection in a finally block, so the trace
        // sections stay balanced on every return path, early ones included.
        Tracing.beginSection("getFontSync");
        try {
            Typeface cached = (Typeface) typefaceCache.get(key);
            if (cached != null) {
                return new FontLoadResult(cached);
            }
            FetchResult result;
            try {
                result = FontFetcher.fetchFonts(context, list);
            } catch (PackageManager.NameNotFoundException e) {
                return new FontLoadResult(-1);
            }
            List fontLists = (List) result.value;
            boolean failed = result.isFailure;
            int status;
            if (failed) {
                status = -2;
            } else {
                // Only the first list of entries decides the status, even when several lists were
                // fetched.
                FontEntry[] entries = (FontEntry[]) fontLists.get(0);
                if (entries != null && entries.length != 0) {
                    // The first non-zero entry code decides; negative codes map to -3.
                    status = 0;
                    for (FontEntry entry : entries) {
                        int code = entry.resultCode;
                        if (code != 0) {
                            status = code < 0 ? -3 : code;
                            break;
                        }
                    }
                } else {
                    status = 1;
                }
            }
            if (status != 0) {
                return new FontLoadResult(status);
            }
            Typeface typeface = null;
            int sdk = Build.VERSION.SDK_INT;
            // When there is more than one font list and the API level is 29 or higher, the
            // fallback builder combines them all. Otherwise only the first list is turned into a
            // Typeface.
            if (fontLists.size() > 1 && sdk >= 29) {
                TypefaceBuilder impl = TypefaceFactory.IMPL;
                Tracing.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                try {
                    typeface = impl.createFromFontInfoWithFallback(context, fontLists, style);
                } finally {
                    Trace.endSection();
                }
            } else {
                FontEntry[] entries = (FontEntry[]) fontLists.get(0);
                TypefaceBuilder impl = TypefaceFactory.IMPL;
                Tracing.beginSection("TypefaceCompat.createFromFontInfo");
                try {
                    typeface = impl.createFromFontInfo(context, entries, style);
                } finally {
                    Trace.endSection();
                }
            }
            if (typeface != null) {
                // Only successful typefaces are cached, so a key that failed is fetched again on
                // the next call.
                typefaceCache.put(key, typeface);
                return new FontLoadResult(typeface);
            }
            return new FontLoadResult(-3);
        } finally {
            Trace.endSection();
        }
    }
}
