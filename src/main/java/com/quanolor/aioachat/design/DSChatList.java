/*
 * Fixed layout measurements for a chat list screen, covering rows, the avatar, padding, text
 * sizes, the search field and status rows, all exposed through one singleton. Each value is a
 * private constant behind a read-only getter, so callers go through INSTANCE and cannot change the
 * values at runtime.
 */
package com.quanolor.aioachat.design;

public final class DSChatList {
   public static final int $stable = 0;
   public static final DSChatList INSTANCE = new DSChatList();
   /**
    * A row of 72 leaves 24 beyond the 48 avatar, which is 12 on each side if the avatar is
    * centered.
    */
   private static final float rowHeight = 72.0F;
   private static final float avatar = 48.0F;
   private static final float avatarCorner = 4.0F;
   private static final float horizontalPadding = 16.0F;
   private static final float avatarGap = 12.0F;
   /**
    * Matches horizontalPadding + avatar + avatarGap (16 + 48 + 12 = 76). The sum is written out
    * rather than computed, so editing any of those three leaves this value unchanged.
    */
   private static final float textLeading = 76.0F;
   private static final float titleSize = 17.0F;
   private static final float previewSize = 14.0F;
   private static final float timestampSize = 12.0F;
   private static final float titleToPreview = 5.0F;
   /**
    * The search field is 36 high with a corner of 6. Padding, margin and top padding all use 8,
    * and both text and icon use 14.
    */
   private static final float searchHeight = 36.0F;
   private static final float searchHorizontalPadding = 8.0F;
   private static final float searchMargin = 8.0F;
   private static final float searchCorner = 6.0F;
   private static final float searchTopPadding = 8.0F;
   private static final float searchTextSize = 14.0F;
   private static final float searchIconSize = 14.0F;
   private static final float unreadDot = 10.0F;
   private static final float statusRowHeight = 48.0F;
   /**
    * Same 76 as textLeading, but kept as a separate constant.
    */
   private static final float statusIconColumn = 76.0F;

   /**
    * The private constructor leaves INSTANCE as the only instance.
    */
   private DSChatList() {
   }

   /**
    * Each getter returns its constant unchanged, and callers must use the _D9Ej5fM suffix as
    * written.
    */
   public final float getAvatar_D9Ej5fM() {
      return avatar;
   }

   public final float getAvatarCorner_D9Ej5fM() {
      return avatarCorner;
   }

   public final float getAvatarGap_D9Ej5fM() {
      return avatarGap;
   }

   public final float getHorizontalPadding_D9Ej5fM() {
      return horizontalPadding;
   }

   public final float getPreviewSize_D9Ej5fM() {
      return previewSize;
   }

   public final float getRowHeight_D9Ej5fM() {
      return rowHeight;
   }

   public final float getSearchCorner_D9Ej5fM() {
      return searchCorner;
   }

   public final float getSearchHeight_D9Ej5fM() {
      return searchHeight;
   }

   public final float getSearchHorizontalPadding_D9Ej5fM() {
      return searchHorizontalPadding;
   }

   public final float getSearchIconSize_D9Ej5fM() {
      return searchIconSize;
   }

   public final float getSearchMargin_D9Ej5fM() {
      return searchMargin;
   }

   public final float getSearchTextSize_D9Ej5fM() {
      return searchTextSize;
   }

   public final float getSearchTopPadding_D9Ej5fM() {
      return searchTopPadding;
   }

   public final float getStatusIconColumn_D9Ej5fM() {
      return statusIconColumn;
   }

   public final float getStatusRowHeight_D9Ej5fM() {
      return statusRowHeight;
   }

   public final float getTextLeading_D9Ej5fM() {
      return textLeading;
   }

   public final float getTimestampSize_D9Ej5fM() {
      return timestampSize;
   }

   public final float getTitleSize_D9Ej5fM() {
      return titleSize;
   }

   public final float getTitleToPreview_D9Ej5fM() {
      return titleToPreview;
   }

   public final float getUnreadDot_D9Ej5fM() {
      return unreadDot;
   }
}
