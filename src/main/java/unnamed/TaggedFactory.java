/*
 * Bundles many unrelated behaviours into one class; a byte tag picks the branch that apply, get,
 * registerTypeAdapters and toString take, while the other methods ignore it. Shared instances for
 * several tags are built eagerly, and ensureInstance creates a tag-0 default on first demand under
 * the class monitor. Static helpers build typefaces and a u13 colour set cached on the scheme
 * object. Two composable renderers record per-argument change bits, ask the composer whether to
 * skip, and leave an n12 or m12 object holding their arguments in the current scope. The remaining
 * methods measure window bounds, read package signatures and font files, bind and unbind services
 * with a stopped-package check, or return fixed values for native processing entry points.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.Display;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaggedFactory implements um, pf2, ai2, gu2, dg, fg, kb2, he3, z72, wv, kj3, fi0, q73 {
    /** Selects which of the merged behaviours this instance provides. */
    public final byte tag;
    /**
     * Shared instances, one per tag, each built through the two-argument constructor, so only tag
     * is set on them.
     */
    public static final TaggedFactory tag8Instance = new TaggedFactory((byte) 8, false);
    public static final TaggedFactory tag7Instance = new TaggedFactory((byte) 7, false);
    public static final TaggedFactory tag3Instance = new TaggedFactory((byte) 3, false);
    public static final Object lock = new Object();
    public static final TaggedFactory tag1Instance = new TaggedFactory((byte) 1, false);
    public static volatile TaggedFactory lazyInstance = null;
    /**
     * Stays null until ensureInstance runs; that method is the only shown code that assigns it.
     */
    public static TaggedFactory defaultInstance = null;
    public static final TaggedFactory tag4Instance = new TaggedFactory((byte) 4, false);
    public static final TaggedFactory tag5Instance = new TaggedFactory((byte) 5, false);
    public static final TaggedFactory tag6Instance = new TaggedFactory((byte) 6, false);
    public static final TaggedFactory tag10Instance = new TaggedFactory((byte) 10, false);
    public static final TaggedFactory tag11Instance = new TaggedFactory((byte) 11, false);
    /**
     * Unlike its neighbours, this shared field holds a vg1 built with tag 23, not a TaggedFactory.
     */
    public static final vg1 tag23Instance = new vg1((byte) 23);

    /**
     * Stores the tag that apply, get, registerTypeAdapters and toString switch on.
     */
    public TaggedFactory(byte b) {
        this.tag = b;
        switch (b) {
            case 16:
                new ArrayList();
                new HashMap();
                return;
            default:
                new ConcurrentHashMap();
                return;
        }
    }

    /**
     * Builds a Typeface from a family name, a weight and a style flag i, where only i == 1 selects
     * italic. Plain cases with no family name return the platform's shared default faces, so no
     * new Typeface is created for them.
     */
    public static Typeface createTypeface(String str, ot0 weight, int i) {
        Typeface typeface;
        // The shortcut needs all three: i is 0, f61.b matches the weight to ot0.g, and the name is
        // null or empty. If any one differs, the general path below runs.
        if (i == 0 && f61.b(weight, ot0.g) && (str == null || str.length() == 0)) {
            return Typeface.DEFAULT;
        }
        if (i == 0 && f61.b(weight, ot0.j) && (str == null || str.length() == 0)) {
            return Typeface.DEFAULT_BOLD;
        }
        // A null name falls back to Typeface.DEFAULT. An empty but non-null name that missed the
        // shortcuts still goes through Typeface.create with style 0.
        if (str == null) {
            typeface = Typeface.DEFAULT;
        } else {
            typeface = Typeface.create(str, 0);
        }
        // Uses the weight's e value as the numeric weight and italic = (i == 1). Example: a null
        // name, weight ot0.j and i = 1 skips both shortcuts and returns Typeface.create(DEFAULT,
        // ot0.j.e, true).
        return Typeface.create(typeface, weight.e, i == 1);
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one tag-0 instance;
     * later calls leave the existing one in place.
     */
    public static synchronized void ensureInstance() {
        if (defaultInstance == null) {
            defaultInstance = new TaggedFactory((byte) 0, false);
        }
    }

    /**
     * Returns the u13 cached in scheme.i0, building it on first use. On later calls it rebuilds
     * the cached value only when the value read from q43.a through the composer no longer matches
     * its k field. Every branch opens a group with a0 and closes it with p(false), each with its
     * own key, so the composer sees a distinct group per branch.
     */
    public static u13 obtainCachedColors(ax scheme, UiComposer composer) {
        u13 cached = scheme.i0;
        if (cached == null) {
            wv0 composerImpl = (wv0) composer;
            composerImpl.a0(390452338);
            composerImpl.p(false);
            // With no cached value this branch only emits its empty group; the null sends control
            // into the build branch below.
            cached = null;
        } else {
            wv0 composerImpl = (wv0) composer;
            composerImpl.a0(390452339);
            p43 selectionColors = (p43) composerImpl.j(q43.a);
            // When the current q43.a value differs from the one stored in the cache, u13.b derives
            // a replacement, which is written back so later calls compare against it.
            if (!f61.b(cached.k, selectionColors)) {
                cached = u13.b(cached, selectionColors);
                scheme.i0 = cached;
            }
            composerImpl.p(false);
        }
        if (cached == null) {
            wv0 composerImpl = (wv0) composer;
            composerImpl.a0(-1788321191);
            // Most slots are scheme colours looked up by cx.b with a yb4 key. Some are passed
            // through vw.b with 0.38 or 0.12, and four slots take the fixed vw.h. The q43.a value
            // is read from the composer at build time, which matches what the refresh check above
            // compares against.
            u13 created = new u13(cx.b(scheme, yb4.p), cx.b(scheme, yb4.v), vw.b(0.38f, cx.b(scheme, yb4.c)),
                    cx.b(scheme, yb4.j), vw.h, vw.h, vw.h, vw.h, cx.b(scheme, yb4.a), cx.b(scheme, yb4.i),
                    (p43) composerImpl.j(q43.a), cx.b(scheme, yb4.s), cx.b(scheme, yb4.B),
                    vw.b(0.12f, cx.b(scheme, yb4.f)), cx.b(scheme, yb4.m), cx.b(scheme, yb4.r),
                    cx.b(scheme, yb4.A), vw.b(0.38f, cx.b(scheme, yb4.e)), cx.b(scheme, yb4.l),
                    cx.b(scheme, yb4.u), cx.b(scheme, yb4.D), vw.b(0.38f, cx.b(scheme, yb4.h)),
                    cx.b(scheme, yb4.o), cx.b(scheme, yb4.q), cx.b(scheme, yb4.z),
                    vw.b(0.38f, cx.b(scheme, yb4.d)), cx.b(scheme, yb4.k), cx.b(scheme, yb4.w),
                    cx.b(scheme, yb4.w), vw.b(0.38f, cx.b(scheme, yb4.c)), cx.b(scheme, yb4.w),
                    cx.b(scheme, yb4.t), cx.b(scheme, yb4.C), vw.b(0.38f, cx.b(scheme, yb4.g)),
                    cx.b(scheme, yb4.n), cx.b(scheme, yb4.x), cx.b(scheme, yb4.x),
                    vw.b(0.38f, cx.b(scheme, yb4.x)), cx.b(scheme, yb4.x), cx.b(scheme, yb4.y),
                    cx.b(scheme, yb4.y), vw.b(0.38f, cx.b(scheme, yb4.y)), cx.b(scheme, yb4.y));
            // Caching on the scheme means each later call on the same scheme takes the cheaper
            // branch above.
            scheme.i0 = created;
            composerImpl.p(false);
            return created;
        }
        wv0 composerImpl = (wv0) composer;
        composerImpl.a0(-1788515437);
        composerImpl.p(false);
        return cached;
    }

    /**
     * Both directions delegate to a44.b. The final flag is false only for aa1.Ltr, so any other
     * direction gets the reversed placement.
     */
    @Override
    public void arrangeHorizontally(mc0 density, int totalSize, int[] sizes, aa1 layoutDirection, int[] outPositions) {
        if (layoutDirection == aa1.Ltr) {
            a44.b(totalSize, sizes, outPositions, false);
            return;
        }
        a44.b(totalSize, sizes, outPositions, true);
    }

    /**
     * Vertical placement never reverses, and density is not used.
     */
    @Override
    public void arrangeVertically(mc0 density, int totalSize, int[] sizes, int[] outPositions) {
        a44.b(totalSize, sizes, outPositions, false);
    }

    /**
     * Tag 7 turns a Cursor into a list of di entries. Every other tag treats the input as a byte
     * array and returns it unchanged.
     */
    @Override
    public Object apply(Object input) {
        switch (this.tag) {
            case 7:
                Cursor cursor = (Cursor) input;
                sk0 mapping = ci2.i;
                ArrayList arrayList = new ArrayList();
                // Reads column 1 as the backend name, column 2 as an int priority and column 3 as
                // an optional Base64 string, one di per row until the cursor is exhausted.
                while (cursor.moveToNext()) {
                    String string = cursor.getString(1);
                    if (string == null) {
                        // A null name in any row abandons the whole result: after vg1.p, the
                        // method returns null rather than a partial list.
                        vg1.p("Null backendName");
                        return null;
                    }
                    // ba2.b maps the stored int to an aa2 priority.
                    aa2 priority = ba2.b(cursor.getInt(2));
                    String string2 = cursor.getString(3);
                    // A null column 3 stays null; otherwise Base64.decode with flag 0 (the DEFAULT
                    // flag) turns the text back into bytes.
                    arrayList.add(new di(string, string2 == null ? null : Base64.decode(string2, 0), priority));
                }
                return arrayList;
            default:
                return (byte[]) input;
        }
    }

    /**
     * Several interface methods are no-ops or fixed answers: release, close, start and
     * waitUntilIdle do nothing, stop returns true, getFloatValue returns 0 and getIntrinsicSize
     * returns 0 whatever their arguments.
     */
    @Override
    public void release() {
    }

    @Override
    public void close(long handle, long first, long second, long third, long fourth) {
    }

    /**
     * Goes through the same path as a family without a name, so the first two shortcuts in
     * createTypeface can apply.
     */
    @Override
    public Typeface createTypefaceForStyle(ot0 weight, int i) {
        return createTypeface(null, weight, i);
    }

    @Override
    public Typeface createTypefaceFromFamily(ew0 family, ot0 weight, int i) {
        // Uses the family's d field as the name for Typeface.create.
        return createTypeface(family.d, weight, i);
    }

    @Override
    public long elapsedRealtimeMillis() {
        // SystemClock.elapsedRealtime counts milliseconds since boot, including deep sleep, so it
        // is not affected by wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public float getFloatValue() {
        return 0.0f;
    }

    @Override
    public int getIconResId() {
        // Returns one fixed resource identifier whatever the tag.
        return 2131230935;
    }

    @Override
    public int getIntrinsicSize(int first, int second, int third, int fourth) {
        return 0;
    }

    /**
     * Starts from Display.getRectSize and, outside multi-window mode, adds the navigation bar
     * height back on whichever edge makes the rectangle reach the display's real size. Bottom is
     * checked before right.
     */
    @Override
    public Rect getUsableWindowRect(Activity activity) {
        Rect rect = new Rect();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        defaultDisplay.getRectSize(rect);
        // In multi-window mode the app-area rectangle is returned as measured, with no navigation
        // bar adjustment.
        if (activity.isInMultiWindowMode()) {
            return rect;
        }
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        Resources resources = activity.getResources();
        // Looks up the platform's navigation_bar_height dimension by name. If it is missing, the
        // identifier is 0 and the height stays 0.
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int dimensionPixelSize = 0;
        if (identifier > 0) {
            dimensionPixelSize = resources.getDimensionPixelSize(identifier);
        }
        int bottom = rect.bottom + dimensionPixelSize;
        // Example: a real size of 1080x2400, a rect bottom of 2274 and a bar of 126 give 2400, so
        // only the bottom is extended. The right edge is then never tried.
        if (bottom == point.y) {
            rect.bottom = bottom;
            return rect;
        }
        // Tried only when the bottom check fails, for a bar along the side. If neither sum matches
        // the real size, the rect is returned unchanged.
        int right = rect.right + dimensionPixelSize;
        if (right == point.x) {
            rect.right = right;
        }
        return rect;
    }

    /**
     * Tag 15 returns an li2 backed by a new single-thread executor, so each call creates a new
     * thread pool. Other tags build a bi from a pj5 and a per-priority map of ci settings.
     */
    @Override
    public Object get() {
        switch (this.tag) {
            case 15:
                return new li2(Executors.newSingleThreadExecutor());
            default:
                pj5 delegate = new pj5((byte) 24);
                HashMap hashMap = new HashMap();
                Set noFlags = Collections.EMPTY_SET;
                bi result = null;
                if (noFlags != null) {
                    // DEFAULT gets ci(30000, 86400000) with no flags, and HIGHEST, below, gets
                    // ci(1000, 86400000) with no flags.
                    ci defaultConfig = new ci(30000L, 86400000L, noFlags);
                    aa2 defaultPriority = aa2.DEFAULT;
                    hashMap.put(defaultPriority, defaultConfig);
                    if (noFlags != null) {
                        ci highestConfig = new ci(1000L, 86400000L, noFlags);
                        aa2 highestPriority = aa2.HIGHEST;
                        hashMap.put(highestPriority, highestConfig);
                        if (noFlags != null) {
                            // VERY_LOW is the only entry with a flag set; it holds
                            // NETWORK_UNMETERED and DEVICE_IDLE in an unmodifiable set.
                            dk2[] flags = {dk2.NETWORK_UNMETERED, dk2.DEVICE_IDLE};
                            Set veryLowFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(flags)));
                            if (veryLowFlags != null) {
                                ci veryLowConfig = new ci(86400000L, 86400000L, veryLowFlags);
                                aa2 veryLowPriority = aa2.VERY_LOW;
                                hashMap.put(veryLowPriority, veryLowConfig);
                                // The map holds three keys, so bi is built only if aa2 has no more
                                // than three constants. Otherwise CoroutineErrors.h is called and,
                                // if it returns, the method returns null.
                                if (hashMap.keySet().size() < aa2.values().length) {
                                    CoroutineErrors.h("Not all priorities have been configured");
                                } else {
                                    new HashMap();
                                    result = new bi(delegate, hashMap);
                                }
                            } else {
                                vg1.p("Null flags");
                            }
                        } else {
                            vg1.p("Null flags");
                        }
                    } else {
                        vg1.p("Null flags");
                    }
                } else {
                    vg1.p("Null flags");
                }
                return result;
        }
    }

    /**
     * The native-style entry points initialize, initializeFrameBufferReleaseCallback,
     * initializeFrameManager, initializeIsolationCallback and initializeResultsCallback all return
     * 1 without reading their arguments.
     */
    @Override
    public long initialize(byte[] buffer, long handle, long first, long second, long third, long fourth) {
        return 1L;
    }

    @Override
    public long initializeFrameBufferReleaseCallback(long handle) {
        return 1L;
    }

    @Override
    public long initializeFrameManager() {
        return 1L;
    }

    @Override
    public long initializeIsolationCallback() {
        return 1L;
    }

    @Override
    public long initializeResultsCallback() {
        return 1L;
    }

    /**
     * Registers a fixed set of class-to-adapter pairs on config through config.a. Tag 10 gets one
     * list and every other tag gets a different one. Each pair uses the adapter's static a field,
     * except a few entries that use an instance or INSTANCE field.
     */
    public void registerTypeAdapters(rk0 config) {
        switch (this.tag) {
            // The tag-10 list, registered in this exact order.
            case 10:
                config.a(jn5.class, uu4.a);
                config.a(hy5.class, uc5.a);
                config.a(yn5.class, zu4.a);
                config.a(uo5.class, jv4.a);
                config.a(lo5.class, ev4.a);
                config.a(po5.class, ov4.a);
                config.a(gi5.class, po4.a);
                config.a(ci5.class, ko4.a);
                config.a(gl5.class, ss4.a);
                config.a(tw5.class, r95.a);
                config.a(xh5.class, fo4.a);
                config.a(th5.class, ao4.a);
                config.a(cs5.class, z15.a);
                config.a(s06.class, hr4.a);
                config.a(sk5.class, yr4.a);
                config.a(kk5.class, cr4.a);
                config.a(es5.class, e25.a);
                config.a(kw5.class, c95.a);
                config.a(nw5.class, h95.a);
                config.a(hw5.class, x85.a);
                config.a(gp5.class, sw4.a);
                config.a(p06.class, xk4.a);
                config.a(jp5.class, ax4.a);
                config.a(zs5.class, r35.a);
                config.a(gt5.class, f45.a);
                config.a(et5.class, b45.a);
                config.a(bt5.class, w35.a);
                config.a(gu5.class, t55.a);
                config.a(ju5.class, x55.a);
                config.a(pu5.class, f65.a);
                config.a(mu5.class, b65.a);
                config.a(dp5.class, nw4.a);
                config.a(su5.class, o65.a);
                config.a(vu5.class, s65.a);
                config.a(yu5.class, w65.a);
                config.a(bv5.class, b75.a);
                config.a(mv5.class, o75.a);
                config.a(jv5.class, t75.a);
                config.a(du5.class, d55.a);
                config.a(xl5.class, rt4.a);
                config.a(xt5.class, m55.a);
                config.a(ut5.class, i55.a);
                config.a(au5.class, q55.a);
                config.a(qw5.class, m95.a);
                config.a(cz5.class, yd5.a);
                config.a(uf5.class, ul4.a);
                config.a(lf5.class, kl4.a);
                config.a(gf5.class, gl4.a);
                config.a(qf5.class, pl4.a);
                config.a(bg5.class, em4.a);
                config.a(xf5.class, zl4.a);
                config.a(ig5.class, jm4.a);
                config.a(mg5.class, om4.a);
                config.a(qg5.class, wm4.a);
                config.a(vg5.class, bn4.a);
                config.a(ah5.class, gn4.a);
                config.a(gc4.class, fk4.a);
                config.a(nc4.class, pk4.a);
                config.a(kc4.class, kk4.a);
                config.a(rl5.class, ht4.a);
                config.a(si5.class, uo4.a);
                config.a(r64.class, yc4.a);
                config.a(n64.class, bd4.a);
                config.a(ek5.class, sq4.a);
                config.a(y64.class, fd4.a);
                config.a(u64.class, jd4.a);
                config.a(q84.class, mf4.a);
                config.a(m84.class, rf4.a);
                config.a(e74.class, od4.a);
                config.a(b74.class, td4.a);
                config.a(u94.class, qg4.a);
                config.a(q94.class, vg4.a);
                config.a(ka4.class, kh4.a);
                config.a(ha4.class, ph4.a);
                config.a(cc4.class, vj4.a);
                config.a(yb4.class, ak4.a);
                config.a(qa4.class, xh4.a);
                config.a(na4.class, ci4.a);
                config.a(ya4.class, hi4.a);
                config.a(va4.class, mi4.a);
                config.a(a06.class, ga5.a);
                config.a(fz5.class, zo4.a);
                config.a(rz5.class, iw4.a);
                config.a(oz5.class, dw4.a);
                config.a(iz5.class, mr4.a);
                config.a(xz5.class, ba5.a);
                config.a(uz5.class, w95.a);
                config.a(d06.class, M54Registrar.a);
                config.a(lz5.class, xs4.a);
                config.a(m06.class, ie5.a);
                config.a(j06.class, ne5.a);
                config.a(g06.class, de5.a);
                config.a(zw5.class, va5.a);
                config.a(jl5.class, ct4.a);
                config.a(hm5.class, wt4.a);
                config.a(bf5.class, bl4.a);
                config.a(wk5.class, ds4.a);
                config.a(ul5.class, mt4.a);
                config.a(hk5.class, xq4.a);
                config.a(bj5.class, jp4.a);
                config.a(fj5.class, op4.a);
                config.a(wi5.class, ep4.a);
                config.a(kj5.class, tp4.a);
                config.a(ap5.class, yv4.a);
                config.a(xo5.class, tv4.a);
                config.a(j64.class, rc4.a);
                config.a(qy5.class, jd5.a);
                config.a(zy5.class, td5.a);
                config.a(ty5.class, od5.a);
                config.a(we5.class, tk4.a);
                config.a(oh5.class, vn4.a);
                config.a(jh5.class, qn4.a);
                config.a(fh5.class, ln4.a);
                config.a(ur5.class, k15.a);
                config.a(as5.class, u15.a);
                config.a(xr5.class, o15.a);
                config.a(j84.class, cf4.a);
                config.a(g84.class, hf4.a);
                config.a(hs5.class, j25.a);
                config.a(ms5.class, x25.a);
                config.a(js5.class, n25.a);
                config.a(hx2.class, s25.a);
                config.a(c94.class, wf4.a);
                config.a(y84.class, bg4.a);
                config.a(ox5.class, wb5.a);
                config.a(lx5.class, sb5.a);
                config.a(ky5.class, zc5.a);
                config.a(ny5.class, ed5.a);
                config.a(jt5.class, k45.a);
                config.a(rt5.class, y45.a);
                config.a(lt5.class, o45.a);
                config.a(ot5.class, t45.a);
                config.a(cl5.class, ns4.a);
                config.a(ca4.class, ah4.a);
                config.a(y94.class, fh4.a);
                config.a(zk5.class, is4.a);
                config.a(pk5.class, rr4.a);
                config.a(os5.class, c35.a);
                config.a(ts5.class, m35.a);
                config.a(qs5.class, h35.a);
                config.a(l94.class, gg4.a);
                config.a(g94.class, lg4.a);
                config.a(vq5.class, oz4.a);
                config.a(xq5.class, tz4.a);
                config.a(zq5.class, yz4.a);
                config.a(v74.class, ie4.a);
                config.a(r74.class, ne4.a);
                config.a(oq5.class, bz4.a);
                config.a(qq5.class, fz4.a);
                config.a(tq5.class, jz4.a);
                config.a(n74.class, yd4.a);
                config.a(j74.class, de4.a);
                config.a(dq2.class, d05.a);
                config.a(cr5.class, h05.a);
                config.a(fr5.class, l05.a);
                config.a(ir5.class, q05.a);
                config.a(c84.class, se4.a);
                config.a(z74.class, xe4.a);
                config.a(fx5.class, ab5.a);
                config.a(cx5.class, fb5.a);
                config.a(jm5.class, au4.a);
                config.a(qm5.class, ku4.a);
                config.a(mm5.class, ClassSerializerC.a);
                config.a(um5.class, pu4.a);
                config.a(pv5.class, y75.a);
                config.a(sv5.class, d85.a);
                config.a(mb4.class, bj4.a);
                config.a(jb4.class, gj4.a);
                config.a(rx5.class, ac5.a);
                config.a(dv5.class, f75.a);
                config.a(gv5.class, k75.a);
                config.a(gb4.class, ri4.a);
                config.a(cb4.class, wi4.a);
                config.a(ix5.class, nb5.a);
                config.a(mq5.class, jx4.a);
                config.a(iq5.class, wy4.a);
                config.a(zp5.class, hy4.a);
                config.a(wp5.class, cy4.a);
                config.a(cq5.class, my4.a);
                config.a(fq5.class, ry4.a);
                config.a(up5.class, xx4.a);
                config.a(mp5.class, fx4.a);
                config.a(sp5.class, sx4.a);
                config.a(pp5.class, ox4.a);
                config.a(or5.class, a15.a);
                config.a(xj5.class, iq4.a);
                config.a(lr5.class, v05.a);
                config.a(rr5.class, f15.a);
                config.a(tj5.class, dq4.a);
                config.a(ak5.class, nq4.a);
                config.a(ww5.class, qa5.a);
                config.a(yv5.class, i85.a);
                config.a(ay5.class, pc5.a);
                config.a(ew5.class, s85.a);
                config.a(bw5.class, n85.a);
                config.a(ux5.class, fc5.a);
                config.a(ub4.class, lj4.a);
                config.a(qb4.class, qj4.a);
                // The last two tag-10 entries are registered just before return; nothing else runs
                // after them.
                config.a(xx5.class, UnitCastChecker.instance);
                config.a(al1.class, yp4.a);
                return;
            // Any tag other than 10 registers this second list.
            default:
                config.a(ps5.class, j45.a);
                config.a(b36.class, il5.a);
                config.a(ss5.class, n45.a);
                config.a(dt5.class, x45.a);
                config.a(ys5.class, s45.a);
                config.a(at5.class, c55.a);
                config.a(qo5.class, ly4.a);
                config.a(oo5.class, gy4.a);
                config.a(SelectionState.class, i25.a);
                config.a(a26.class, aj5.a);
                config.a(mo5.class, by4.a);
                config.a(ko5.class, wx4.a);
                config.a(vw5.class, mb5.a);
                config.a(q46.class, z05.a);
                config.a(sq5.class, n15.a);
                config.a(NodeTraverser.class, u05.a);
                config.a(yw5.class, rb5.a);
                config.a(m16.class, ni5.a);
                config.a(w16.class, ri5.a);
                config.a(g16.class, ji5.a);
                config.a(PanelRenderer.class, a65.a);
                config.a(o46.class, tu4.a);
                config.a(qt5.class, e65.a);
                config.a(wx5.class, dd5.a);
                config.a(dy5.class, sd5.a);
                config.a(cy5.class, nd5.a);
                config.a(zx5.class, id5.a);
                config.a(hz5.class, kf5.a);
                config.a(kz5.class, pf5.a);
                config.a(qz5.class, wf5.a);
                config.a(nz5.class, tf5.a);
                config.a(kt5.class, w55.a);
                config.a(tz5.class, ag5.a);
                config.a(wz5.class, hg5.a);
                config.a(zz5.class, lg5.a);
                config.a(c06.class, pg5.a);
                config.a(o06.class, eh5.a);
                config.a(l06.class, ih5.a);
                config.a(ez5.class, re5.a);
                config.a(qr5.class, g35.a);
                config.a(yy5.class, af5.a);
                config.a(sy5.class, ve5.a);
                config.a(bz5.class, ff5.a);
                // Jc4Registration.INSTANCE is passed here, where most entries use an a field.
                config.a(y16.class, Jc4Registration.INSTANCE);
                config.a(n36.class, yl5.a);
                config.a(en5.class, sv4.a);
                config.a(wm5.class, iv4.a);
                config.a(tm5.class, dv4.a);
                config.a(an5.class, nv4.a);
                config.a(in5.class, cw4.a);
                config.a(fn5.class, xv4.a);
                config.a(ln5.class, hw4.a);
                config.a(sn5.class, mw4.a);
                config.a(un5.class, rw4.a);
                config.a(xn5.class, zw4.a);
                config.a(ao5.class, ex4.a);
                config.a(tl4.class, zt4.a);
                config.a(dm4.class, ju4.a);
                config.a(yl4.class, ReflectionAdapter.a);
                config.a(kr5.class, w25.a);
                config.a(to5.class, qy4.a);
                config.a(xd4.class, nm4.a);
                config.a(sd4.class, vm4.a);
                config.a(yp5.class, k05.a);
                config.a(he4.class, an4.a);
                config.a(ce4.class, fn4.a);
                config.a(pg4.class, ip4.a);
                config.a(kg4.class, np4.a);
                config.a(re4.class, kn4.a);
                config.a(me4.class, pn4.a);
                config.a(wh4.class, mq4.a);
                config.a(ColorTokens.class, rq4.a);
                config.a(qi4.class, gr4.a);
                config.a(li4.class, lr4.a);
                config.a(ol4.class, qt4.a);
                config.a(fl4.class, vt4.a);
                config.a(aj4.class, qr4.a);
                config.a(vi4.class, xr4.a);
                config.a(kj4.class, cs4.a);
                config.a(fj4.class, hs4.a);
                config.a(e46.class, oj5.a);
                config.a(s36.class, vy4.a);
                config.a(y36.class, s55.a);
                config.a(x36.class, p55.a);
                config.a(u36.class, e15.a);
                config.a(c46.class, jj5.a);
                config.a(a46.class, ej5.a);
                config.a(g46.class, sj5.a);
                config.a(w36.class, m25.a);
                config.a(m46.class, cm5.a);
                config.a(k46.class, gm5.a);
                config.a(i46.class, bm5.a);
                config.a(d26.class, zj5.a);
                config.a(hr5.class, r25.a);
                config.a(tr5.class, l35.a);
                config.a(pm5.class, yu4.a);
                config.a(uq5.class, t15.a);
                config.a(nr5.class, b35.a);
                config.a(bq5.class, p05.a);
                config.a(zo5.class, ez4.a);
                config.a(cp5.class, iz4.a);
                config.a(wo5.class, az4.a);
                config.a(fp5.class, nz4.a);
                config.a(it5.class, l55.a);
                config.a(ft5.class, h55.a);
                config.a(nd4.class, im4.a);
                config.a(h36.class, ql5.a);
                config.a(l36.class, wl5.a);
                config.a(j36.class, tl5.a);
                config.a(lm5.class, ou4.a);
                config.a(ho5.class, rx4.a);
                config.a(fo5.class, nx4.a);
                config.a(co5.class, ix4.a);
                config.a(mw5.class, ua5.a);
                // SingletonConsumer.INSTANCE is passed here, where most entries use an a field.
                config.a(sw5.class, SingletonConsumer.INSTANCE);
                config.a(pw5.class, za5.a);
                config.a(fg4.class, yo4.a);
                config.a(ag4.class, dp4.a);
                config.a(bx5.class, vb5.a);
                config.a(kx5.class, jc5.a);
                config.a(ex5.class, zb5.a);
                config.a(hx5.class, ec5.a);
                config.a(zg4.class, sp4.a);
                config.a(ug4.class, xp4.a);
                config.a(n26.class, rk5.a);
                config.a(l26.class, ok5.a);
                config.a(d36.class, ll5.a);
                config.a(f36.class, ml5.a);
                config.a(gy5.class, xd5.a);
                config.a(py5.class, me5.a);
                config.a(jy5.class, ce5.a);
                config.a(my5.class, he5.a);
                config.a(qp2.class, d25.a);
                config.a(gi4.class, wq4.a);
                config.a(bi4.class, br4.a);
                config.a(wq5.class, y15.a);
                config.a(hq5.class, j15.a);
                config.a(nx5.class, oc5.a);
                config.a(tx5.class, yc5.a);
                config.a(qx5.class, tc5.a);
                config.a(jh4.class, cq4.a);
                config.a(eh4.class, hq4.a);
                config.a(fv5.class, w85.a);
                config.a(iv5.class, b95.a);
                config.a(lv5.class, g95.a);
                config.a(lf4.class, eo4.a);
                config.a(gf4.class, jo4.a);
                config.a(xu5.class, h85.a);
                config.a(av5.class, m85.a);
                config.a(kg3.class, r85.a);
                config.a(bf4.class, un4.a);
                config.a(we4.class, zn4.a);
                config.a(ov5.class, l95.a);
                config.a(rv5.class, q95.a);
                config.a(xv5.class, v95.a);
                config.a(aw5.class, aa5.a);
                config.a(vf4.class, oo4.a);
                config.a(qf4.class, to4.a);
                config.a(h26.class, dk5.a);
                config.a(f26.class, gk5.a);
                config.a(wr5.class, q35.a);
                config.a(bs5.class, a45.a);
                config.a(zr5.class, v35.a);
                config.a(ds5.class, e45.a);
                config.a(r06.class, nh5.a);
                config.a(u06.class, sh5.a);
                config.a(ek4.class, ws4.a);
                config.a(zj4.class, bt4.a);
                config.a(p26.class, vk5.a);
                config.a(f06.class, ug5.a);
                config.a(i06.class, zg5.a);
                config.a(uj4.class, ms4.a);
                config.a(pj4.class, rs4.a);
                config.a(j26.class, jk5.a);
                config.a(uu5.class, r65.a);
                config.a(ru5.class, c85.a);
                config.a(iu5.class, n75.a);
                config.a(fu5.class, j75.a);
                config.a(lu5.class, s75.a);
                config.a(ou5.class, x75.a);
                config.a(cu5.class, e75.a);
                config.a(tt5.class, n65.a);
                config.a(zt5.class, a75.a);
                config.a(wt5.class, v65.a);
                config.a(gw5.class, ka5.a);
                config.a(op5.class, c05.a);
                config.a(dw5.class, fa5.a);
                config.a(jw5.class, pa5.a);
                config.a(lp5.class, xz4.a);
                config.a(rp5.class, g05.a);
                config.a(c26.class, wj5.a);
                config.a(w06.class, wh5.a);
                config.a(v26.class, fl5.a);
                config.a(a16.class, fi5.a);
                config.a(y06.class, bi5.a);
                config.a(r26.class, yk5.a);
                config.a(ok4.class, gt4.a);
                config.a(jk4.class, lt4.a);
                config.a(t26.class, bl5.a);
                config.a(ip5.class, sz4.a);
                // Returns right after the last default-list entry, so the two lists are never
                // combined on one config.
                return;
        }
    }

    @Override
    public void start(long handle) {
    }

    @Override
    public boolean stop(long handle) {
        return true;
    }

    /**
     * Tags 8, 12 and 13 give fixed labels; all other tags fall back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.tag) {
            case 8:
                return "Start";
            case 12:
                return "Arrangement#SpaceBetween";
            case 13:
                return "Empty";
            default:
                return super.toString();
        }
    }

    @Override
    public void waitUntilIdle(long handle) {
    }

    /**
     * All three frame entry points ignore their inputs and return whatever kq3.o().b() yields.
     */
    @Override
    public byte[] process(long handle, long first, long second, byte[] buffer, int third, int fourth, int fifth, int sixth) {
        return kq3.o().b();
    }

    @Override
    public byte[] processYuvFrame(long handle, long first, ByteBuffer imageY, ByteBuffer imageU, ByteBuffer imageV, int second, int third, int fourth, int fifth, int sixth, int seventh) {
        return kq3.o().b();
    }

    @Override
    public byte[] processBitmap(long handle, long first, Bitmap bitmap, int second, int third, int fourth, int fifth) {
        return kq3.o().b();
    }

    /**
     * Composable body that converts value through source, then hands the text, slots and styling
     * to jt5.a in n33.Outlined mode. The changed argument carries caller-known change bits per
     * parameter. Each slot left at zero is filled here from the composer's f, g or h check: the
     * higher marker when the check returns true, the lower marker otherwise.
     */
    public void renderContent(String value, cv0 innerField, boolean enabled, boolean singleLine, me3 source, p51 interactionSource, boolean isError, cv0 label, cv0 placeholder, cv0 leadingIcon, cv0 trailingIcon, u13 colors, p22 contentPadding, ez shape, UiComposer composer, int changed) {
        wv0 composerImpl = (wv0) composer;
        composerImpl.b0(-1732281618);
        int dirty;
        if ((changed & 6) == 0) {
            // value occupies bits 1-2: 4 when composerImpl.f(value) returns true, 2 otherwise,
            // with changed OR-ed in so caller-supplied slots survive.
            dirty = (composerImpl.f(value) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Each parameter gets a 3-bit slot further up (innerField at 0x30, enabled at 0x180, up to
        // leadingIcon at 0x30000000), filled only when the caller left that slot at zero.
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(innerField) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.g(enabled) ? 256 : 128;
        }
        int trailingChangedBit = 2048;
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.g(singleLine) ? 2048 : 1024;
        }
        int colorsChangedBit = 8192;
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.f(source) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.f(interactionSource) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.g(isError) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.h(label) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.h(placeholder) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composerImpl.h(leadingIcon) ? 536870912 : 268435456;
        }
        // Extra word for parameters that do not fit in dirty. Three slots test null, trailingIcon
        // and colors get checked here, 0xd80000 presets two slots, and 0x10000 marks a slot that
        // is later cleared again.
        int dirtyExtra = 0xd80000 | (composerImpl.h(null) ? 4 : 2) | (composerImpl.h(null) ? 32 : 16) | (composerImpl.h(null) ? 256 : 128)
                | (!composerImpl.h(trailingIcon) ? 1024 : trailingChangedBit) | (composerImpl.f(colors) ? 16384 : colorsChangedBit) | 0x10000;
        p22 padding;
        // The masks pick the low marker bit of every slot. 0x12492493 against 0x12492492
        // (306783378) and 0x492493 against 0x492492 (4793490) match only when every checked slot
        // carries its lower marker and bit 0 of dirty is clear. So the body is skipped only when R
        // is called with false.
        if (composerImpl.R(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirtyExtra & 0x492493) != 4793490)) {
            composerImpl.W();
            int extra;
            // The caller-supplied padding is kept only when bit 0 of changed is set and
            // composerImpl.A() is false. In every other case padding becomes a new t22 with 16 on
            // all four sides, and contentPadding is not read.
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.U();
                // Clears bits 16-18 in both branches, removing the 0x10000 preset before the extra
                // word is packed below.
                extra = dirtyExtra & ~0x70000;
                padding = contentPadding;
            } else {
                padding = new t22(16.0f, 16.0f, 16.0f, 16.0f);
                extra = dirtyExtra & ~0x70000;
            }
            composerImpl.q();
            // The transformed value must be recomputed when the source slot recorded 16384 or the
            // value slot recorded 4. In other words, when the composer's f check on either
            // returned true.
            int invalid = ((dirty & 0xe000) == 16384 ? 1 : 0) | ((dirty & 0xe) == 4 ? 1 : 0);
            Object transformed = composerImpl.O();
            // y00.a is the composer's stored-slot marker tested here. Seeing it also forces
            // source.a, and the result is stored with j0 so the next pass can reuse it.
            if (invalid != 0 || transformed == y00.a) {
                transformed = source.a(new ge(value));
                composerImpl.j0(transformed);
            }
            String text = ((p73) transformed).a.f;
            o23 innerTransformation = new o23();
            ez labelContent;
            // With no label, labelContent stays null. Otherwise the label is wrapped by d35.b
            // around an rb0, under its own group key.
            if (label == null) {
                composerImpl.a0(1927058812);
                composerImpl.p(false);
                labelContent = null;
            } else {
                composerImpl.a0(1927058813);
                labelContent = d35.b(-1459717586, new rb0(label, (byte) 1), composerImpl);
                composerImpl.p(false);
            }
            int dirtyShifted = dirty >> 9;
            int extraShifted = extra << 21;
            // Repacks the change bits into the slot layout jt5.a expects. For example, dirty << 3
            // & 0x380 moves innerField's slot from bits 4-6 to bits 7-9, and the constant 6 fills
            // the first slot.
            int flags = dirty << 3 & 0x380 | 6 | dirtyShifted & 0x70000 | dirtyShifted & 0x380000 | extraShifted & 0x1c00000
                    | extraShifted & 0xe000000 | extraShifted & 0x70000000;
            // Second packed word. It takes further slots from dirty and extra at new offsets, and
            // 0xc00000 presets one slot.
            int flagsHigh = dirtyShifted & 0x1c00 | (dirty & 0x380 | (extra >> 9 & 0xe | dirty >> 6 & 0x70)) | dirty >> 3 & 0xe000
                    | extra << 6 & 0x380000 | 0xc00000;
            jt5.a(n33.Outlined, text, innerField, innerTransformation, labelContent, placeholder, leadingIcon, trailingIcon, singleLine, enabled, isError, interactionSource, padding, colors, shape, composerImpl, flags, flagsHigh);
        } else {
            // Skipped pass: U() skips the group and padding keeps the caller's value, so the
            // stored scope below receives it unchanged.
            composerImpl.U();
            padding = contentPadding;
        }
        // When the composer returns a scope, its d field gets an n12 holding this instance, every
        // argument and the resolved padding.
        xc2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = new n12(this, value, innerField, enabled, singleLine, source, interactionSource, isError, label, placeholder, leadingIcon, trailingIcon, colors, padding, shape, changed);
        }
    }

    /**
     * Composable switch-like thumb. Its border colour and width are chosen from enabled, selected
     * and pressed state and passed through zk5.b-derived specs. The thumb is filled with a colour
     * read lazily from state. The defaults bits 8, 0x40 and 0x80 mark modifier, pressedWidth and
     * defaultWidth as taking default values.
     */
    public void renderSwitch(boolean enabled, boolean selected, p51 interactionSource, RememberScope modifier, u13 colors, qq2 thumbShape, float pressedWidth, float defaultWidth, UiComposer composer, int changed, int defaults) {
        wv0 composerImpl = (wv0) composer;
        composerImpl.b0(1035477640);
        // enabled, selected and interactionSource always get slots from the composer checks here.
        // Unlike in renderContent, these are not guarded by changed.
        int dirty = (composerImpl.g(enabled) ? 4 : 2) | changed | (composerImpl.g(selected) ? 32 : 16) | (composerImpl.f(interactionSource) ? 256 : 128);
        int modifierDefault = defaults & 8;
        RememberScope currentModifier;
        // With bit 8 of defaults set, the modifier slot is marked with 0xc00 and the modifier is
        // swapped for qo1.a later.
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            currentModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            currentModifier = modifier;
            dirty |= composerImpl.f(modifier) ? 2048 : 1024;
        } else {
            currentModifier = modifier;
        }
        int dirtyAll = dirty | (composerImpl.f(colors) ? 16384 : 8192) | (composerImpl.f(thumbShape) ? 131072 : 65536);
        if ((0x180000 & changed) == 0) {
            // A width with its default bit set records the lower marker without calling
            // composerImpl.c, since its value is about to be replaced.
            dirtyAll |= (defaults & 0x40) == 0 && composerImpl.c(pressedWidth) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirtyAll |= (defaults & 0x80) == 0 && composerImpl.c(defaultWidth) ? 8388608 : 4194304;
        }
        // 0x2492493 against 0x2492492 (38347922) is the same all-lower-markers test used in
        // renderContent, for this method's nine slots.
        if (composerImpl.R(dirtyAll & 1, (0x2492493 & dirtyAll) != 38347922)) {
            composerImpl.W();
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.U();
                if ((defaults & 0x40) != 0) {
                    // Clears the pressedWidth slot (bits 19-21); the mask on 873 clears
                    // defaultWidth's slot (bits 22-24).
                    dirtyAll &= ~0x380000;
                }
                if ((defaults & 0x80) != 0) {
                    dirtyAll &= 0xfe3fffff;
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = qo1.a;
                }
                if ((defaults & 0x40) != 0) {
                    dirtyAll &= ~0x380000;
                    // Defaults applied only on the first-composition path: pressedWidth 2.0 and
                    // defaultWidth 1.0.
                    pressedWidth = 2.0f;
                }
                if ((defaults & 0x80) != 0) {
                    dirtyAll &= 0xfe3fffff;
                    defaultWidth = 1.0f;
                }
            }
            composerImpl.q();
            // jb5.a observes interactionSource and yields a state; its current Boolean value is
            // read as pressed.
            boolean pressed = (Boolean) jb5.a(interactionSource, composerImpl, dirtyAll >> 6 & 0xe).getValue();
            long color = colors.c(enabled, selected, pressed);
            kq1 effects = kq1.FastEffects;
            bw2 colorSpec = zk5.b(effects, composerImpl);
            lw2 colorState;
            // Only enabled switches animate the colour through vr2.a with the FastEffects spec.
            // Disabled ones go through rr5.b with the colour wrapped as vw.
            if (enabled) {
                composerImpl.a0(-1674507999);
                colorState = vr2.a(color, colorSpec, composerImpl);
                composerImpl.p(false);
            } else {
                composerImpl.a0(-1674427244);
                colorState = rr5.b(new vw(color), composerImpl);
                composerImpl.p(false);
            }
            bw2 widthSpec = zk5.b(kq1.FastSpatial, composerImpl);
            lw2 widthState;
            if (enabled) {
                composerImpl.a0(-1674245832);
                // Example: an enabled switch with the default widths targets 2.0 while pressed and
                // 1.0 otherwise, animated with the FastSpatial spec. A disabled switch always uses
                // defaultWidth.
                widthState = oc.a(pressed ? pressedWidth : defaultWidth, widthSpec, composerImpl);
                composerImpl.p(false);
            } else {
                composerImpl.a0(-1674063769);
                widthState = rr5.b(new gf0(defaultWidth), composerImpl);
                composerImpl.p(false);
            }
            // Combines the current width and colour values with zy4.a into a border description,
            // read back as lm below.
            lw2 borderState = rr5.b(zy4.a(((gf0) widthState.getValue()).e, ((vw) colorState.getValue()).a), composerImpl);
            // Thumb colour priority: disabled uses colors.g, then selected uses colors.h, then
            // pressed uses colors.e, else colors.f.
            lw2 thumbColorState = vr2.a(!enabled ? colors.g : selected ? colors.h : pressed ? colors.e : colors.f, zk5.b(effects, composerImpl), composerImpl);
            lm border = (lm) borderState.getValue();
            float borderWidth = border.a;
            jv2 borderBrush = border.b;
            RememberScope bordered = currentModifier.d(new km(borderWidth, borderBrush, thumbShape));
            // sb1 refers to the state's getValue, so w13 reads the thumb colour when it is used
            // rather than capturing the current colour here.
            sb1 valueReference = new sb1(thumbColorState, lw2.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 4);
            w13 thumbColor = new w13(valueReference);
            zm.a(o64.b(bordered, new eo2(thumbShape, thumbColor, (byte) 5)), composerImpl, 0);
        } else {
            composerImpl.U();
        }
        // When the composer returns a scope, its d field gets an m12 with this instance and the
        // arguments as resolved, including default widths and modifier.
        xc2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = new m12(this, enabled, selected, interactionSource, currentModifier, colors, thumbShape, pressedWidth, defaultWidth, changed, defaults);
        }
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES. An unknown package name throws
     * NameNotFoundException to the caller.
     */
    public Signature[] getPackageSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    /**
     * Fills an ei0 from two lookups on fontFile. A nonzero result from d sets c to -1 and stops
     * before e is called. Otherwise a nonzero result from e with true sets c to 1. If both return
     * 0, c keeps whatever ei0 starts with.
     */
    @Override
    public ei0 queryFontResult(Context context, String fileName, di0 fontFile) {
        ei0 result = new ei0();
        if ((result.a = fontFile.d(context, fileName)) != 0) {
            result.c = -1;
            return result;
        }
        if ((result.b = fontFile.e(context, fileName, true)) != 0) {
            result.c = 1;
        }
        return result;
    }

    /**
     * Unbinding a connection that is not bound throws IllegalArgumentException. That and the other
     * two listed exceptions are swallowed, so the call can be repeated without failing.
     */
    public void unbindServiceSafely(Context context, ws5 connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
        }
    }

    /**
     * Refuses to bind, logging and returning false, when the target package has the stopped flag
     * set. An intent with no explicit component, or a package the manager cannot find, skips that
     * check and binds normally.
     */
    public boolean bindServiceTracked(Context context, String logId, Intent intent, ws5 connection, Executor executor) {
        ComponentName component = intent.getComponent();
        checkPackage:
        {
            // An intent without a component skips the stopped check entirely.
            if (component != null) {
                String packageName = component.getPackageName();
                "com.google.android.gms".equals(packageName);
                try {
                    // 0x200000 is ApplicationInfo.FLAG_STOPPED
                    if ((nh3.a(context).a.getPackageManager().getApplicationInfo(packageName, 0).flags & 0x200000) == 0) {
                        break checkPackage;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // A package that cannot be found is not treated as stopped, so binding is
                    // still attempted and its outcome is left to the bind call.
                    break checkPackage;
                }
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (executor == null) {
            executor = null;
        }
        // From API 29 with an executor, binding goes through c6.w with that executor. Otherwise
        // Context.bindService runs with the fixed flag set 4225, and its boolean result is
        // returned.
        return Build.VERSION.SDK_INT >= 29 && executor != null ? c6.w(context, intent, executor, connection)
                : context.bindService(intent, connection, 4225);
    }

    /**
     * Stores only the tag; the boolean is not read. The shared static instances and ensureInstance
     * use this form.
     */
    public TaggedFactory(byte b, boolean z) {
        this.tag = b;
    }
}
