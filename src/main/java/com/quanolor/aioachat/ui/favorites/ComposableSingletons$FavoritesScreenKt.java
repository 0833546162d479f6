/*
 * Keeps one shared object for each fixed piece of favorites-screen content, built once when the
 * class initializes and returned unchanged by its getter on every call. Each private static field
 * wraps a content-lambda object in an ez, built from an int constant, false and a byte, and that
 * int is repeated in the getter's name. Public static entry points forward to private bodies. Each
 * body passes the low bit of changed and a mask test to composerImpl.R, then either calls a43.b or
 * AppIconImageKt with composerImpl or calls composerImpl.U(). Fields typed cv0 pair with
 * two-argument bodies (composer, changed), and Function3 fields pair with three-argument bodies
 * that also take a wh2 they never read.
 */
package com.quanolor.aioachat.ui.favorites;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;

import kotlin.jvm.functions.Function3;

import unnamed.ContentLambda;
import unnamed.ExtraScopedContentLambda;
import unnamed.ScopedContentLambda;
import unnamed.a43;
import unnamed.cv0;
import unnamed.ez;
import unnamed.js5;
import unnamed.ta3;
import unnamed.wh2;
import unnamed.wv0;
import unnamed.z00;

/**
 * The getters are instance methods, so callers reach the shared fields through INSTANCE, while the
 * entry points below are static and need no instance; the class holds no state beyond these static
 * fields.
 */
public final class ComposableSingletons$FavoritesScreenKt {
    public static final ComposableSingletons$FavoritesScreenKt INSTANCE = new ComposableSingletons$FavoritesScreenKt();

    /**
     * The int -1657925654 reappears in the getter name as _1657925654, with the minus sign written
     * as an underscore; if either changes, change the other so the pair still match.
     */
    private static cv0 backIconLambda = new ez(-1657925654, false, new ContentLambda((byte) 16));

    /**
     * Every field built on ScopedContentLambda or ExtraScopedContentLambda is typed Function3, and
     * each pairs with a three-argument body; the ContentLambda fields are typed cv0 and pair with
     * two-argument bodies.
     */
    private static Function3 noteHintLambda = new ez(-1109092279, false, new ScopedContentLambda((byte) 0));

    private static cv0 searchHintLambda = new ez(1190253601, false, new ContentLambda((byte) 18));

    private static cv0 searchIconLambda = new ez(1440354880, false, new ContentLambda((byte) 19));

    /**
     * Its body matches deleteActionLambda's exactly (same string id, same red color), so restyling
     * one delete label leaves the other as it was.
     */
    private static Function3 deleteButtonTextLambda = new ez(-1304319151, false, new ScopedContentLambda((byte) 1));

    /**
     * One of three cancel fields whose bodies are identical, all using R.string.favorites_cancel;
     * an edit to one body does not reach the other two.
     */
    private static Function3 cancelLabelLambda = new ez(-1181037485, false, new ScopedContentLambda((byte) 2));

    private static cv0 deleteConfirmTitleLambda = new ez(940526424, false, new ContentLambda((byte) 20));

    private static Function3 editTextLambda = new ez(-1332601634, false, new ScopedContentLambda((byte) 3));

    private static Function3 forwardActionLambda = new ez(10090265, false, new ScopedContentLambda((byte) 4));

    /**
     * The byte values do not follow declaration order (6 here, 5 on the next field), so a new
     * field's byte cannot be inferred from its position.
     */
    private static Function3 deleteActionLambda = new ez(1819530626, false, new ScopedContentLambda((byte) 6));

    private static Function3 closeTextLambda = new ez(88786299, false, new ScopedContentLambda((byte) 5));

    private static cv0 addTagPlaceholderLambda = new ez(887005186, false, new ContentLambda((byte) 21));

    private static Function3 addTagTextLambda = new ez(-416925698, false, new ScopedContentLambda((byte) 7));

    private static Function3 openFileTextLambda = new ez(-1277333041, false, new ScopedContentLambda((byte) 8));

    private static Function3 saveTextLambda = new ez(862416784, false, new ScopedContentLambda((byte) 9));

    private static Function3 cancelTextLambda = new ez(-1124966177, false, new ScopedContentLambda((byte) 10));

    private static cv0 titleLabelLambda = new ez(-1739377291, false, new ContentLambda((byte) 22));

    private static cv0 bodyLabelLambda = new ez(-1035123668, false, new ContentLambda((byte) 23));

    private static cv0 tagsLabelLambda = new ez(437154925, false, new ContentLambda((byte) 24));

    /**
     * The only field wrapped around ExtraScopedContentLambda rather than ScopedContentLambda,
     * though its body is the same as cancelText's and cancelLabel's.
     */
    private static Function3 cancelActionLambda = new ez(-956395775, false, new ExtraScopedContentLambda((byte) 29));

    /**
     * Two-argument cv0 counterpart of forwardActionLambda, with a body that uses the same
     * R.string.favorites_forward id.
     */
    private static cv0 forwardTextCompactLambda = new ez(-626674874, false, new ContentLambda((byte) 17));

    /**
     * Each getter returns the field as it stands, so repeated calls give the same object, and the
     * number in its name is the ez int of that field, for example 1190253601 in
     * getLambda$1190253601$app for searchHintLambda.
     */
    public final cv0 getLambda$_1657925654$app() {
        return backIconLambda;
    }

    public final Function3 getLambda$_1109092279$app() {
        return noteHintLambda;
    }

    public final cv0 getLambda$1190253601$app() {
        return searchHintLambda;
    }

    public final cv0 getLambda$1440354880$app() {
        return searchIconLambda;
    }

    public final Function3 getLambda$_1304319151$app() {
        return deleteButtonTextLambda;
    }

    public final Function3 getLambda$_1181037485$app() {
        return cancelLabelLambda;
    }

    public final cv0 getLambda$940526424$app() {
        return deleteConfirmTitleLambda;
    }

    public final Function3 getLambda$_1332601634$app() {
        return editTextLambda;
    }

    public final Function3 getLambda$10090265$app() {
        return forwardActionLambda;
    }

    public final Function3 getLambda$1819530626$app() {
        return deleteActionLambda;
    }

    public final Function3 getLambda$88786299$app() {
        return closeTextLambda;
    }

    public final cv0 getLambda$887005186$app() {
        return addTagPlaceholderLambda;
    }

    public final Function3 getLambda$_416925698$app() {
        return addTagTextLambda;
    }

    public final Function3 getLambda$_1277333041$app() {
        return openFileTextLambda;
    }

    public final Function3 getLambda$862416784$app() {
        return saveTextLambda;
    }

    public final Function3 getLambda$_1124966177$app() {
        return cancelTextLambda;
    }

    public final cv0 getLambda$_1739377291$app() {
        return titleLabelLambda;
    }

    public final cv0 getLambda$_1035123668$app() {
        return bodyLabelLambda;
    }

    public final cv0 getLambda$437154925$app() {
        return tagsLabelLambda;
    }

    public final Function3 getLambda$_956395775$app() {
        return cancelActionLambda;
    }

    public final cv0 getLambda$_626674874$app() {
        return forwardTextCompactLambda;
    }

    // Entry points invoked by the shared content lambda classes.
    public static ta3 deleteButtonText(wh2 ref, z00 composer, int changed) {
        // Each entry point only forwards its arguments to the matching private body; the
        // three-argument ones hand ref through untouched, and no body reads it.
        return deleteButtonTextLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 tagsLabel(z00 composer, int changed) {
        return tagsLabelLambda$lambda$0(composer, changed);
    }

    public static ta3 backIcon(z00 composer, int changed) {
        return backIconLambda$lambda$0(composer, changed);
    }

    public static ta3 deleteConfirmTitle(z00 composer, int changed) {
        return deleteConfirmTitleLambda$lambda$0(composer, changed);
    }

    public static ta3 saveText(wh2 ref, z00 composer, int changed) {
        return saveTextLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 forwardTextCompact(z00 composer, int changed) {
        return forwardTextCompactLambda$lambda$0(composer, changed);
    }

    public static ta3 openFileText(wh2 ref, z00 composer, int changed) {
        return openFileTextLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 forwardAction(wh2 ref, z00 composer, int changed) {
        return forwardActionLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 deleteAction(wh2 ref, z00 composer, int changed) {
        return deleteActionLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 bodyLabel(z00 composer, int changed) {
        return bodyLabelLambda$lambda$0(composer, changed);
    }

    public static ta3 cancelText(wh2 ref, z00 composer, int changed) {
        return cancelTextLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 searchHint(z00 composer, int changed) {
        return searchHintLambda$lambda$0(composer, changed);
    }

    public static ta3 closeText(wh2 ref, z00 composer, int changed) {
        return closeTextLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 cancelAction(wh2 ref, z00 composer, int changed) {
        return cancelActionLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 editText(wh2 ref, z00 composer, int changed) {
        return editTextLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 addTagText(wh2 ref, z00 composer, int changed) {
        return addTagTextLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 noteHint(wh2 ref, z00 composer, int changed) {
        return noteHintLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 searchIcon(z00 composer, int changed) {
        return searchIconLambda$lambda$0(composer, changed);
    }

    public static ta3 addTagPlaceholder(z00 composer, int changed) {
        return addTagPlaceholderLambda$lambda$0(composer, changed);
    }

    public static ta3 cancelLabel(wh2 ref, z00 composer, int changed) {
        return cancelLabelLambda$lambda$0(ref, composer, changed);
    }

    public static ta3 titleLabel(z00 composer, int changed) {
        return titleLabelLambda$lambda$0(composer, changed);
    }

    /**
     * Shared shape of the two-argument bodies: build a mask test and the low bit from changed,
     * give both to composerImpl.R, and draw only when it returns true.
     */
    private static final ta3 backIconLambda$lambda$0(z00 composer, int changed) {
        // (changed & 3) equals 2 only when bit 1 is set and bit 0 is clear, so changed = 2 gives
        // false, while 0, 1 and 3 give true.
        boolean shouldCompose = (changed & 3) != 2;
        // Bit 0 of changed goes to R on its own as well as inside the mask test, so with changed =
        // 3 R receives 1 and true.
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            // Passes a resource string in the sixth slot with final ints 54 and 24, whereas
            // searchIcon passes null there with 54 and 56; when adding or removing that string,
            // copy the matching pair from the other call.
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.ChevronLeft, 24.0F, AioaTheme.INSTANCE.getColors(composerImpl, 6).getChatListTitle_0d7_KjU(), false, null, js5.b(composerImpl, R.string.favorites_back), composerImpl, 54, 24);
        } else {
            // The else branch draws nothing and only calls U on the same composer that R was asked
            // about.
            composerImpl.U();
        }
        // Both branches return the same ta3.a value, so a caller cannot tell from the result
        // whether anything was drawn.
        return ta3.a;
    }

    private static final ta3 noteHintLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        // Three-argument bodies test bits 4 and 0 instead: (changed & 0x11) equals 16 only with
        // bit 4 set and bit 0 clear, so changed = 16 gives false while 17 and 0 give true.
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            // The third argument is a theme color here, and the final constant is 262138; the
            // calls that pass 0L in that slot end in 262142 instead, so when adding or dropping a
            // color, take the final constant from a call of the matching kind.
            a43.b(js5.b(composerImpl, R.string.s_write_a_note_e0725d65), null, AioaTheme.INSTANCE.getColors(composerImpl, 6).getBrandGreen_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    private static final ta3 searchHintLambda$lambda$0(z00 composer, int changed) {
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            // No color is passed (0L in the third slot), which goes with the final 262142 used by
            // every uncolored a43.b call in this class.
            a43.b(js5.b(composerImpl, R.string.s_search_favorites_360be80f), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    private static final ta3 searchIconLambda$lambda$0(z00 composer, int changed) {
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            // The sixth argument is null here, so unlike backIcon no resource string reaches
            // AppIconImage_EOp_iR4, and the 20.0F and the SettingsSecondary color are the only
            // values that differ from the back icon apart from the icon itself.
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.Search, 20.0F, AioaTheme.INSTANCE.getColors(composerImpl, 6).getSettingsSecondary_0d7_KjU(), false, null, null, composerImpl, 54, 56);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    /**
     * Receives ref to fit the three-argument entry point but never uses it; the output depends
     * only on the composer and the string id.
     */
    private static final ta3 cancelTextLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    /**
     * Same string and arguments as cancelText and cancelLabel, reached through the
     * ExtraScopedContentLambda field rather than a ScopedContentLambda one.
     */
    private static final ta3 cancelActionLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    private static final ta3 cancelLabelLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    /**
     * Same uncolored a43.b call as the other plain text bodies, differing only in the
     * R.string.favorites_open_file id.
     */
    private static final ta3 openFileTextLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_open_file), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    private static final ta3 deleteButtonTextLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            // The DestructiveRed theme color, read through getColors(composerImpl, 6) on each
            // call, goes in the third slot, which is why this call ends in 262138.
            a43.b(js5.b(composerImpl, R.string.favorites_delete), null, AioaTheme.INSTANCE.getColors(composerImpl, 6).getDestructiveRed_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    /**
     * Plain uncolored call, like saveText and closeText, with only the R.string.favorites_edit id
     * setting it apart.
     */
    private static final ta3 editTextLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_edit), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    private static final ta3 forwardActionLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_forward), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    private static final ta3 closeTextLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_close), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    private static final ta3 deleteActionLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            // A copy of deleteButtonText's call, red color and 262138 included.
            a43.b(js5.b(composerImpl, R.string.favorites_delete), null, AioaTheme.INSTANCE.getColors(composerImpl, 6).getDestructiveRed_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    /**
     * Two-argument body, so its skip test is (changed & 3) != 2 rather than the 0x11 form used by
     * the three-argument addTagText below.
     */
    private static final ta3 addTagPlaceholderLambda$lambda$0(z00 composer, int changed) {
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_add_tag_placeholder), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    /**
     * Three-argument partner in name of addTagPlaceholder, but it uses the separate
     * R.string.favorites_add_tag id, so the two strings can differ.
     */
    private static final ta3 addTagTextLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_add_tag), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    private static final ta3 saveTextLambda$lambda$0(wh2 ref, z00 composer, int changed) {
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_save), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    /**
     * The only delete-related body drawn in the default color, since its third argument is 0L
     * rather than DestructiveRed.
     */
    private static final ta3 deleteConfirmTitleLambda$lambda$0(z00 composer, int changed) {
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_delete_confirm_title), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    /**
     * titleLabel, bodyLabel and tagsLabel share this shape exactly and differ only in the R.string
     * id passed to js5.b.
     */
    private static final ta3 titleLabelLambda$lambda$0(z00 composer, int changed) {
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_title_label), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    private static final ta3 bodyLabelLambda$lambda$0(z00 composer, int changed) {
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_body_label), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    private static final ta3 tagsLabelLambda$lambda$0(z00 composer, int changed) {
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_tags_label), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }

    /**
     * The last two-argument body; it shares R.string.favorites_forward with forwardAction, so
     * editing that string changes both.
     */
    private static final ta3 forwardTextCompactLambda$lambda$0(z00 composer, int changed) {
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        wv0 composerImpl = (wv0) composer;
        if (composerImpl.R(forceBit, shouldCompose)) {
            a43.b(js5.b(composerImpl, R.string.favorites_forward), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.U();
        }
        return ta3.a;
    }
}
