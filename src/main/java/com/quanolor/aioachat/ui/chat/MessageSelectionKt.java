/*
 * Builds the message multi-select UI: a top bar with a cancel text and a selected-count title, a
 * five-action toolbar, a three-item sheet, a per-message check marker, and a plain helper that
 * extends a selection over a list of ids. Each composable packs the caller's changed flags and its
 * own comparisons into a dirty mask, then calls R with bit 0 and a test of that mask. It then
 * either builds its content or only calls U. Every layout node is opened with d0, filled through
 * the same dn5 setters in a fixed order, and closed with p(true). After the body, each composable
 * stores a lambda in scope.d that calls the same function again with the captured arguments.
 * selectToHere touches no composer and can be called on its own.
 */
package com.quanolor.aioachat.ui.chat;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AioaThemeKt;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;
import com.quanolor.aioachat.design.DSColors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import unnamed.a43;
import unnamed.a44;
import unnamed.b44;
import unnamed.c25;
import unnamed.cp5;
import unnamed.d35;
import unnamed.dn5;
import unnamed.dq2;
import unnamed.dx0;
import unnamed.e51;
import unnamed.es2;
import unnamed.f51;
import unnamed.g51;
import unnamed.gc4;
import unnamed.ib1;
import unnamed.js5;
import unnamed.jx;
import unnamed.k64;
import unnamed.lx;
import unnamed.mh0;
import unnamed.ml;
import unnamed.mo1;
import unnamed.mu5;
import unnamed.mx;
import unnamed.nl;
import unnamed.nx2;
import unnamed.o03;
import unnamed.oh2;
import unnamed.ou0;
import unnamed.ox2;
import unnamed.oz;
import unnamed.pj5;
import unnamed.pw;
import unnamed.qo1;
import unnamed.r05;
import unnamed.rm0;
import unnamed.s00;
import unnamed.s35;
import unnamed.s44;
import unnamed.sa1;
import unnamed.t52;
import unnamed.t83;
import unnamed.ta3;
import unnamed.tl1;
import unnamed.to1;
import unnamed.tz;
import unnamed.ue4;
import unnamed.uh2;
import unnamed.vh2;
import unnamed.vt5;
import unnamed.vw;
import unnamed.wr5;
import unnamed.wv0;
import unnamed.xc2;
import unnamed.y00;
import unnamed.yv2;
import unnamed.z00;
import unnamed.z41;
import unnamed.zm;

/**
 * Static holder with no fields, so everything shown comes from parameters and theme colors read
 * during each call.
 */
public final class MessageSelectionKt {
    /**
     * Calls mo1.a with onDismiss as its first argument and a content lambda holding three actions;
     * photosEnabled only affects the third action.
     */
    public static final void MessageSelectionMoreSheet(boolean photosEnabled, ou0 onDismiss, ou0 onAddToMail,
            ou0 onSaveToFiles, ou0 onSaveToPhotos, z00 composer, int changed) {
        // getClass on each callback throws NullPointerException if any of them is null, before the
        // composer is touched.
        onDismiss.getClass();
        onAddToMail.getClass();
        onSaveToFiles.getClass();
        onSaveToPhotos.getClass();
        wv0 composerImpl = (wv0) composer;
        composerImpl.b0(-1896240700);
        int dirty;
        // Two bits per parameter: when the caller's bits for a slot are zero, the value is
        // compared with g or h and the slot gets the higher value (4, 32, 256, 2048, 16384) on
        // true, else the lower one (2, 16, 128, 1024, 8192); nonzero caller bits are kept as
        // given.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.g(photosEnabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(onDismiss) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(onAddToMail) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.h(onSaveToFiles) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.h(onSaveToPhotos) ? 16384 : 8192;
        }
        // 0x2493 picks bit 0 plus the lower bit of each of the five slots, and it equals 9362 only
        // when bit 0 is clear and every slot holds its lower value. Example: changed = 0 with all
        // five comparisons false gives dirty = 2|16|128|1024|8192 = 9362, so R's second argument
        // is false; any changed with bit 0 set makes the masked value differ.
        if (composerImpl.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            // dirty >> 3 & 0xe moves onDismiss's slot (16 or 32) down to the first slot (2 or 4),
            // matching onDismiss's place as mo1.a's first argument; the content lambda is wrapped
            // by d35.b under its own key.
            mo1.a(onDismiss, null, null, 0.0F, false, null, 0L, 0L, 0L, null, null, null,
                    d35.b(1999425318,
                            (Function3<mx, z00, Integer, ta3>) (sheetScope, sheetComposer,
                                    sheetChanged) -> MessageSelectionMoreSheet$lambda$0(onAddToMail, onSaveToFiles,
                                            onSaveToPhotos, photosEnabled, sheetScope, sheetComposer, sheetChanged),
                            composerImpl),
                    composerImpl, dirty >> 3 & 0xe, 3072, 8190);
        } else {
            // Taken when R returns false: no sheet or content lambda is built in this pass.
            composerImpl.U();
        }
        // The stored lambda captures the original changed, not dirty, so a later call redoes every
        // comparison.
        xc2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = (scopeComposer, scopeChanged) -> MessageSelectionMoreSheet$lambda$1(photosEnabled, onDismiss,
                    onAddToMail, onSaveToFiles, onSaveToPhotos, changed, (z00) scopeComposer, (Integer) scopeChanged);
        }
    }

    /**
     * Sheet content: one horizontal node padded by gc4.g(16, 20) that holds the three actions in
     * the order mail, files, photos.
     */
    private static final ta3 MessageSelectionMoreSheet$lambda$0(ou0 onAddToMail, ou0 onSaveToFiles,
            ou0 onSaveToPhotos, boolean photosEnabled, mx columnScope, z00 composer, int changed) {
        columnScope.getClass();
        // 0x11 keeps bit 0 and bit 4, and only the value 16 (bit 4 alone) makes shouldCompose
        // false.
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceFlag, shouldCompose)) {
            to1 paddedModifier = gc4.g(es2.a, 16.0F, 20.0F);
            vh2 rowPolicy = uh2.a(a44.a, pj5.p, composerImpl, 0);
            int hashCode = Long.hashCode(composerImpl.T);
            t52 locals = composerImpl.l();
            to1 nodeModifier = s35.c(composerImpl, paddedModifier);
            s00.c.getClass();
            // d0 opens the node; if S is true the node is created with k(sa1.W), otherwise m0 is
            // called, and the setters below must run before the matching p(true).
            composerImpl.d0();
            if (composerImpl.S) {
                composerImpl.k(sa1.W);
            } else {
                composerImpl.m0();
            }
            // The same order is used for every node in the file: the dn5.l policy, the locals from
            // l(), the hash of T under dn5.m, the dn5.n update, then the modifier under dn5.j.
            mu5.c(composerImpl, dn5.l, rowPolicy);
            mu5.c(composerImpl, dn5.k, locals);
            Integer compositeKey = hashCode;
            mu5.c(composerImpl, dn5.m, compositeKey);
            mu5.b(composerImpl, dn5.n);
            mu5.c(composerImpl, dn5.j, nodeModifier);
            // The first two actions pass enabled = false but defaults = 16 (bit 0x10), which makes
            // SelectionMoreItem replace enabled with true, so mail and files are built enabled
            // whatever the caller's state.
            SelectionMoreItem(R.string.s_add_to_mail_925986f4, AppIcon.Note, onAddToMail, new ib1(1.0F, true), false,
                    composerImpl, 48, 16);
            SelectionMoreItem(R.string.s_save_to_files_6c1ec664, AppIcon.Folder, onSaveToFiles, new ib1(1.0F, true),
                    false, composerImpl, 48, 16);
            // Only the photos action passes defaults = 0, so photosEnabled reaches
            // SelectionMoreItem unchanged, goes to s44.c and picks its icon color.
            SelectionMoreItem(R.string.s_save_to_photos_9de3ab8e, AppIcon.Download, onSaveToPhotos,
                    new ib1(1.0F, true), photosEnabled, composerImpl, 48, 0);
            // Closes the row node opened by d0 above.
            composerImpl.p(true);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    /**
     * Restart entry stored in scope.d: calls the sheet again with the captured arguments and
     * changed | 1 passed through cp5.a; its own int argument is not read.
     */
    private static final ta3 MessageSelectionMoreSheet$lambda$1(boolean photosEnabled, ou0 onDismiss,
            ou0 onAddToMail, ou0 onSaveToFiles, ou0 onSaveToPhotos, int changed, z00 composer, int unusedChanged) {
        MessageSelectionMoreSheet(photosEnabled, onDismiss, onAddToMail, onSaveToFiles, onSaveToPhotos, composer,
                cp5.a(changed | 1));
        return ta3.a;
    }

    /**
     * Five actions (forward, copy, favorites, delete, more) share one enabled flag, which also
     * selects the single color used for every icon and label.
     */
    public static final void MessageSelectionToolbar(boolean enabled, ou0 onForward, ou0 onCopy, ou0 onFavorite,
            ou0 onDelete, ou0 onMore, z00 composer, int changed) {
        // The dn5 setter values are read once and reused for the outer node, the row and each of
        // the five action nodes.
        tz setModifier = dn5.j;
        oz keyHashUpdate = dn5.n;
        tz setCompositeKeyHash = dn5.m;
        tz setCompositionLocals = dn5.k;
        tz setMeasurePolicy = dn5.l;
        onForward.getClass();
        onCopy.getClass();
        onFavorite.getClass();
        onDelete.getClass();
        onMore.getClass();
        wv0 composerImpl = (wv0) composer;
        composerImpl.b0(1883615911);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.g(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(onForward) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(onCopy) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.h(onFavorite) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.h(onDelete) ? 16384 : 8192;
        }
        // The sixth parameter continues the same pattern in bits 0x30000, with values 65536 or
        // 131072.
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.h(onMore) ? 131072 : 65536;
        }
        // 0x12493 adds the lower bit of onMore's slot, and 74898 (0x12492) is the value when bit 0
        // is clear and all six slots hold their lower value.
        if (composerImpl.R(dirty & 1, (0x12493 & dirty) != 74898)) {
            long contentColor;
            // Each branch opens an a0 group with its own key, and the single p(false) after the if
            // closes whichever one ran.
            if (enabled) {
                composerImpl.a0(1973666228);
                contentColor = AioaTheme.INSTANCE.getColors(composerImpl, 6).getChatListTitle_0d7_KjU();
            } else {
                composerImpl.a0(1973667962);
                // Disabled color is SettingsSecondary passed through vw.b with 0.45F, instead of
                // the title color used when enabled.
                contentColor = vw.b(0.45F,
                        AioaTheme.INSTANCE.getColors(composerImpl, 6).getSettingsSecondary_0d7_KjU());
            }
            composerImpl.p(false);
            // Each t83 holds (label resource, icon, callback), read back from fields e, f and g in
            // the loop; the array order is the order the actions are built in.
            Iterable actions = pw.g(new t83[]{new t83(R.string.s_forward_0d5a8ac3, AppIcon.Forward, onForward),
                    new t83(R.string.s_copy_4edd1d00, AppIcon.Copy, onCopy),
                    new t83(R.string.s_favorites_d07cee78, AppIcon.Favorites, onFavorite),
                    new t83(R.string.s_delete_3755f56f, AppIcon.Trash, onDelete),
                    new t83(R.string.s_more_9b0c6c78, AppIcon.Ellipsis, onMore)});
            // The outer node uses jx.a(a44.c, pj5.s) and qo1.a. Its first child is k64.a, and the
            // row of height 64 follows it.
            lx columnPolicy = jx.a(a44.c, pj5.s, composerImpl, 0);
            int hashCode = Long.hashCode(composerImpl.T);
            t52 locals = composerImpl.l();
            to1 columnModifier = s35.c(composerImpl, qo1.a);
            s00.c.getClass();
            composerImpl.d0();
            boolean inserting = composerImpl.S;
            rm0 nodeFactory = sa1.W;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.m0();
            }
            mu5.c(composerImpl, setMeasurePolicy, columnPolicy);
            mu5.c(composerImpl, setCompositionLocals, locals);
            yv2.s(hashCode, composerImpl, setCompositeKeyHash, composerImpl, keyHashUpdate);
            mu5.c(composerImpl, setModifier, columnModifier);
            k64.a(null, 0L, 0.0F, composerImpl, 0, 7);
            to1 rowHeightModifier = es2.e(es2.a, 64.0F);
            nl centerVertically = pj5.q;
            vh2 rowPolicy = uh2.a(a44.a, centerVertically, composerImpl, 48);
            int rowHashCode = Long.hashCode(composerImpl.T);
            t52 rowLocals = composerImpl.l();
            to1 rowModifier = s35.c(composerImpl, rowHeightModifier);
            composerImpl.d0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.m0();
            }
            mu5.c(composerImpl, setMeasurePolicy, rowPolicy);
            mu5.c(composerImpl, setCompositionLocals, rowLocals);
            yv2.s(rowHashCode, composerImpl, setCompositeKeyHash, composerImpl, keyHashUpdate);
            mu5.c(composerImpl, setModifier, rowModifier);
            // a0 is opened once before the loop, so all five action nodes are built inside that
            // one group.
            composerImpl.a0(-1147039418);
            for (t83 action : (Iterable<t83>) actions) {
                int labelRes = ((Number) action.e).intValue();
                AppIcon icon = (AppIcon) action.f;
                ou0 onClick = (ou0) action.g;
                // Each action gets ib1(1.0F, true) and height 64 through es2.e, then s44.c with
                // the shared enabled flag and that action's own callback; a false enabled reaches
                // all five alike.
                to1 itemModifier = s44.c(es2.e(new ib1(1.0F, true), 64.0F), enabled, null, null, onClick, 14);
                ml centerHorizontally = pj5.t;
                lx itemPolicy = jx.a(a44.e, centerHorizontally, composerImpl, 54);
                int itemHashCode = Long.hashCode(composerImpl.T);
                t52 itemLocals = composerImpl.l();
                to1 itemNodeModifier = s35.c(composerImpl, itemModifier);
                s00.c.getClass();
                composerImpl.d0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.m0();
                }
                mu5.c(composerImpl, setMeasurePolicy, itemPolicy);
                mu5.c(composerImpl, setCompositionLocals, itemLocals);
                yv2.s(itemHashCode, composerImpl, setCompositeKeyHash, composerImpl, keyHashUpdate);
                mu5.c(composerImpl, setModifier, itemNodeModifier);
                // Icon size 22 and label size 11 both use contentColor, so switching enabled
                // recolors icon and text together.
                AppIconImageKt.AppIconImage_EOp_iR4(icon, 22.0F, contentColor, false, null, null, composerImpl, 48,
                        56);
                a43.b(js5.b(composerImpl, labelRes), null, contentColor, vt5.c(11), null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composerImpl, 24576, 0, 262122);
                // Closes this action's node before the next iteration opens another.
                composerImpl.p(true);
            }
            dx0.x(composerImpl, false, true, true);
        } else {
            composerImpl.U();
        }
        // Registered after the body whether R allowed it or not, so a pass that only called U
        // still leaves a restart entry when t returns a scope.
        xc2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = (scopeComposer, scopeChanged) -> MessageSelectionToolbar$lambda$1(enabled, onForward, onCopy,
                    onFavorite, onDelete, onMore, changed, (z00) scopeComposer, (Integer) scopeChanged);
        }
    }

    private static final ta3 MessageSelectionToolbar$lambda$1(boolean enabled, ou0 onForward, ou0 onCopy,
            ou0 onFavorite, ou0 onDelete, ou0 onMore, int changed, z00 composer, int unusedChanged) {
        MessageSelectionToolbar(enabled, onForward, onCopy, onFavorite, onDelete, onMore, composer,
                cp5.a(changed | 1));
        return ta3.a;
    }

    /**
     * Top bar row: a cancel text in BrandGreen followed by a selected-count title. selectedCount
     * is compared through d, the same call SelectionMoreItem uses for its int parameters.
     */
    public static final void MessageSelectionTopBar(int selectedCount, ou0 onCancel, z00 composer, int changed) {
        onCancel.getClass();
        wv0 composerImpl = (wv0) composer;
        composerImpl.b0(-1494316217);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(selectedCount) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(onCancel) ? 32 : 16;
        }
        // 0x13 checks bit 0 and the lower bits of both slots, and 18 means bit 0 is clear and the
        // slots hold 2 and 16.
        if (composerImpl.R(dirty & 1, (dirty & 0x13) != 18)) {
            // Height 56 through es2.e, then gc4.h with 16.0F, 0.0F and 2.
            to1 barModifier = gc4.h(es2.e(es2.a, 56.0F), 16.0F, 0.0F, 2);
            nl centerVertically = pj5.q;
            vh2 rowPolicy = uh2.a(a44.a, centerVertically, composerImpl, 48);
            int hashCode = Long.hashCode(composerImpl.T);
            t52 locals = composerImpl.l();
            to1 nodeModifier = s35.c(composerImpl, barModifier);
            s00.c.getClass();
            composerImpl.d0();
            if (composerImpl.S) {
                composerImpl.k(sa1.W);
            } else {
                composerImpl.m0();
            }
            mu5.c(composerImpl, dn5.l, rowPolicy);
            mu5.c(composerImpl, dn5.k, locals);
            Integer compositeKey = hashCode;
            mu5.c(composerImpl, dn5.m, compositeKey);
            mu5.b(composerImpl, dn5.n);
            mu5.c(composerImpl, dn5.j, nodeModifier);
            String cancelText = js5.b(composerImpl, R.string.s_cancel_4d0b4688);
            qo1 emptyModifier = qo1.a;
            // onCancel reaches s44.c here, just as each toolbar action's callback does.
            to1 cancelModifier = s44.c(emptyModifier, false, null, null, onCancel, 15);
            AioaTheme theme = AioaTheme.INSTANCE;
            a43.b(cancelText, cancelModifier, theme.getColors(composerImpl, 6).getBrandGreen_0d7_KjU(), 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262136);
            // The title is the resource string passed to nx2.f with the token "%@" and the count
            // as decimal text, so for selectedCount = 3 the third argument is "3". It is given
            // ib1(1.0F, true), size 17 and o03(3).
            a43.b(nx2.f(js5.b(composerImpl, R.string.s_selected_3d08f936), "%@", String.valueOf(selectedCount)),
                    new ib1(1.0F, true), theme.getColors(composerImpl, 6).getChatListTitle_0d7_KjU(), vt5.c(17), null,
                    null, 0L, new o03(3), 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 261096);
            // wr5.a with a 36.0F es2.m modifier is the last child in the row, after the title.
            wr5.a(composerImpl, es2.m(emptyModifier, 36.0F));
            composerImpl.p(true);
        } else {
            composerImpl.U();
        }
        xc2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = (scopeComposer, scopeChanged) -> MessageSelectionTopBar$lambda$1(selectedCount, onCancel,
                    changed, (z00) scopeComposer, (Integer) scopeChanged);
        }
    }

    /**
     * Restart entry: calls the top bar again with changed | 1 through cp5.a and ignores its own
     * int argument.
     */
    private static final ta3 MessageSelectionTopBar$lambda$1(int selectedCount, ou0 onCancel, int changed,
            z00 composer, int unusedChanged) {
        MessageSelectionTopBar(selectedCount, onCancel, composer, cp5.a(changed | 1));
        return ta3.a;
    }

    /**
     * Per-message marker: an es2.m(24.0F) box passed through c25.a(oh2.a) and filled by b44.b.
     * When selected it is filled with BrandGreen and holds a 16.0F check icon; otherwise it is
     * filled with vw.h and holds a 20.0F drawn ring.
     */
    public static final void SelectionCheckCircle(boolean selected, boolean enabled, to1 modifier, z00 composer,
            int changed, int defaults) {
        // Only the selected slot (bits 1-2) and the modifier slot (bits 7-8) are filled, and the
        // 0x83 test below looks only at those two slots plus bit 0.
        int dirty = changed;
        wv0 composerImpl = (wv0) composer;
        composerImpl.b0(1536846014);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.g(selected) ? 4 : 2) | changed;
        }
        // Bit 0x4 of defaults marks modifier as omitted: its slot is forced to 0x180 without
        // comparing, and the body swaps in qo1.a.
        int modifierDefault = defaults & 4;
        to1 circleModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            circleModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            circleModifier = modifier;
            dirty |= composerImpl.f(modifier) ? 256 : 128;
        } else {
            circleModifier = modifier;
        }
        // The second argument is false only when bit 0 is clear and the two slots hold 2 and 128
        // (2 + 128 = 130).
        if (composerImpl.R(dirty & 1, (dirty & 0x83) != 130)) {
            to1 emptyModifier = qo1.a;
            if (modifierDefault != 0) {
                circleModifier = emptyModifier;
            }
            DSColors colors = AioaTheme.INSTANCE.getColors(composerImpl, 6);
            // Only the fill color depends on selected; ue4.a is passed as b44.b's third argument
            // in both states.
            to1 backgroundModifier = b44.b(c25.a(es2.m(circleModifier, 24.0F), oh2.a),
                    selected ? colors.getBrandGreen_0d7_KjU() : vw.h, ue4.a);
            tl1 boxPolicy = zm.c(pj5.k, false);
            int hashCode = Long.hashCode(composerImpl.T);
            t52 locals = composerImpl.l();
            to1 nodeModifier = s35.c(composerImpl, backgroundModifier);
            s00.c.getClass();
            composerImpl.d0();
            if (composerImpl.S) {
                composerImpl.k(sa1.W);
            } else {
                composerImpl.m0();
            }
            mu5.c(composerImpl, dn5.l, boxPolicy);
            mu5.c(composerImpl, dn5.k, locals);
            Integer compositeKey = hashCode;
            mu5.c(composerImpl, dn5.m, compositeKey);
            mu5.b(composerImpl, dn5.n);
            mu5.c(composerImpl, dn5.j, nodeModifier);
            // Each branch opens an a0 group with its own key and closes it with p(false), so the
            // check and the ring live in different groups.
            if (selected) {
                composerImpl.a0(-1126389299);
                AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.Check, 16.0F, AioaThemeKt.getOnBrandGreen(colors), false,
                        null, null, composerImpl, 54, 56);
                composerImpl.p(false);
            } else {
                composerImpl.a0(-1126286689);
                to1 ringModifier = es2.m(emptyModifier, 20.0F);
                // The drawing lambda is cached in the slot read by O(). It is rebuilt and stored
                // with j0 only when h(colors) is true or the slot still holds y00.a, so a
                // recomposition with the same colors reuses the stored lambda.
                boolean colorsChanged = composerImpl.h(colors);
                Object drawRing = composerImpl.O();
                if (colorsChanged || drawRing == y00.a) {
                    drawRing = (Function1<mh0, ta3>) drawScope -> SelectionCheckCircle$lambda$0$0$0(colors,
                            drawScope);
                    composerImpl.j0(drawRing);
                }
                // r05.a receives the 20.0F modifier and the cached lambda.
                r05.a(ringModifier, (Function1) drawRing, composerImpl, 6);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.U();
        }
        xc2 scope = composerImpl.t();
        if (scope != null) {
            // finalModifier is qo1.a if the body applied the default, but defaults is passed on
            // too, so the restart repeats the same substitution.
            to1 finalModifier = circleModifier;
            scope.d = (scopeComposer, scopeChanged) -> SelectionCheckCircle$lambda$1(selected, enabled, finalModifier,
                    changed, defaults, (z00) scopeComposer, (Integer) scopeChanged);
        }
    }

    // Unselected state: an outlined ring in the secondary color.
    private static final ta3 SelectionCheckCircle$lambda$0$0$0(DSColors colors, mh0 drawScope) {
        drawScope.getClass();
        // The color comes from the captured colors, which is why the cache above is rebuilt when
        // colors changes. ox2's first argument is drawScope.A(1.5F).
        mh0.C(drawScope, colors.getSettingsSecondary_0d7_KjU(), 0.0F, 0L,
                new ox2(drawScope.A(1.5F), 0.0F, 0, 0, 30), 0, 110);
        return ta3.a;
    }

    /**
     * Restart entry: calls SelectionCheckCircle again with changed | 1 through cp5.a and the
     * original defaults.
     */
    private static final ta3 SelectionCheckCircle$lambda$1(boolean selected, boolean enabled, to1 modifier,
            int changed, int defaults, z00 composer, int unusedChanged) {
        SelectionCheckCircle(selected, enabled, modifier, composer, cp5.a(changed | 1), defaults);
        return ta3.a;
    }

    /**
     * One sheet action: a 30.0F icon, an 8.0F es2.e spacer and a size 11 label, laid out by
     * jx.a(a44.c, pj5.t). enabled reaches s44.c and picks the icon color; the label always uses
     * SettingsSecondary.
     */
    private static final void SelectionMoreItem(int textRes, AppIcon icon, ou0 onClick, to1 modifier,
            boolean enabled, z00 composer, int changed, int defaults) {
        int dirty = changed;
        wv0 composerImpl = (wv0) composer;
        composerImpl.b0(-653273581);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(textRes) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            // The enum is compared through its ordinal with d rather than with h.
            dirty |= composerImpl.d(icon.ordinal()) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(onClick) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.f(modifier) ? 2048 : 1024;
        }
        // Bit 0x10 of defaults marks enabled as omitted: its slot is forced to 0x6000 and the body
        // sets enabled to true whatever the caller passed.
        int enabledDefault = defaults & 0x10;
        if (enabledDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.g(enabled) ? 16384 : 8192;
        }
        if (composerImpl.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            // s44.c gets the caller's modifier, enabled and onClick, then gc4.h adds 8.0F as its
            // second value with flag 1.
            to1 itemModifier = gc4.h(s44.c(modifier, enabled, null, null, onClick, 14), 0.0F, 8.0F, 1);
            ml centerHorizontally = pj5.t;
            lx columnPolicy = jx.a(a44.c, centerHorizontally, composerImpl, 48);
            int hashCode = Long.hashCode(composerImpl.T);
            t52 locals = composerImpl.l();
            to1 nodeModifier = s35.c(composerImpl, itemModifier);
            s00.c.getClass();
            composerImpl.d0();
            if (composerImpl.S) {
                composerImpl.k(sa1.W);
            } else {
                composerImpl.m0();
            }
            mu5.c(composerImpl, dn5.l, columnPolicy);
            mu5.c(composerImpl, dn5.k, locals);
            Integer compositeKey = hashCode;
            mu5.c(composerImpl, dn5.m, compositeKey);
            mu5.b(composerImpl, dn5.n);
            mu5.c(composerImpl, dn5.j, nodeModifier);
            // theme is assigned in both branches because the label below reads its color from
            // theme after the if.
            AioaTheme theme;
            long iconColor;
            if (enabled) {
                composerImpl.a0(-2035920042);
                theme = AioaTheme.INSTANCE;
                iconColor = theme.getColors(composerImpl, 6).getChatListTitle_0d7_KjU();
            } else {
                composerImpl.a0(-2035918308);
                theme = AioaTheme.INSTANCE;
                iconColor = vw.b(0.45F, theme.getColors(composerImpl, 6).getSettingsSecondary_0d7_KjU());
            }
            composerImpl.p(false);
            // dirty >> 3 & 0xe moves icon's slot (16 or 32) into the first slot, and 0x30 is ORed
            // in for the second slot of the 30.0F argument.
            AppIconImageKt.AppIconImage_EOp_iR4(icon, 30.0F, iconColor, false, null, null, composerImpl,
                    dirty >> 3 & 0xe | 0x30, 56);
            wr5.a(composerImpl, es2.e(qo1.a, 8.0F));
            a43.b(js5.b(composerImpl, textRes), null, theme.getColors(composerImpl, 6).getSettingsSecondary_0d7_KjU(),
                    vt5.c(11), null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 262122);
            composerImpl.p(true);
        } else {
            composerImpl.U();
        }
        // enabled is reassigned above, so the lambda needs this effectively final copy; it holds
        // the value after the default was applied.
        boolean finalEnabled = enabled;
        xc2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = (scopeComposer, scopeChanged) -> SelectionMoreItem$lambda$1(textRes, icon, onClick, modifier,
                    finalEnabled, changed, defaults, (z00) scopeComposer, (Integer) scopeChanged);
        }
    }

    /**
     * Restart entry: calls SelectionMoreItem again with changed | 1 through cp5.a and the original
     * defaults.
     */
    private static final ta3 SelectionMoreItem$lambda$1(int textRes, AppIcon icon, ou0 onClick, to1 modifier,
            boolean enabled, int changed, int defaults, z00 composer, int unusedChanged) {
        SelectionMoreItem(textRes, icon, onClick, modifier, enabled, composer, cp5.a(changed | 1), defaults);
        return ta3.a;
    }

    /**
     * Extends the selection from the nearest already selected id up to {@code newId}.
     * Returns null when {@code newId} is unknown, already selected, or nothing is selected yet.
     */
    public static final Set<String> selectToHere(List<String> allIds, Set<String> selectedIds, String newId) {
        // getClass throws NullPointerException if any argument is null, before any search.
        allIds.getClass();
        selectedIds.getClass();
        newId.getClass();
        // indexOf returns the first match, so with duplicate ids the target is the earliest
        // occurrence.
        int targetIndex = allIds.indexOf(newId);
        if (targetIndex >= 0 && !selectedIds.contains(newId) && !selectedIds.isEmpty()) {
            // Walks the values from g51(0, size - 1, 1), uses each as an index into allIds, and
            // keeps the indices whose id is in selectedIds; selected ids absent from allIds are
            // never matched.
            e51 indices = new g51(0, allIds.size() - 1, 1);
            ArrayList selectedIndices = new ArrayList<>();
            Iterator iterator = indices.iterator();
            while (((f51) iterator).g) {
                Object index = ((z41) iterator).next();
                if (selectedIds.contains(allIds.get(((Number) index).intValue()))) {
                    selectedIndices.add(index);
                }
            }
            // If no selected id occurs in allIds this list is empty and null is returned, even
            // though selectedIds was not empty.
            if (!selectedIndices.isEmpty()) {
                Iterator selectedIterator = selectedIndices.iterator();
                Object nearest;
                if (!selectedIterator.hasNext()) {
                    nearest = null;
                } else {
                    nearest = selectedIterator.next();
                    if (selectedIterator.hasNext()) {
                        // The strict > means a later candidate at equal distance does not replace
                        // the current one, so a tie stays with whichever index the iterator gave
                        // first.
                        int nearestDistance = Math.abs(((Number) nearest).intValue() - targetIndex);
                        do {
                            Object candidate = selectedIterator.next();
                            int distance = Math.abs(((Number) candidate).intValue() - targetIndex);
                            if (nearestDistance > distance) {
                                nearest = candidate;
                                nearestDistance = distance;
                            }
                        } while (selectedIterator.hasNext());
                    }
                }
                Integer nearestIndex = (Integer) nearest;
                if (nearestIndex != null) {
                    int anchorIndex = nearestIndex;
                    // The slice is inclusive at both ends and contains the anchor. Example: allIds
                    // [a,b,c,d,e], selected {b,e}, newId c gives target 2 and distances 1 and 2,
                    // so the anchor is 1 and the slice is subList(1, 3) = [b, c]. With newId d the
                    // anchor is 4 and the slice is [d, e]. The slice goes to dq2.b with
                    // selectedIds, and dq2.b's result is returned.
                    return dq2.b(selectedIds, allIds.subList(Math.min(anchorIndex, targetIndex),
                            Math.max(anchorIndex, targetIndex) + 1));
                }
            }
        }
        return null;
    }
}
