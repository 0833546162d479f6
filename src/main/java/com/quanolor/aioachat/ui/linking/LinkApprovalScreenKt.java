/*
 * Builds the device-link approval screen: an outer card column holding a title, a scrolling
 * content column, a separator and a button row. The content depends on the flags in a fixed order:
 * isSuccess wins first, then a non-null errorMessage, and otherwise the pending view with the peer
 * name, platform and history chips, a warning text, the split code and an optional loading
 * indicator. Chip and approve click handlers are cached per slot and forward to the caller's
 * callbacks. The approve button calls onComplete with the chosen platform and history mode. The
 * public static methods at the end only forward to the private lambda bodies, one of which re-runs
 * LinkApprovalScreen with its original arguments.
 */
package com.quanolor.aioachat.ui.linking;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.core.data.model.LinkHistoryMode;
import com.quanolor.aioachat.core.data.model.LinkTargetPlatform;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;
import com.quanolor.aioachat.design.DSColors;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.a43;
import unnamed.a44;
import unnamed.ah1;
import unnamed.b44;
import unnamed.bh1;
import unnamed.c4;
import unnamed.ch1;
import unnamed.cp5;
import unnamed.cv0;
import unnamed.d35;
import unnamed.db2;
import unnamed.de;
import unnamed.dh1;
import unnamed.dn5;
import unnamed.ee;
import unnamed.eg;
import unnamed.es2;
import unnamed.ew0;
import unnamed.g36;
import unnamed.gc4;
import unnamed.gx2;
import unnamed.jf4;
import unnamed.js5;
import unnamed.jx;
import unnamed.k64;
import unnamed.lx;
import unnamed.lz0;
import unnamed.ml;
import unnamed.mu5;
import unnamed.mx;
import unnamed.mz2;
import unnamed.nh2;
import unnamed.nl;
import unnamed.o03;
import unnamed.oh2;
import unnamed.ot0;
import unnamed.ou0;
import unnamed.ow;
import unnamed.oz;
import unnamed.pj5;
import unnamed.pv2;
import unnamed.qo0;
import unnamed.qo1;
import unnamed.ra;
import unnamed.rm0;
import unnamed.s35;
import unnamed.sa1;
import unnamed.so;
import unnamed.t52;
import unnamed.ta3;
import unnamed.tl1;
import unnamed.to1;
import unnamed.tz;
import unnamed.ue4;
import unnamed.uh2;
import unnamed.vh2;
import unnamed.vt5;
import unnamed.wh2;
import unnamed.wr5;
import unnamed.wv0;
import unnamed.wz4;
import unnamed.xc2;
import unnamed.y00;
import unnamed.yv2;
import unnamed.z00;
import unnamed.zm;

/**
 * Holds the screen function, two label lookups keyed by enum value, and public static forwarders
 * to the private lambda bodies.
 */
public final class LinkApprovalScreenKt {
    /**
     * Resolves each of the three history modes to its string resource through js5.b with the
     * current composer; any other value takes the default branch, which calls c4.p() and returns
     * null.
     */
    private static final String approvalLabel(LinkHistoryMode historyMode, z00 composer, int $changed) {
        int labelRes;
        switch (historyMode) {
            case None:
                labelRes = R.string.link_history_none;
                break;
            case Recent30:
                labelRes = R.string.link_history_recent;
                break;
            case All:
                labelRes = R.string.link_history_all;
                break;
            default:
                c4.p();
                return null;
        }
        return js5.b(composer, labelRes);
    }

    /**
     * The last three ints are bit masks: $changed holds one 3-bit slot per parameter for the first
     * ten parameters, $changed1 holds slots for onComplete, onClose and modifier, and bit 0x1000
     * of $default marks modifier as not supplied.
     */
    public static final void LinkApprovalScreen(String peerName, String code, boolean isLoading, boolean isSuccess,
            int sentCount, String errorMessage, LinkTargetPlatform targetPlatform, Function1 onPlatformSelected,
            LinkHistoryMode historyMode, Function1 onHistoryModeSelected, cv0 onComplete, ou0 onClose,
            to1 modifier, z00 composer, int $changed, int $changed1, int $default) {
        // $dirty and $dirty1 start from the caller's slots and are filled in below only for slots
        // the caller left at zero.
        int $dirty = $changed;
        int $dirty1 = $changed1;
        // These aliases are shared by every layout node in this method, so each node applies the
        // same four setters in the same order.
        nl centerVertically = pj5.p;
        ml centerHorizontally = pj5.t;
        tz setModifier = dn5.j;
        oz applyCompositeKeyHash = dn5.n;
        tz setCompositeKeyHash = dn5.m;
        tz setCompositionLocalMap = dn5.k;
        tz setMeasurePolicy = dn5.l;
        wv0 $composer = (wv0) composer;
        $composer.b0(-109266900);
        // Each check reads one slot; when the caller left it at zero, the composer is queried and
        // the slot gets its upper bit (4, 32, 256, …) when that call returns true or its lower bit
        // (2, 16, 128, …) otherwise. Slots sit three bits apart: peerName uses mask 6, code uses
        // 0x30, isLoading uses 0x180, and so on.
        if (($changed & 6) == 0) {
            $dirty |= $composer.f(peerName) ? 4 : 2;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.f(code) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.g(isLoading) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer.g(isSuccess) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= $composer.d(sentCount) ? 16384 : 8192;
        }
        if (($changed & 0x30000) == 0) {
            $dirty |= $composer.f(errorMessage) ? 131072 : 65536;
        }
        if (($changed & 0x180000) == 0) {
            // A null platform is passed as -1 so it never matches any ordinal, which starts at 0.
            $dirty |= $composer.d(targetPlatform == null ? -1 : targetPlatform.ordinal()) ? 1048576 : 524288;
        }
        if (($changed & 0xc00000) == 0) {
            $dirty |= $composer.h(onPlatformSelected) ? 8388608 : 4194304;
        }
        if (($changed & 0x6000000) == 0) {
            // historyMode's ordinal is read without a null check, so historyMode must be non-null
            // when this slot is not supplied by the caller.
            $dirty |= $composer.d(historyMode.ordinal()) ? 67108864 : 33554432;
        }
        if (($changed & 0x30000000) == 0) {
            $dirty |= $composer.h(onHistoryModeSelected) ? 536870912 : 268435456;
        }
        // The second mask restarts at the lowest slot: onComplete uses 6, onClose uses 0x30 and
        // modifier uses 0x180.
        if (($changed1 & 6) == 0) {
            $dirty1 |= $composer.h(onComplete) ? 4 : 2;
        }
        if (($changed1 & 0x30) == 0) {
            $dirty1 |= $composer.h(onClose) ? 32 : 16;
        }
        // A defaulted modifier gets both bits of its slot (0x180) without a query and is replaced
        // by qo1.a once the body runs.
        int modifierDefault = $default & 0x1000;
        if (modifierDefault != 0) {
            $dirty1 |= 0x180;
        } else if (($changed1 & 0x180) == 0) {
            $dirty1 |= $composer.f(modifier) ? 256 : 128;
        }
        // 306783378 is 0x12492492, the lower bit of each of the ten slots in $dirty; the mask
        // 0x12492493 also keeps bit 0. The comparison is false only when every slot has its lower
        // bit, for example peerName at 2 and code at 16, and bit 0 is clear. 0x93 and 146 (0x92)
        // apply the same test to the three slots of $dirty1. When R returns false, the else branch
        // calls U and none of the content below runs.
        if ($composer.R($dirty & 1, ($dirty & 0x12492493) != 306783378 || ($dirty1 & 0x93) != 146)) {
            to1 emptyModifier = qo1.a;
            if (modifierDefault != 0) {
                modifier = emptyModifier;
            }
            // The colors are read once here and passed into every chip lambda, so all chips use
            // the same palette.
            DSColors colors = AioaTheme.INSTANCE.getColors($composer, 6);
            // This shape is used only for the code card background further down.
            nh2 approvalShape = oh2.a(6.0F);
            to1 cardModifier = gc4.f(b44.b(modifier.d(es2.c), colors.getChatBackground_0d7_KjU(), ue4.a), 20.0F);
            ml startHorizontally = pj5.s;
            lx outerColumnPolicy = jx.a(a44.c, startHorizontally, $composer, 0);
            // Every layout node here follows the same order: take a key hash from $composer.T,
            // read locals with l(), build the node modifier with s35.c, call d0, then
            // k(nodeFactory) while S is true or m0 otherwise, then the four setters. Each node is
            // closed later by p(true).
            int outerKeyHash = Long.hashCode($composer.T);
            t52 outerLocals = $composer.l();
            to1 outerModifier = s35.c($composer, cardModifier);
            $composer.d0();
            boolean inserting = $composer.S;
            rm0 nodeFactory = sa1.W;
            if (inserting) {
                $composer.k(nodeFactory);
            } else {
                $composer.m0();
            }
            mu5.c($composer, setMeasurePolicy, outerColumnPolicy);
            mu5.c($composer, setCompositionLocalMap, outerLocals);
            yv2.s(outerKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
            mu5.c($composer, setModifier, outerModifier);
            // The title is placed before the content column, so it stays fixed above the scrolling
            // area.
            String title = js5.b($composer, R.string.link_title);
            long titleColor = colors.getChatListTitle_0d7_KjU();
            long titleSize = vt5.c(18);
            ot0 titleWeight = ot0.i;
            a43.b(title, null, titleColor, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, $composer,
                    1597440, 0, 262058);
            to1 contentModifier = mx.a(emptyModifier);
            qo0 fillWidth = es2.a;
            to1 scrollModifier = gc4.h(jf4.b(contentModifier.d(fillWidth), jf4.a($composer), true), 0.0F, 20.0F, 1);
            // Children of the content column are spaced 16 apart, starting from the left edge
            // through startHorizontally.
            lx contentColumnPolicy = jx.a(new eg(16.0F, true, new c4((byte) 2)), startHorizontally, $composer, 6);
            int contentKeyHash = Long.hashCode($composer.T);
            t52 contentLocals = $composer.l();
            to1 contentNodeModifier = s35.c($composer, scrollModifier);
            $composer.d0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.m0();
            }
            mu5.c($composer, setMeasurePolicy, contentColumnPolicy);
            mu5.c($composer, setCompositionLocalMap, contentLocals);
            yv2.s(contentKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
            mu5.c($composer, setModifier, contentNodeModifier);
            // Cached handlers are rebuilt when the slot read by O() still holds this sentinel,
            // which happens the first time a slot is read.
            g36 emptySlot = y00.a;
            // Success is tested before errorMessage, so a success state hides any error text that
            // is also passed in.
            if (isSuccess) {
                // Each branch opens a group with its own key and closes it with p(false), so
                // switching branches swaps whole groups.
                $composer.a0(-1412959419);
                to1 successModifier = gc4.j(fillWidth, 0.0F, 70.0F, 0.0F, 0.0F, 13);
                lx successColumnPolicy = jx.a(new eg(16.0F, true, new c4((byte) 2)), centerHorizontally, $composer, 54);
                int successKeyHash = Long.hashCode($composer.T);
                t52 successLocals = $composer.l();
                to1 successNodeModifier = s35.c($composer, successModifier);
                $composer.d0();
                if ($composer.S) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.m0();
                }
                mu5.c($composer, setMeasurePolicy, successColumnPolicy);
                mu5.c($composer, setCompositionLocalMap, successLocals);
                yv2.s(successKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
                mu5.c($composer, setModifier, successNodeModifier);
                AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.CheckCircle, 48.0F, colors.getBrandGreen_0d7_KjU(), true,
                        null, null, $composer, 3126, 48);
                String successTitle;
                // With sentCount 12 the formatted resource receives 12 as its only argument; 0 or
                // a negative count falls back to the fixed resource with no argument.
                if (sentCount > 0) {
                    $composer.a0(41166601);
                    successTitle = js5.a(R.string.s_sent_lld_messages_01895560, new Object[]{sentCount}, $composer);
                    $composer.p(false);
                } else {
                    $composer.a0(41169822);
                    successTitle = js5.b($composer, R.string.s_account_details_sent_e0924e41);
                    $composer.p(false);
                }
                a43.b(successTitle, null, colors.getChatListTitle_0d7_KjU(), vt5.c(20), null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, $composer, 24576, 0, 262122);
                a43.b(js5.b($composer, R.string.s_the_new_device_will_be_ready_once_it_fin_aa62b74f), null,
                        colors.getSettingsSecondary_0d7_KjU(), vt5.c(14), null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, $composer, 24576, 0, 262122);
                // p(true) closes the success column node, and p(false) closes the branch group
                // opened above.
                $composer.p(true);
                $composer.p(false);
            } else if (errorMessage != null) {
                $composer.a0(-1411935520);
                nl errorRowAlignment = pj5.q;
                // The error row centres its children vertically and spaces them 8 apart.
                vh2 errorRowPolicy = uh2.a(new eg(8.0F, true, new c4((byte) 2)), errorRowAlignment, $composer, 54);
                int errorKeyHash = Long.hashCode($composer.T);
                t52 errorLocals = $composer.l();
                to1 errorNodeModifier = s35.c($composer, emptyModifier);
                $composer.d0();
                if ($composer.S) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.m0();
                }
                mu5.c($composer, setMeasurePolicy, errorRowPolicy);
                mu5.c($composer, setCompositionLocalMap, errorLocals);
                yv2.s(errorKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
                mu5.c($composer, setModifier, errorNodeModifier);
                AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.AlertTriangle, 22.0F, colors.getDestructiveRed_0d7_KjU(),
                        false, null, null, $composer, 54, 56);
                a43.b(js5.b($composer, R.string.link_approval_failed), null, colors.getDestructiveRed_0d7_KjU(),
                        vt5.c(20), null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 24576, 0, 262122);
                // The row is closed before the message text, so errorMessage is drawn under the
                // icon and heading as a separate child of the content column.
                $composer.p(true);
                // $dirty >> 15 & 0xe moves errorMessage's slot (mask 0x30000) down to mask 6, the
                // first-parameter slot of the text call. For example, 0x20000 becomes 4.
                a43.b(errorMessage, null, colors.getChatListTitle_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, $composer, $dirty >> 15 & 0xe, 0, 262138);
                $composer.p(false);
            } else {
                // The pending view starts with the peer name formatted into the device heading.
                $composer.a0(-1411360966);
                a43.b(js5.a(R.string.link_peer_device, new Object[]{peerName}, $composer), null,
                        colors.getChatListTitle_0d7_KjU(), vt5.c(20), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        $composer, 24576, 0, 262122);
                // While loading, the chips and warning are replaced by a single sending text, but
                // the code card below is still shown.
                if (!isLoading) {
                    $composer.a0(-1411235633);
                    a43.b(js5.b($composer, R.string.link_choose_target_ios), null, colors.getChatListTitle_0d7_KjU(),
                            0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 1572864, 0, 262074);
                    $composer.a0(1201406868);
                    // One cache slot is read per entry on each pass, so the slot order follows the
                    // enum's entry order.
                    for (LinkTargetPlatform platform : (Iterable<LinkTargetPlatform>) LinkTargetPlatform.getEntries()) {
                        boolean isSelected;
                        if (targetPlatform == platform) {
                            isSelected = true;
                        } else {
                            isSelected = false;
                        }
                        // Mask 0x1c00000 is onPlatformSelected's slot; the value 8388608 is its
                        // upper bit, meaning the callback was marked changed. That forces a new
                        // handler, and so does a true result from d on the platform's ordinal.
                        boolean callbackChanged = ($dirty & 0x1c00000) == 8388608;
                        boolean invalid = $composer.d(platform.ordinal()) | callbackChanged;
                        Object cached = $composer.O();
                        if (invalid || cached == emptySlot) {
                            // The handler captures the current callback and platform; on click it
                            // passes the platform to the callback.
                            cached = new ah1(onPlatformSelected, platform, (byte) 0);
                            $composer.j0(cached);
                        }
                        ou0 onClick = (ou0) cached;
                        to1 chipModifier = es2.e(es2.a, 44.0F);
                        wz4.b(onClick, chipModifier, false, null,
                                so.e(isSelected ? colors.getBrandGreen_0d7_KjU() : colors.getSettingsSecondary_0d7_KjU(),
                                        $composer),
                                null, null, d35.b(-1648367425, new bh1((byte) 0, platform, colors, isSelected), $composer),
                                $composer, 805306416, 492);
                    }
                    $composer.p(false);
                    a43.b(js5.b($composer, R.string.link_history_scope), null, colors.getSettingsSecondary_0d7_KjU(),
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 262138);
                    $composer.a0(1201437342);
                    for (LinkHistoryMode mode : (Iterable<LinkHistoryMode>) LinkHistoryMode.getEntries()) {
                        boolean isSelected;
                        if (historyMode == mode) {
                            isSelected = true;
                        } else {
                            isSelected = false;
                        }
                        // Same test as for platforms: mask 0x70000000 is onHistoryModeSelected's
                        // slot, and 536870912 is its upper bit.
                        boolean invalid = ($dirty & 0x70000000) == 536870912 | $composer.d(mode.ordinal());
                        Object cached = $composer.O();
                        if (invalid || cached == emptySlot) {
                            cached = new ch1(onHistoryModeSelected, mode, (byte) 0);
                            $composer.j0(cached);
                        }
                        ou0 onClick = (ou0) cached;
                        to1 chipModifier = es2.e(es2.a, 44.0F);
                        wz4.b(onClick, chipModifier, false, null,
                                so.e(isSelected ? colors.getBrandGreen_0d7_KjU() : colors.getSettingsSecondary_0d7_KjU(),
                                        $composer),
                                null, null, d35.b(-537486973, new bh1((byte) 1, mode, colors, isSelected), $composer),
                                $composer, 805306416, 492);
                    }
                    $composer.p(false);
                    // The part between "**" markers is shown in bold
                    List warningParts = gx2.z(js5.b($composer, R.string.link_compare_warning), new String[]{"**"});
                    ee warningBuilder = new ee();
                    int partCount = warningParts.size();
                    StringBuilder warningText = warningBuilder.e;
                    if (partCount == 3) {
                        pv2 boldStyle = new pv2(0L, 0L, ot0.j, null, null, null, null, 0L, null, null, null, 0L, null,
                                null, 65531);
                        // The range starts at the builder's current text length, so it begins
                        // exactly where the bold part is appended.
                        de boldRange = new de(boldStyle, warningText.length(), 0, 12);
                        ArrayList styleStack = warningBuilder.f;
                        styleStack.add(boldRange);
                        warningBuilder.g.add(boldRange);
                        // styleIndex is the stack position of the range just pushed. It is passed
                        // to warningBuilder.c in the finally block, so that call runs even if the
                        // append throws.
                        int styleIndex = styleStack.size() - 1;
                        StringBuilder appended;
                        try {
                            appended = warningText.append((String) warningParts.get(1));
                        } finally {
                            warningBuilder.c(styleIndex);
                        }
                        // The third part is appended after the finally block has run, so it is not
                        // inside the bold range.
                        appended.append((String) warningParts.get(2));
                    } else {
                        warningText.append(ow.C(warningParts, "", null, null, null, 62));
                    }
                    a43.c(warningBuilder.d(), null, colors.getChatListTitle_0d7_KjU(), 0L, 0L, 0L, 0, false, 0, 0, null,
                            null, null, $composer, 0);
                    $composer.p(false);
                } else {
                    $composer.a0(-1408892746);
                    a43.b(js5.b($composer, R.string.link_sending_material), null, colors.getChatListTitle_0d7_KjU(),
                            vt5.c(20), null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 24576, 0, 262122);
                    $composer.p(false);
                }
                fillWidth = es2.a;
                to1 codeCardModifier = gc4.h(b44.b(fillWidth, colors.getListBackground_0d7_KjU(), approvalShape), 0.0F,
                        20.0F, 1);
                // The code card is a box on the list background with the six-unit shape, holding a
                // row of the two code groups spaced 24 apart.
                tl1 codeBoxPolicy = zm.c(pj5.k, false);
                int codeBoxKeyHash = Long.hashCode($composer.T);
                t52 codeBoxLocals = $composer.l();
                to1 codeBoxNodeModifier = s35.c($composer, codeCardModifier);
                $composer.d0();
                if ($composer.S) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.m0();
                }
                mu5.c($composer, setMeasurePolicy, codeBoxPolicy);
                mu5.c($composer, setCompositionLocalMap, codeBoxLocals);
                yv2.s(codeBoxKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
                mu5.c($composer, setModifier, codeBoxNodeModifier);
                vh2 codeRowPolicy = uh2.a(new eg(24.0F, true, new c4((byte) 2)), centerVertically, $composer, 6);
                int codeRowKeyHash = Long.hashCode($composer.T);
                t52 codeRowLocals = $composer.l();
                to1 codeRowNodeModifier = s35.c($composer, emptyModifier);
                $composer.d0();
                if ($composer.S) {
                    $composer.k(nodeFactory);
                } else {
                    $composer.m0();
                }
                mu5.c($composer, setMeasurePolicy, codeRowPolicy);
                mu5.c($composer, setCompositionLocalMap, codeRowLocals);
                yv2.s(codeRowKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
                mu5.c($composer, setModifier, codeRowNodeModifier);
                // The code is shown as two groups of three characters
                String firstGroup = gx2.E(3, code);
                long firstGroupSize = vt5.c(44);
                long codeColor = colors.getChatListTitle_0d7_KjU();
                ew0 codeFontFamily = mz2.c;
                a43.b(firstGroup, null, codeColor, firstGroupSize, null, codeFontFamily, 0L, null, 0L, 0, false, 0, 0,
                        null, $composer, 24576, 0, 261994);
                // Both groups use size 44 and the same font family, so they match in width and
                // height.
                String secondGroup = gx2.E(3, gx2.m(3, code));
                long secondGroupSize = vt5.c(44);
                a43.b(secondGroup, null, colors.getChatListTitle_0d7_KjU(), secondGroupSize, null, codeFontFamily, 0L,
                        null, 0L, 0, false, 0, 0, null, $composer, 24576, 0, 261994);
                // The first p(true) closes the code row and the second closes the card box.
                $composer.p(true);
                $composer.p(true);
                // The not-loading side opens an empty group with its own key, so the closing
                // p(false) is balanced on both sides.
                if (isLoading) {
                    $composer.a0(-1408085475);
                    long brandGreen = colors.getBrandGreen_0d7_KjU();
                    db2.a(new lz0(centerHorizontally), brandGreen, 0.0F, 0L, 0, 0.0F, $composer, 0, 60);
                } else {
                    $composer.a0(-1407980726);
                }
                $composer.p(false);
                // Closes the pending branch group, which is the matching end for the group opened
                // at the start of this branch.
                $composer.p(false);
            }
            // Closes the content column, so the separator and buttons sit below the scrolling
            // area.
            $composer.p(true);
            k64.b(null, colors.getRowSeparator_0d7_KjU(), 0.0F, $composer, 0, 3);
            to1 buttonRowModifier = gc4.j(fillWidth, 0.0F, 16.0F, 0.0F, 0.0F, 13);
            vh2 buttonRowPolicy = uh2.a(a44.b, centerVertically, $composer, 6);
            int buttonRowKeyHash = Long.hashCode($composer.T);
            t52 buttonRowLocals = $composer.l();
            to1 buttonRowNodeModifier = s35.c($composer, buttonRowModifier);
            $composer.d0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.m0();
            }
            mu5.c($composer, setMeasurePolicy, buttonRowPolicy);
            mu5.c($composer, setCompositionLocalMap, buttonRowLocals);
            yv2.s(buttonRowKeyHash, $composer, setCompositeKeyHash, $composer, applyCompositeKeyHash);
            mu5.c($composer, setModifier, buttonRowNodeModifier);
            // The close button uses onClose directly with no cached wrapper. $dirty1 >> 3 & 0xe
            // moves onClose's slot (mask 0x30) down to mask 6 for the button call.
            wz4.b(onClose, null, false, null, null, null, null, d35.b(881643768, new ra(errorMessage, isSuccess), $composer),
                    $composer, $dirty1 >> 3 & 0xe | 0x30000000, 510);
            // The approve button appears only in the pending, not-loading state. This is the same
            // state in which the close button shows the cancel label.
            if (!isLoading && !isSuccess && errorMessage == null) {
                $composer.a0(402734691);
                wr5.a($composer, es2.q(emptyModifier, 8.0F));
                // Masks 0x380000, 0xe and 0xe000000 are the slots of targetPlatform, onComplete
                // and historyMode; values 1048576, 4 and 67108864 are each slot's upper bit. A
                // change in any of them rebuilds the approve handler so it captures the current
                // values.
                boolean invalid = (($dirty & 0x380000) == 1048576) | (($dirty1 & 0xe) == 4)
                        | (($dirty & 0xe000000) == 67108864);
                Object cached = $composer.O();
                if (invalid || cached == emptySlot) {
                    cached = new dh1(targetPlatform, onComplete, historyMode, (byte) 0);
                    $composer.j0(cached);
                }
                ou0 onApprove = (ou0) cached;
                // Approval needs a chosen platform and a six-digit code
                boolean enabled = false;
                // For example, "482913" with a chosen platform enables the button; "48a913" is
                // rejected by the digit loop, "48291" fails the length check, and a null
                // targetPlatform disables it whatever the code.
                if (targetPlatform != null && code.length() == 6) {
                    enabled = true;
                    for (int index = 0; index < code.length(); index++) {
                        if (!Character.isDigit(code.charAt(index))) {
                            enabled = false;
                            break;
                        }
                    }
                }
                // The button label comes from a shared lambda instance, and its colours are built
                // from brand green.
                wz4.a(onApprove, null, enabled, null, so.a(colors.getBrandGreen_0d7_KjU(), 0L, 0L, 0L, $composer, 14),
                        null, null, null, ComposableSingletons$LinkApprovalScreenKt.INSTANCE.getLambda$2089435793$app(),
                        $composer, 805306368, 490);
                $composer.p(false);
            } else {
                // An empty group keeps the group count equal when the approve button is absent.
                $composer.a0(403158492);
                $composer.p(false);
            }
            // The first p(true) closes the button row and the second closes the outer card column.
            $composer.p(true);
            $composer.p(true);
        } else {
            $composer.U();
        }
        // When t() returns a non-null object, its d field is set to a lambda that calls the screen
        // again with the same arguments and masks.
        xc2 endRestartGroup = $composer.t();
        if (endRestartGroup != null) {
            // modifier may have been reassigned to the default above, so this effectively final
            // copy is what the lambda captures. The restart therefore reuses the resolved
            // modifier.
            to1 restartModifier = modifier;
            endRestartGroup.d = (given0, given1) -> restartLinkApprovalScreen(peerName, code, isLoading, isSuccess,
                    sentCount, errorMessage, targetPlatform, onPlatformSelected, historyMode, onHistoryModeSelected,
                    onComplete, onClose, restartModifier, $changed, $changed1, $default, (z00) given0,
                    (Integer) given1);
        }
    }

    /**
     * Click body for a platform chip: it passes that chip's platform to the caller's selection
     * callback.
     */
    private static final ta3 LinkApprovalScreen$lambda$0$0$2$0$0(Function1 onPlatformSelected,
            LinkTargetPlatform platform) {
        onPlatformSelected.invoke(platform);
        return ta3.a;
    }

    /**
     * Draws one platform chip's content: the platform label through approvalLabel, with a modifier
     * from chipScope, then an 18-size check icon only when isSelected.
     */
    private static final ta3 LinkApprovalScreen$lambda$0$0$2$1(LinkTargetPlatform platform, boolean isSelected,
            DSColors colors, wh2 chipScope, z00 composer, int $changed) {
        if (($changed & 6) == 0) {
            $changed |= ((wv0) composer).f(chipScope) ? 4 : 2;
        }
        // 0x13 keeps bit 0, bit 4 and the chipScope slot; the value 18 (0x12) means chipScope is
        // marked unchanged and bit 0 is clear, which takes the skip branch.
        boolean shouldCompose = ($changed & 0x13) != 18;
        int changedFlag = $changed & 1;
        wv0 $composer = (wv0) composer;
        if ($composer.R(changedFlag, shouldCompose)) {
            a43.b(approvalLabel(platform, $composer, 0), chipScope.a(qo1.a), 0L, 0L, null, null, 0L, new o03(5), 0L,
                    0, false, 0, 0, null, $composer, 0, 0, 261116);
            // Both sides open a group with a distinct key that the shared p(false) closes, so
            // adding or removing the icon swaps only that group.
            if (isSelected) {
                $composer.a0(761842391);
                AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.CheckCircle, 18.0F, colors.getBrandGreen_0d7_KjU(), true,
                        null, null, $composer, 3126, 48);
            } else {
                $composer.a0(2142362211);
            }
            $composer.p(false);
        } else {
            $composer.U();
        }
        return ta3.a;
    }

    /**
     * Click body for a history chip: it passes that chip's mode to the caller's selection
     * callback.
     */
    private static final ta3 LinkApprovalScreen$lambda$0$0$3$0$0(Function1 onHistoryModeSelected,
            LinkHistoryMode mode) {
        onHistoryModeSelected.invoke(mode);
        return ta3.a;
    }

    /**
     * Same layout as the platform chip content, labelled through the history-mode overload of
     * approvalLabel.
     */
    private static final ta3 LinkApprovalScreen$lambda$0$0$3$1(LinkHistoryMode mode, boolean isSelected,
            DSColors colors, wh2 chipScope, z00 composer, int $changed) {
        if (($changed & 6) == 0) {
            $changed |= ((wv0) composer).f(chipScope) ? 4 : 2;
        }
        boolean shouldCompose = ($changed & 0x13) != 18;
        int changedFlag = $changed & 1;
        wv0 $composer = (wv0) composer;
        if ($composer.R(changedFlag, shouldCompose)) {
            a43.b(approvalLabel(mode, $composer, 0), chipScope.a(qo1.a), 0L, 0L, null, null, 0L, new o03(5), 0L, 0,
                    false, 0, 0, null, $composer, 0, 0, 261116);
            if (isSelected) {
                $composer.a0(-1128900069);
                AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.CheckCircle, 18.0F, colors.getBrandGreen_0d7_KjU(), true,
                        null, null, $composer, 3126, 48);
            } else {
                $composer.a0(-636079201);
            }
            $composer.p(false);
        } else {
            $composer.U();
        }
        return ta3.a;
    }

    /**
     * The close label reads "cancel" only in the pending state (not success and no error); after
     * success or an error it uses the close string. Its skip check uses mask 0x11 and value 16,
     * because buttonScope is never queried here.
     */
    private static final ta3 LinkApprovalScreen$lambda$0$1$0(boolean isSuccess, String errorMessage,
            wh2 buttonScope, z00 composer, int $changed) {
        boolean shouldCompose = ($changed & 0x11) != 16;
        int changedFlag = $changed & 1;
        wv0 $composer = (wv0) composer;
        if ($composer.R(changedFlag, shouldCompose)) {
            a43.b(js5.b($composer, !isSuccess && errorMessage == null ? R.string.link_cancel : R.string.media_close),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 262142);
        } else {
            $composer.U();
        }
        return ta3.a;
    }

    /**
     * The platform is checked again at click time, so onComplete is never called with a null
     * platform even if the handler fires.
     */
    private static final ta3 LinkApprovalScreen$lambda$0$1$1$0(LinkTargetPlatform targetPlatform, cv0 onComplete,
            LinkHistoryMode historyMode) {
        if (targetPlatform != null) {
            onComplete.invoke(targetPlatform, historyMode);
        }
        return ta3.a;
    }

    /**
     * Restart body: bit 0 is set on the first mask before it passes through cp5.a, and the second
     * mask passes through cp5.a unchanged.
     */
    private static final ta3 LinkApprovalScreen$lambda$1(String peerName, String code, boolean isLoading,
            boolean isSuccess, int sentCount, String errorMessage, LinkTargetPlatform targetPlatform,
            Function1 onPlatformSelected, LinkHistoryMode historyMode, Function1 onHistoryModeSelected,
            cv0 onComplete, ou0 onClose, to1 modifier, int $changed, int $changed1, int $default, z00 composer,
            int force) {
        LinkApprovalScreen(peerName, code, isLoading, isSuccess, sentCount, errorMessage, targetPlatform,
                onPlatformSelected, historyMode, onHistoryModeSelected, onComplete, onClose, modifier, composer,
                cp5.a($changed | 1), cp5.a($changed1), $default);
        return ta3.a;
    }

    /**
     * Public forwarder to the close button label body.
     */
    public static ta3 closeButtonLabel(boolean isSuccess, String errorMessage, wh2 buttonScope, z00 composer,
            int $changed) {
        return LinkApprovalScreen$lambda$0$1$0(isSuccess, errorMessage, buttonScope, composer, $changed);
    }

    /**
     * Resolves each of the four platforms to its label resource; any other value calls c4.p() and
     * returns null.
     */
    private static final String approvalLabel(LinkTargetPlatform platform, z00 composer, int $changed) {
        int labelRes;
        switch (platform) {
            case IOS:
                labelRes = R.string.link_platform_ios;
                break;
            case MacOS:
                labelRes = R.string.link_platform_macos;
                break;
            case Windows:
                labelRes = R.string.link_platform_windows;
                break;
            case Android:
                labelRes = R.string.link_platform_android;
                break;
            default:
                c4.p();
                return null;
        }
        return js5.b(composer, labelRes);
    }

    /**
     * Public forwarder used by the restart lambda set on the object returned from t().
     */
    public static ta3 restartLinkApprovalScreen(String peerName, String code, boolean isLoading, boolean isSuccess,
            int sentCount, String errorMessage, LinkTargetPlatform targetPlatform, Function1 onPlatformSelected,
            LinkHistoryMode historyMode, Function1 onHistoryModeSelected, cv0 onComplete, ou0 onClose,
            to1 modifier, int $changed, int $changed1, int $default, z00 composer, int force) {
        return LinkApprovalScreen$lambda$1(peerName, code, isLoading, isSuccess, sentCount, errorMessage,
                targetPlatform, onPlatformSelected, historyMode, onHistoryModeSelected, onComplete, onClose, modifier,
                $changed, $changed1, $default, composer, force);
    }

    /**
     * Public forwarder to the history chip click body.
     */
    public static ta3 selectHistoryMode(Function1 onHistoryModeSelected, LinkHistoryMode mode) {
        return LinkApprovalScreen$lambda$0$0$3$0$0(onHistoryModeSelected, mode);
    }

    /**
     * Public forwarder to the approve click body, which keeps its null-platform check.
     */
    public static ta3 completeLink(LinkTargetPlatform targetPlatform, cv0 onComplete, LinkHistoryMode historyMode) {
        return LinkApprovalScreen$lambda$0$1$1$0(targetPlatform, onComplete, historyMode);
    }

    /**
     * Public forwarder to the platform chip content body.
     */
    public static ta3 platformChipContent(LinkTargetPlatform platform, boolean isSelected, DSColors colors,
            wh2 chipScope, z00 composer, int $changed) {
        return LinkApprovalScreen$lambda$0$0$2$1(platform, isSelected, colors, chipScope, composer, $changed);
    }

    /**
     * Public forwarder to the platform chip click body.
     */
    public static ta3 selectPlatform(Function1 onPlatformSelected, LinkTargetPlatform platform) {
        return LinkApprovalScreen$lambda$0$0$2$0$0(onPlatformSelected, platform);
    }

    /**
     * Public forwarder to the history chip content body.
     */
    public static ta3 historyChipContent(LinkHistoryMode mode, boolean isSelected, DSColors colors, wh2 chipScope,
            z00 composer, int $changed) {
        return LinkApprovalScreen$lambda$0$0$3$1(mode, isSelected, colors, chipScope, composer, $changed);
    }
}
