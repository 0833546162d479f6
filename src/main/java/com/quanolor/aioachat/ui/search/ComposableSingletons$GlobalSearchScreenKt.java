/*
 * Holds ten shared content lambdas for the global search screen: three take only a composer and an
 * int (back icon, search placeholder, search icon), and seven also take a scope (five section
 * titles, the no-results text and the open button label). The static initializer builds each
 * lambda once at class load, and the getters hand out those same instances. Each private body
 * casts the composer to UiComposerImpl and asks shouldRender using bits from the int flag. It then
 * either draws text or an icon from string resources and theme colors, or calls skipContent, and
 * returns UnitValue.INSTANCE.
 */
package com.quanolor.aioachat.ui.search;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;

import kotlin.jvm.functions.Function3;

import unnamed.ButtonRowScope;
import unnamed.ContentLambda;
import unnamed.ContentLambdaDispatch;
import unnamed.EmptyModifier;
import unnamed.ItemScope;
import unnamed.KeyedContentLambda;
import unnamed.LayoutModifiers;
import unnamed.ScopedContentLambdaDispatch;
import unnamed.StringResources;
import unnamed.TextComposables;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$GlobalSearchScreenKt {
    /**
     * The getters below are instance methods over static fields, so callers reach them through
     * this single INSTANCE.
     */
    public static final ComposableSingletons$GlobalSearchScreenKt INSTANCE = new ComposableSingletons$GlobalSearchScreenKt();
    /**
     * The three unscoped lambdas are typed ContentLambda and the seven scoped ones Function3, yet
     * both kinds hold a KeyedContentLambda, so that class satisfies both types.
     */
    private static ContentLambda backIconLambda;
    private static ContentLambda searchPlaceholderLambda;
    private static ContentLambda searchIconLambda;
    private static Function3 contactsSectionTitleLambda;
    private static Function3 chatsSectionTitleLambda;
    private static Function3 chatHistorySectionTitleLambda;
    private static Function3 favoritesSectionTitleLambda;
    private static Function3 momentsSectionTitleLambda;
    private static Function3 noResultsTextLambda;
    private static Function3 openButtonLambda;

    /**
     * Public static forwarders give outside access to the private bodies with the same arguments;
     * the scoped ones take the receiver first, then the composer and the flag int.
     */
    public static UnitValue chatsSectionTitle(ItemScope it, UiComposer composer, int i) {
        return chatsSectionTitleBody(it, composer, i);
    }

    public static UnitValue contactsSectionTitle(ItemScope it, UiComposer composer, int i) {
        return contactsSectionTitleBody(it, composer, i);
    }

    public static UnitValue searchIcon(UiComposer composer, int i) {
        return searchIconBody(composer, i);
    }

    public static UnitValue momentsSectionTitle(ItemScope it, UiComposer composer, int i) {
        return momentsSectionTitleBody(it, composer, i);
    }

    public static UnitValue searchPlaceholder(UiComposer composer, int i) {
        return searchPlaceholderBody(composer, i);
    }

    public static UnitValue chatHistorySectionTitle(ItemScope it, UiComposer composer, int i) {
        return chatHistorySectionTitleBody(it, composer, i);
    }

    public static UnitValue backIcon(UiComposer composer, int i) {
        return backIconBody(composer, i);
    }

    public static UnitValue favoritesSectionTitle(ItemScope it, UiComposer composer, int i) {
        return favoritesSectionTitleBody(it, composer, i);
    }

    public static UnitValue openButton(ButtonRowScope it, UiComposer composer, int i) {
        return openButtonBody(it, composer, i);
    }

    public static UnitValue noResultsText(ItemScope it, UiComposer composer, int i) {
        return noResultsTextBody(it, composer, i);
    }

    static {
        // Each lambda pairs a dispatch wrapper chosen by a byte tag with a fixed int key and a
        // false flag. The three unscoped lambdas use ContentLambdaDispatch with tags 25 to 27, and
        // the scoped ones use ScopedContentLambdaDispatch with tags 11 to 17, assigned in field
        // order.
        ContentLambdaDispatch backIconWrapper = new ContentLambdaDispatch((byte) 25);
        backIconLambda = new KeyedContentLambda(1471671082, false, backIconWrapper);
        ContentLambdaDispatch searchPlaceholderWrapper = new ContentLambdaDispatch((byte) 26);
        searchPlaceholderLambda = new KeyedContentLambda(-2104247185, false, searchPlaceholderWrapper);
        ContentLambdaDispatch searchIconWrapper = new ContentLambdaDispatch((byte) 27);
        searchIconLambda = new KeyedContentLambda(1125752880, false, searchIconWrapper);
        ScopedContentLambdaDispatch contactsSectionTitleWrapper = new ScopedContentLambdaDispatch((byte) 11);
        contactsSectionTitleLambda = new KeyedContentLambda(1508460348, false, contactsSectionTitleWrapper);
        ScopedContentLambdaDispatch chatsSectionTitleWrapper = new ScopedContentLambdaDispatch((byte) 12);
        chatsSectionTitleLambda = new KeyedContentLambda(1054459109, false, chatsSectionTitleWrapper);
        ScopedContentLambdaDispatch chatHistorySectionTitleWrapper = new ScopedContentLambdaDispatch((byte) 13);
        chatHistorySectionTitleLambda = new KeyedContentLambda(-1443057724, false, chatHistorySectionTitleWrapper);
        ScopedContentLambdaDispatch favoritesSectionTitleWrapper = new ScopedContentLambdaDispatch((byte) 14);
        favoritesSectionTitleLambda = new KeyedContentLambda(354392739, false, favoritesSectionTitleWrapper);
        ScopedContentLambdaDispatch momentsSectionTitleWrapper = new ScopedContentLambdaDispatch((byte) 15);
        momentsSectionTitleLambda = new KeyedContentLambda(-2143124094, false, momentsSectionTitleWrapper);
        ScopedContentLambdaDispatch noResultsTextWrapper = new ScopedContentLambdaDispatch((byte) 16);
        noResultsTextLambda = new KeyedContentLambda(-345673631, false, noResultsTextWrapper);
        ScopedContentLambdaDispatch openButtonWrapper = new ScopedContentLambdaDispatch((byte) 17);
        openButtonLambda = new KeyedContentLambda(-760398714, false, openButtonWrapper);
    }

    /**
     * Each getter returns the static instance built in the initializer, so repeated calls yield
     * the identical object; the fields are private and assigned only there.
     */
    public final ContentLambda getBackIconLambda() {
        return backIconLambda;
    }

    public final ContentLambda getSearchPlaceholderLambda() {
        return searchPlaceholderLambda;
    }

    public final ContentLambda getSearchIconLambda() {
        return searchIconLambda;
    }

    public final Function3 getContactsSectionTitleLambda() {
        return contactsSectionTitleLambda;
    }

    public final Function3 getChatsSectionTitleLambda() {
        return chatsSectionTitleLambda;
    }

    public final Function3 getChatHistorySectionTitleLambda() {
        return chatHistorySectionTitleLambda;
    }

    public final Function3 getFavoritesSectionTitleLambda() {
        return favoritesSectionTitleLambda;
    }

    public final Function3 getMomentsSectionTitleLambda() {
        return momentsSectionTitleLambda;
    }

    public final Function3 getNoResultsTextLambda() {
        return noResultsTextLambda;
    }

    public final Function3 getOpenButtonLambda() {
        return openButtonLambda;
    }

    /**
     * Draws the ChevronLeft icon tinted with the theme's chat list title color and passes the
     * loaded back string to the icon call. The cast throws ClassCastException for any UiComposer
     * that is not a UiComposerImpl.
     */
    private static final UnitValue backIconBody(UiComposer uiComposer, int i) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        // The second shouldRender argument is false only when the low two bits of i are exactly
        // 10: i=2 or i=6 give false, while i=0, 1 or 3 give true. The first argument is bit 0
        // alone, so i=3 passes 1 with true.
        if (composer.shouldRender(i & 1, (i & 3) != 2)) {
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.ChevronLeft, 24.0f, AioaTheme.INSTANCE.getColors(composer, 6).getChatListTitle_0d7_KjU(), false, null, StringResources.load(composer, R.string.s_back_11d02415), composer, 54, 24);
        } else {
            // When shouldRender returns false nothing is drawn, and skipContent is called instead.
            composer.skipContent();
        }
        // Both branches return the same UnitValue.INSTANCE, whether content was drawn or skipped.
        return UnitValue.INSTANCE;
    }

    private static final UnitValue searchPlaceholderBody(UiComposer uiComposer, int i) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        if (composer.shouldRender(i & 1, (i & 3) != 2)) {
            // Passes only the loaded placeholder string and the composer; every other argument is
            // null, 0 or false.
            TextComposables.text(StringResources.load(composer, R.string.s_search_chats_and_messages_1f32546b), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipContent();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue searchIconBody(UiComposer uiComposer, int i) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        if (composer.shouldRender(i & 1, (i & 3) != 2)) {
            // Same icon call as the back icon, but with Search, 20.0f instead of 24.0f, the
            // settings secondary color, and null where the back icon passes its label string.
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.Search, 20.0f, AioaTheme.INSTANCE.getColors(composer, 6).getSettingsSecondary_0d7_KjU(), false, null, null, composer, 54, 56);
        } else {
            composer.skipContent();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Scoped bodies test mask 17 (bits 0 and 4) instead of 3. The second shouldRender argument is
     * false only when bit 4 is set and bit 0 is clear, so i=16 or i=18 give false, while i=17 or
     * i=1 give true.
     */
    private static final UnitValue contactsSectionTitleBody(ItemScope scope, UiComposer uiComposer, int i) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        if (composer.shouldRender(i & 1, (i & 17) != 16)) {
            // Hands the loaded contacts string to SectionTitle with 0; the chats, chat history,
            // favorites and moments bodies below differ only in the string resource.
            GlobalSearchScreenKt.SectionTitle(StringResources.load(composer, R.string.s_contacts_9070cb0e), composer, 0);
        } else {
            composer.skipContent();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue chatsSectionTitleBody(ItemScope scope, UiComposer uiComposer, int i) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        if (composer.shouldRender(i & 1, (i & 17) != 16)) {
            GlobalSearchScreenKt.SectionTitle(StringResources.load(composer, R.string.s_chats_5358b2dd), composer, 0);
        } else {
            composer.skipContent();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue chatHistorySectionTitleBody(ItemScope scope, UiComposer uiComposer, int i) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        if (composer.shouldRender(i & 1, (i & 17) != 16)) {
            GlobalSearchScreenKt.SectionTitle(StringResources.load(composer, R.string.s_chat_history_d03e0f8d), composer, 0);
        } else {
            composer.skipContent();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue favoritesSectionTitleBody(ItemScope scope, UiComposer uiComposer, int i) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        if (composer.shouldRender(i & 1, (i & 17) != 16)) {
            GlobalSearchScreenKt.SectionTitle(StringResources.load(composer, R.string.s_favorites_d07cee78), composer, 0);
        } else {
            composer.skipContent();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue momentsSectionTitleBody(ItemScope scope, UiComposer uiComposer, int i) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        if (composer.shouldRender(i & 1, (i & 17) != 16)) {
            GlobalSearchScreenKt.SectionTitle(StringResources.load(composer, R.string.s_moments_bb5809e1), composer, 0);
        } else {
            composer.skipContent();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue noResultsTextBody(ItemScope scope, UiComposer uiComposer, int i) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        if (composer.shouldRender(i & 1, (i & 17) != 16)) {
            // Unlike the section titles, this body calls text directly instead of SectionTitle.
            String noResultsText = StringResources.load(composer, R.string.search_no_results);
            long settingsSecondary_0d7_KjU = AioaTheme.INSTANCE.getColors(composer, 6).getSettingsSecondary_0d7_KjU();
            // Adds a modifier built from EmptyModifier with 24.0f and the theme's settings
            // secondary color, the same color the search icon uses.
            TextComposables.text(noResultsText, LayoutModifiers.withDp(EmptyModifier.INSTANCE, 24.0f), settingsSecondary_0d7_KjU, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
        } else {
            composer.skipContent();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue openButtonBody(ButtonRowScope scope, UiComposer uiComposer, int i) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        if (composer.shouldRender(i & 1, (i & 17) != 16)) {
            // The open button label goes through the same text call as the search placeholder,
            // with only the loaded open string set and the rest null, 0 or false.
            TextComposables.text(StringResources.load(composer, R.string.s_open_65fc81e1), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipContent();
        }
        return UnitValue.INSTANCE;
    }
}
