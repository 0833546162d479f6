/*
 * Each instance holds two captured values and a case number; invoke casts the captures and its
 * single argument to the types that case expects, then either delegates to a screen-level function
 * or does the work inline, such as placing layout children, adjusting a graphics layer, moving a
 * lifecycle observer, drawing strokes or shutting down a recomposer. Most inline cases return the
 * shared ta3.a constant, while a few build and return a new object.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;

import com.quanolor.aioachat.core.data.model.MomentImageDto;
import com.quanolor.aioachat.core.data.model.MomentPostDto;
import com.quanolor.aioachat.design.DSColors;
import com.quanolor.aioachat.ui.chat.ChatViewModel;
import com.quanolor.aioachat.ui.linking.QrScannerViewKt;
import com.quanolor.aioachat.ui.moments.MomentMediaViewerKt;
import com.quanolor.aioachat.ui.moments.MomentsScreenKt;
import com.quanolor.aioachat.ui.moments.MomentsViewModel;
import com.quanolor.aioachat.ui.preview.MediaViewerHostKt;
import com.quanolor.aioachat.ui.preview.MediaViewerItem;
import com.quanolor.aioachat.ui.root.RootScreenKt;
import com.quanolor.aioachat.ui.settings.LinkedDevicesScreenKt;
import com.quanolor.aioachat.ui.settings.SettingsViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

// One class for many single-argument lambdas; caseIndex selects the body.
public final class MultiCaseLambda implements Function1 {
    /**
     * Set at construction and never changed; any index outside 0–28 runs the default branch.
     */
    public final byte caseIndex;
    /**
     * The types of both captured values depend entirely on caseIndex, so a mismatch surfaces as a
     * ClassCastException inside invoke.
     */
    public final Object capturedFirst;
    public final Object capturedSecond;

    public MultiCaseLambda(Object first, Object second, byte index) {
        this.caseIndex = index;
        this.capturedFirst = first;
        this.capturedSecond = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // i serves as the loop counter in case 1 and as the axis flag in case 27.
        int i = 0;
        switch (this.caseIndex) {
            case 0:
                return LinkedDevicesScreenKt.onDeviceNameEntered((SettingsViewModel) this.capturedFirst, (qs1) this.capturedSecond, (String) obj);
            case 1:
                List list = (List) this.capturedFirst;
                sh1 source = (sh1) this.capturedSecond;
                o62 scope = (o62) obj;
                // A null result from iy4.d means nothing is placed.
                ArrayList placements = iy4.d(list, (ou0) source.b);
                if (placements != null) {
                    int size = placements.size();
                    while (i < size) {
                        y32 pair = (y32) placements.get(i);
                        ou0 offsetProvider = (ou0) pair.f;
                        // Each pair's e is placed at the offset read from its f provider, or at 0
                        // when the pair has no provider.
                        o62.k(scope, (p62) pair.e, offsetProvider != null ? ((d51) offsetProvider.invoke()).a : 0);
                        i++;
                    }
                }
                return ta3.a;
            case 2:
                return MediaViewerHostKt.handleMediaItem((ArrayList) this.capturedFirst, (ChatViewModel) this.capturedSecond, (MediaViewerItem) obj);
            case 3:
                jr2 holder = (jr2) this.capturedFirst;
                mc animatable = (mc) this.capturedSecond;
                mx0 graphicsLayer = (mx0) obj;
                float baseline = holder.d.i.g();
                // The layer height is the float whose bits are stored in the low 32 bits of rf2.v.
                float layerHeight = Float.intBitsToFloat((int) (((rf2) graphicsLayer).v & 0xffffffffL));
                // A NaN value or a zero height would make the ratio below meaningless or divide by
                // zero, so the layer is then left untouched.
                if (!Float.isNaN(baseline) && !Float.isNaN(layerHeight) && layerHeight != 0.0f) {
                    float floatValue = ((Number) animatable.e()).floatValue();
                    rf2 layer = (rf2) graphicsLayer;
                    layer.j(mo1.d(graphicsLayer, floatValue));
                    layer.k(mo1.e(graphicsLayer, floatValue));
                    // With baseline 10 and height 40 the ratio is (10 + 40) / 40 = 1.25, passed to
                    // cu5.a alongside 0.5.
                    layer.q(cu5.a(0.5f, (baseline + layerHeight) / layerHeight));
                }
                return ta3.a;
            case 4:
                String label = (String) this.capturedFirst;
                ou0 onClick = (ou0) this.capturedSecond;
                cp2 semantics = (cp2) obj;
                ap2.q(semantics, 1.0f);
                ap2.e(label, semantics);
                // Registers an action under oo2.b that wraps the captured click callback in gt
                // with case 10.
                semantics.a(oo2.b, new e1(null, new gt(onClick, (byte) 10)));
                return ta3.a;
            case 5:
                return MomentMediaViewerKt.handleMomentMediaItem((MomentsViewModel) this.capturedFirst, (MomentPostDto) this.capturedSecond, (MediaViewerItem) obj);
            case 6:
                return MomentsScreenKt.bindMomentsEffect((zf1) this.capturedFirst, (qs1) this.capturedSecond, (le0) obj);
            case 7:
                return MomentsScreenKt.momentsScreenSetLoading((MomentsViewModel) this.capturedFirst, (qs1) this.capturedSecond, (Boolean) obj);
            case 8:
                return MomentsScreenKt.onImageClicked((MomentImageDto) this.capturedFirst, (qs1) this.capturedSecond, (String) obj);
            // Appends a dr1 pairing the argument with the captured lp2 to the gr1's list c.
            case 9:
                ((gr1) this.capturedFirst).c.add(new dr1(obj, (lp2) this.capturedSecond));
                return ta3.a;
            case 10:
                bu1 destination = (bu1) this.capturedFirst;
                vt1 host = ((ku1) this.capturedSecond).b;
                xu1 options = (xu1) obj;
                // getClass() throws NullPointerException here if options is null, before any field
                // is touched.
                options.getClass();
                a70 buffer = options.a;
                // Both buffer counters are reset to 0 for every destination, including those that
                // are not fu1.
                buffer.b = 0;
                buffer.c = 0;
                if (destination instanceof fu1) {
                    int classIndex = bu1.i;
                    // The loop stops early, leaving d and e unchanged, as soon as a candidate
                    // equals the g of the host's current destination; only when none match is d
                    // set from dm5.a(host.g()).f.b and e set to true.
                    Iterator it = am5.b(destination).iterator();
                    while (true) {
                        if (it.hasNext()) {
                            bu1 candidate = (bu1) it.next();
                            bu1 current = host.f();
                            // When the host has no current destination, each candidate is compared
                            // against null through f61.b.
                            if (f61.b(candidate, current != null ? current.g : null)) {
                                break;
                            }
                        } else {
                            int graphKey = fu1.k;
                            options.d = dm5.a(host.g()).f.b;
                            options.e = true;
                            break;
                        }
                    }
                }
                return ta3.a;
            case 11:
                nu1 entry = (nu1) this.capturedSecond;
                // jv1.a runs on the entry before the returned l3 wraps that same entry.
                jv1.a((jv1) this.capturedFirst, entry);
                return new l3(entry, (byte) 11);
            case 12:
                return new hj((lw2) this.capturedFirst, (f00) this.capturedSecond, (byte) 4);
            case 13:
                ku1 navHost = (ku1) this.capturedFirst;
                zf1 lifecycleOwner = (zf1) this.capturedSecond;
                vt1 controller = navHost.b;
                c2 observer = controller.r;
                // Move the observer over to the new lifecycle owner.
                if (!lifecycleOwner.equals(controller.n)) {
                    zf1 previous = controller.n;
                    // The observer is removed from the previous owner's lifecycle first so it is
                    // not left registered there; a null previous owner or null lifecycle skips the
                    // removal.
                    if (previous != null) {
                        pf1 lifecycle = previous.getLifecycle();
                        if (lifecycle != null) {
                            lifecycle.b(observer);
                        }
                    }
                    // controller.n is updated before registration so it names the owner now
                    // holding the observer; an equal owner skips the whole swap.
                    controller.n = lifecycleOwner;
                    lifecycleOwner.getLifecycle().a(observer);
                }
                return new ha((byte) 2);
            case 14:
                my1 offsetNode = (my1) this.capturedFirst;
                p62 placeable = (p62) this.capturedSecond;
                o62 offsetScope = (o62) obj;
                // u picks o62.l over scope.i; both receive s and t converted through W, and the
                // scope.i path passes 0.0f as its last argument.
                if (offsetNode.u) {
                    o62.l(offsetScope, placeable, offsetScope.W(offsetNode.s), offsetScope.W(offsetNode.t));
                } else {
                    offsetScope.i(placeable, offsetScope.W(offsetNode.s), offsetScope.W(offsetNode.t), 0.0f);
                }
                return ta3.a;
            case 15:
                py1 pxOffsetNode = (py1) this.capturedFirst;
                p62 pxPlaceable = (p62) this.capturedSecond;
                o62 pxScope = (o62) obj;
                // The packed long holds x in the high 32 bits and y in the low 32, so
                // 0x0000000500000003 yields x = 5 and y = 3.
                long packedOffset = ((d51) pxOffsetNode.s.invoke(pxScope)).a;
                // t chooses o62.m; otherwise o62.q places with null and the flag value 12.
                if (pxOffsetNode.t) {
                    o62.m(pxScope, pxPlaceable, (int) (packedOffset >> 32), (int) (4294967295L & packedOffset));
                } else {
                    o62.q(pxScope, pxPlaceable, (int) (packedOffset >> 32), (int) (4294967295L & packedOffset), null, 12);
                }
                return ta3.a;
            case 16:
                o22 paddingNode = (o22) this.capturedFirst;
                p62 paddedPlaceable = (p62) this.capturedSecond;
                o62 paddingScope = (o62) obj;
                // Same placement as case 14, with w as the flag choosing o62.l.
                if (paddingNode.w) {
                    o62.l(paddingScope, paddedPlaceable, paddingScope.W(paddingNode.s), paddingScope.W(paddingNode.t));
                } else {
                    paddingScope.i(paddedPlaceable, paddingScope.W(paddingNode.s), paddingScope.W(paddingNode.t), 0.0f);
                }
                return ta3.a;
            // Forwards the argument's a and the z().b of the captured tf to the captured
            // two-argument cv0.
            case 17:
                ((cv0) this.capturedFirst).invoke(((i92) obj).a, ((tf) this.capturedSecond).z().b);
                return ta3.a;
            case 18:
                l56 interopFilter = (l56) this.capturedFirst;
                q82 filterHolder = (q82) this.capturedSecond;
                MotionEvent motionEvent = (MotionEvent) obj;
                // 0 is MotionEvent.ACTION_DOWN; only that event's filter result sets f to
                // Dispatching or NotDispatching, while later events still run the filter but
                // ignore its result.
                if (motionEvent.getActionMasked() == 0) {
                    interopFilter.f = ((Boolean) ((vb) filterHolder.g()).invoke(motionEvent)).booleanValue() ? o82.Dispatching : o82.NotDispatching;
                } else {
                    ((vb) filterHolder.g()).invoke(motionEvent);
                }
                return ta3.a;
            case 19:
                return QrScannerViewKt.onPermissionResult((Context) this.capturedFirst, (qs1) this.capturedSecond, (s2) obj);
            case 20:
                return QrScannerViewKt.onImagePicked((Function1) this.capturedFirst, (Context) this.capturedSecond, (Uri) obj);
            case 21:
                return QrScannerViewKt.drawScanFrame((DSColors) this.capturedFirst, (lw2) this.capturedSecond, (mh0) obj);
            case 22:
                lw2 colorState = (lw2) this.capturedFirst;
                lw2 widthState = (lw2) this.capturedSecond;
                mh0 drawScope = (mh0) obj;
                // The 2.0f stroke width is converted through A before use.
                float strokeWidth = drawScope.A(2.0f);
                // Half the converted stroke width is subtracted from the converted size, so a
                // stroke of 4 takes 2 off it.
                mh0.C(drawScope, ((vw) colorState.getValue()).a, drawScope.A(re4.c / 2.0f) - (strokeWidth / 2.0f), 0, new ox2(strokeWidth, 0.0f, 0, 0, 30), 0, 108);
                // The second draw happens only when the width state compares greater than 0
                // through gf0.a.
                if (gf0.a(((gf0) widthState.getValue()).e, 0.0f) > 0) {
                    mh0.C(drawScope, ((vw) colorState.getValue()).a, drawScope.A(((gf0) widthState.getValue()).e) - (strokeWidth / 2.0f), 0, po0.a, 0, 108);
                }
                return ta3.a;
            // The argument goes to n10.z first and then to the listener, which may be null and is
            // then skipped.
            case 23:
                ((n10) this.capturedFirst).z(obj);
                ls1 listener = (ls1) this.capturedSecond;
                if (listener != null) {
                    listener.a(obj);
                }
                return ta3.a;
            case 24:
                dd2 recomposer = (dd2) this.capturedFirst;
                Throwable cause = (Throwable) this.capturedSecond;
                Throwable error = (Throwable) obj;
                // The lock on recomposer.c makes the stored cause and the state change visible
                // together to other holders of that lock.
                synchronized (recomposer.c) {
                    // The error is combined with the cause through z95.a only when both exist and
                    // the error is not a CancellationException.
                    if (cause != null && error != null && !(error instanceof CancellationException)) {
                        z95.a(cause, error);
                    }
                    // e is set to the cause even when it is null, and u then moves to ShutDown.
                    recomposer.e = cause;
                    recomposer.u.j(null, ad2.ShutDown);
                }
                return ta3.a;
            case 25:
                return RootScreenKt.visibleConversationEffect((pf1) this.capturedFirst, (String) this.capturedSecond, (le0) obj);
            // Stores a new am0 built from the captured and the incoming df3 values into the vs1
            // state.
            case 26:
                ((vs1) this.capturedFirst).a.setValue(new am0((df3) this.capturedSecond, (df3) obj));
                return ta3.a;
            case 27:
                ll2 scrollable = (ll2) this.capturedFirst;
                nl2 scrollState = (nl2) this.capturedSecond;
                wf0 delta = (wf0) obj;
                float sign = 1.0f;
                // delta.b flips the sign to -1.
                if (delta.b) {
                    sign = -1.0f;
                }
                long position = delta.a;
                // i stays 0 for a Horizontal state and becomes 1 otherwise, so iy1.a receives 1
                // for horizontal and 2 for any other orientation.
                if (scrollState.d != g12.Horizontal) {
                    i = 1;
                }
                scrollable.a(1, iy1.g(sign, iy1.a(position, 0.0f, i + 1)));
                return ta3.a;
            case 28:
                // Launches, through mz4.b on the captured g60, a k built from the captured uv and
                // the argument, with case 23 and flag 1.
                mz4.b((g60) this.capturedFirst, null, new k((uv) this.capturedSecond, (ge) obj, null, (byte) 23), 1);
                return ta3.a;
            default:
                bo2 node = (bo2) this.capturedFirst;
                Function1 callback = (Function1) this.capturedSecond;
                zm2 value = (zm2) obj;
                // The node receives the value through o before the callback sees it.
                node.o(value);
                callback.invoke(value);
                return ta3.a;
        }
    }
}
