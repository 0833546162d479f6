/*
 * Draws the chat-list search bar: a rounded box holding a row with a search icon, a text field, a
 * placeholder while the query is empty, and a clear icon once it is not. The caller owns the
 * query. Edits and the clear action go out through onQueryChange, and the field shows whatever
 * query arrives on the next call. The only local state is a focused flag, kept across
 * recompositions and fed by the field's focus events. Together with an empty query, that flag
 * decides how the placeholder is laid out. restart, clearQuery and updateFocus expose the private
 * lambda bodies to the callback objects built inside ConversationSearchField.
 */
package com.quanolor.aioachat.ui.conversation;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AioaTypography;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;
import com.quanolor.aioachat.design.DSChatList;
import com.quanolor.aioachat.design.DSColors;

import kotlin.jvm.functions.Function1;

import unnamed.a43;
import unnamed.a44;
import unnamed.a74;
import unnamed.b44;
import unnamed.bs0;
import unnamed.c25;
import unnamed.cp5;
import unnamed.cs0;
import unnamed.dn5;
import unnamed.e30;
import unnamed.es2;
import unnamed.f30;
import unnamed.g36;
import unnamed.gc4;
import unnamed.ib1;
import unnamed.js5;
import unnamed.jv2;
import unnamed.kk;
import unnamed.mu5;
import unnamed.nl;
import unnamed.nz0;
import unnamed.o03;
import unnamed.oh2;
import unnamed.ou0;
import unnamed.oz;
import unnamed.pj5;
import unnamed.qo0;
import unnamed.qo1;
import unnamed.qr1;
import unnamed.qs1;
import unnamed.r3;
import unnamed.rm0;
import unnamed.rn1;
import unnamed.rr5;
import unnamed.s00;
import unnamed.s35;
import unnamed.s44;
import unnamed.s51;
import unnamed.sa1;
import unnamed.t52;
import unnamed.ta3;
import unnamed.tl1;
import unnamed.to1;
import unnamed.tz;
import unnamed.ue4;
import unnamed.uh2;
import unnamed.v43;
import unnamed.vh2;
import unnamed.wv0;
import unnamed.xc2;
import unnamed.y00;
import unnamed.yv2;
import unnamed.z00;
import unnamed.zm;

public final class ConversationSearchFieldKt {
    /**
     * changed carries the caller's change bits for each parameter. If defaultFlags has bit 4 set,
     * modifier was not supplied, and the empty modifier qo1.a replaces it inside the body.
     */
    public static final void ConversationSearchField(String query, Function1 onQueryChange, to1 modifier, z00 composer, int changed, int defaultFlags) {
        query.getClass();
        onQueryChange.getClass();
        wv0 composerImpl = (wv0) composer;
        composerImpl.b0(118024760);
        int dirty;
        // When the caller gave no bits for a parameter, it is compared with its stored value and
        // marked as changed or equal. query uses 4 (changed) or 2 (equal), onQueryChange uses 32
        // or 16, and modifier uses 256 or 128.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(query) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(onQueryChange) ? 32 : 16;
        }
        int modifierDefault = defaultFlags & 4;
        to1 currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= composerImpl.f(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        // 0x93 keeps bit 0 plus the "equal" bits of all three parameters. For example, dirty =
        // 2|16|128 = 146 means nothing changed, so the body may be skipped and only U() runs. If
        // query changed instead (4), the masked value differs and the body runs.
        if (composerImpl.R(dirty & 1, (dirty & 0x93) != 146)) {
            to1 emptyModifier = qo1.a;
            if (modifierDefault != 0) {
                currentModifier = emptyModifier;
            }
            DSColors colors = AioaTheme.INSTANCE.getColors(composerImpl, 6);
            // On first composition the next stored slot equals emptySlot, so a false flag is
            // created and stored; later passes get that same object back. The later slot reads
            // depend on this order, so they must stay in the same sequence.
            Object focusedSlot = composerImpl.O();
            g36 emptySlot = y00.a;
            if (focusedSlot == emptySlot) {
                focusedSlot = rr5.a(Boolean.FALSE);
                composerImpl.j0(focusedSlot);
            }
            qs1 focused = (qs1) focusedSlot;
            // Unfocused and empty: the placeholder is centered instead of start-aligned.
            boolean showPlaceholder = !ConversationSearchField$lambda$1(focused) && query.length() == 0;
            to1 base = es2.a;
            to1 boxModifier = currentModifier.d(base);
            DSChatList chatList = DSChatList.INSTANCE;
            to1 barModifier = b44.b(c25.a(es2.e(gc4.g(boxModifier, chatList.getSearchHorizontalPadding_D9Ej5fM(),
                    chatList.getSearchTopPadding_D9Ej5fM()), chatList.getSearchHeight_D9Ej5fM()),
                    oh2.a(chatList.getSearchCorner_D9Ej5fM())), colors.getSearchFieldBackground_0d7_KjU(), ue4.a);
            tl1 boxPolicy = zm.c(pj5.g, false);
            int hash = Long.hashCode(composerImpl.T);
            t52 locals = composerImpl.l();
            to1 materialized = s35.c(composerImpl, barModifier);
            s00.c.getClass();
            // Each layout node follows the same steps. It is started, then created through
            // nodeFactory when inserting or reused otherwise. Next come its measure policy,
            // locals, hash and modifier, and a later p(true) ends it.
            composerImpl.d0();
            boolean inserting = composerImpl.S;
            rm0 nodeFactory = sa1.W;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.m0();
            }
            tz setMeasurePolicy = dn5.l;
            mu5.c(composerImpl, setMeasurePolicy, boxPolicy);
            tz setLocals = dn5.k;
            mu5.c(composerImpl, setLocals, locals);
            Integer hashKey = hash;
            tz setHash = dn5.m;
            mu5.c(composerImpl, setHash, hashKey);
            oz applyHash = dn5.n;
            mu5.b(composerImpl, applyHash);
            tz setModifier = dn5.j;
            mu5.c(composerImpl, setModifier, materialized);
            qo0 fillMaxSize = es2.b;
            // The row fills the box and applies the horizontal search padding again, so the icons
            // and text stay inset from the rounded edges.
            to1 searchRow = gc4.h(fillMaxSize, chatList.getSearchHorizontalPadding_D9Ej5fM(), 0.0F, 2);
            nl centerVertically = pj5.q;
            vh2 rowPolicy = uh2.a(a44.a, centerVertically, composerImpl, 48);
            int hash2 = Long.hashCode(composerImpl.T);
            t52 locals2 = composerImpl.l();
            to1 materialized2 = s35.c(composerImpl, searchRow);
            composerImpl.d0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.m0();
            }
            mu5.c(composerImpl, setMeasurePolicy, rowPolicy);
            mu5.c(composerImpl, setLocals, locals2);
            yv2.s(hash2, composerImpl, setHash, composerImpl, applyHash);
            mu5.c(composerImpl, setModifier, materialized2);
            // The search icon is emitted before the field, so it sits at the start of the row.
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.Search, chatList.getSearchIconSize_D9Ej5fM(),
                    colors.getSearchPlaceholder_0d7_KjU(), false, null, null, composerImpl, 6, 56);
            to1 field = new ib1(1.0F, true).d(fillMaxSize);
            tl1 fieldPolicy = zm.c(pj5.j, false);
            int hash3 = Long.hashCode(composerImpl.T);
            t52 locals3 = composerImpl.l();
            to1 materialized3 = s35.c(composerImpl, field);
            composerImpl.d0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.m0();
            }
            mu5.c(composerImpl, setMeasurePolicy, fieldPolicy);
            mu5.c(composerImpl, setLocals, locals3);
            yv2.s(hash3, composerImpl, setHash, composerImpl, applyHash);
            mu5.c(composerImpl, setModifier, materialized3);
            // Each branch opens a group with its own key and closes it with p(false). Switching
            // between an empty and a non-empty query therefore swaps whole groups instead of
            // misreading stored slots.
            if (query.length() == 0) {
                composerImpl.a0(1702503613);
                String str = js5.b(composerImpl, R.string.s_search_chats_11b93c0d);
                long placeholderColor = colors.getSearchPlaceholder_0d7_KjU();
                long size = AioaTypography.INSTANCE.getListSearch_XSAIIZE();
                // Focusing an empty field makes showPlaceholder false. The text then gets the
                // other alignment value and the empty modifier instead of base, so the placeholder
                // leaves its centered layout while the user types.
                int textAlign = showPlaceholder ? 3 : 5;
                to1 placeholderModifier = showPlaceholder ? base : emptyModifier;
                a43.b(str, placeholderModifier, placeholderColor, size, null, null, 0L, new o03(textAlign), 0L, 0,
                        false, 0, 0, null, composerImpl, 0, 0, 261096);
                composerImpl.p(false);
            } else {
                composerImpl.a0(1702918362);
                composerImpl.p(false);
            }
            // The style is copied from the one held at a43.a, with the chat title color and the
            // list search size. Typed text therefore matches the title color, and the cursor brush
            // below uses that color too.
            v43 effectiveStyle = v43.a((v43) composerImpl.j(a43.a), colors.getChatListTitle_0d7_KjU(),
                    AioaTypography.INSTANCE.getListSearch_XSAIIZE(), null, null, 0L, 0L, null, null, 16777212);
            jv2 cursorBrush = new jv2(colors.getChatListTitle_0d7_KjU());
            Object focusCallback = composerImpl.O();
            if (focusCallback == emptySlot) {
                // The focus callback is built once and stored, holding focused. updateFocus writes
                // each focus event's value into that flag, and the flag drives showPlaceholder on
                // the next composition.
                focusCallback = new r3(focused, (byte) 18);
                composerImpl.j0(focusCallback);
            }
            to1 textFieldModifier = a74.a(base, (Function1) focusCallback);
            Object interactionSource = composerImpl.O();
            // Bits 0x70 are onQueryChange's change bits. They are passed to the text field
            // together with query's bits (dirty & 0xe).
            int onQueryChangeDirty = dirty & 0x70;
            kk.b(query, onQueryChange, textFieldModifier, false, effectiveStyle, null, null, true, 0, 0, null, null,
                    (qr1) (interactionSource == emptySlot ? yv2.g(composerImpl) : interactionSource), cursorBrush,
                    null, composerImpl, dirty & 0xe | 0x6000000 | onQueryChangeDirty, 3072, 40664);
            composerImpl.p(true);
            if (query.length() > 0) {
                composerImpl.a0(289155479);
                nz0 indication = s51.a;
                // A value of 32 means onQueryChange differs from the previous call, so the stored
                // clear callback, which still holds the old function, is replaced. Otherwise the
                // stored one is reused.
                boolean onQueryChangeChanged = onQueryChangeDirty == 32;
                Object clearCallback = composerImpl.O();
                if (onQueryChangeChanged || clearCallback == emptySlot) {
                    clearCallback = new e30(onQueryChange, (byte) 2);
                    composerImpl.j0(clearCallback);
                }
                ou0 onClear = (ou0) clearCallback;
                // The clear box is built with onClear, which holds onQueryChange. Its entry point
                // clearQuery sends an empty string, and once the caller passes that empty query
                // back, this box disappears and the placeholder returns.
                to1 clearModifier = s44.c(rn1.a, false, null, null, onClear, 15);
                tl1 clearPolicy = zm.c(pj5.k, false);
                int hash4 = Long.hashCode(composerImpl.T);
                t52 locals4 = composerImpl.l();
                to1 materialized4 = s35.c(composerImpl, clearModifier);
                composerImpl.d0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.m0();
                }
                mu5.c(composerImpl, setMeasurePolicy, clearPolicy);
                mu5.c(composerImpl, setLocals, locals4);
                yv2.s(hash4, composerImpl, setHash, composerImpl, applyHash);
                mu5.c(composerImpl, setModifier, materialized4);
                AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.CloseCircle, chatList.getSearchIconSize_D9Ej5fM(),
                        colors.getSearchPlaceholder_0d7_KjU(), false, null,
                        js5.b(composerImpl, R.string.s_clear_search_318ea18e), composerImpl, 6, 24);
                // p(true) ends the clear box node, and p(false) ends the non-empty group.
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.a0(289748416);
                composerImpl.p(false);
            }
            // The row is closed first, then the outer box, in reverse order of opening.
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            composerImpl.U();
        }
        // When a recompose scope exists, it stores a callback holding every argument. restart then
        // calls this composable again with them, passing changed | 1 through cp5.a.
        xc2 scope = composerImpl.t();
        if (scope != null) {
            scope.d = new f30(query, onQueryChange, currentModifier, changed, defaultFlags, (byte) 1);
        }
    }

    private static final boolean ConversationSearchField$lambda$1(qs1 focused) {
        return (Boolean) focused.getValue();
    }

    private static final void ConversationSearchField$lambda$2(qs1 focused, boolean value) {
        focused.setValue(value);
    }

    /**
     * focusState is cast to cs0, and its b() value becomes the focused flag.
     */
    private static final ta3 ConversationSearchField$lambda$3$0$0$0$0(qs1 focused, bs0 focusState) {
        focusState.getClass();
        ConversationSearchField$lambda$2(focused, ((cs0) focusState).b());
        return ta3.a;
    }

    /**
     * Clearing is only this call with an empty string, since the query itself belongs to the
     * caller.
     */
    private static final ta3 ConversationSearchField$lambda$3$0$1$0(Function1 onQueryChange) {
        onQueryChange.invoke("");
        return ta3.a;
    }

    private static final ta3 ConversationSearchField$lambda$4(String query, Function1 onQueryChange, to1 modifier,
            int changed, int defaultFlags, z00 composer, int force) {
        ConversationSearchField(query, onQueryChange, modifier, composer, cp5.a(changed | 1), defaultFlags);
        return ta3.a;
    }

    // Entry points for the lambda classes created by this composable.
    public static ta3 restart(String query, Function1 onQueryChange, to1 modifier, int changed, int defaultFlags,
            z00 composer, int force) {
        return ConversationSearchField$lambda$4(query, onQueryChange, modifier, changed, defaultFlags, composer, force);
    }

    public static ta3 clearQuery(Function1 onQueryChange) {
        return ConversationSearchField$lambda$3$0$1$0(onQueryChange);
    }

    public static ta3 updateFocus(qs1 focused, bs0 focusState) {
        return ConversationSearchField$lambda$3$0$0$0$0(focused, focusState);
    }
}
