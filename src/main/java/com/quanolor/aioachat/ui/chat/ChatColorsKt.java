/*
 * Picks chat colours from the design palette by switching on isDark. chatAnnotationColor returns
 * one of two fixed colours, and chatBubbleColors builds the bubble, text and secondary-text
 * colours for one side of the conversation.
 */
package com.quanolor.aioachat.ui.chat;

import com.quanolor.aioachat.design.DSColors;

import unnamed.ColorKt;

public final class ChatColorsKt {
   public static final long chatAnnotationColor(DSColors $this$chatAnnotationColor) {
      $this$chatAnnotationColor.getClass();
      return $this$chatAnnotationColor.isDark() ? ColorKt.Color(4288716960L) : ColorKt.Color(4284900966L);
   }

   public static final ChatBubbleColors chatBubbleColors(DSColors $this$chatBubbleColors, boolean outgoing) {
      $this$chatBubbleColors.getClass();
      long secondaryText;
      long text;
      long bubble;
      // Outgoing bubbles use a fixed colour in dark mode and the palette's colour in light mode,
      // while their secondary text uses one fixed colour in both modes.
      if (outgoing) {
         long outgoingBubble;
         if ($this$chatBubbleColors.isDark()) {
            outgoingBubble = ColorKt.Color(4280595809L);
         } else {
            outgoingBubble = $this$chatBubbleColors.getOutgoingBubble_0d7_KjU();
         }

         bubble = outgoingBubble;
         text = $this$chatBubbleColors.getOutgoingText_0d7_KjU();
         secondaryText = ColorKt.Color(4279776033L);
         return new ChatBubbleColors(bubble, text, secondaryText, null);
      } else {
         bubble = $this$chatBubbleColors.getIncomingBubble_0d7_KjU();
         text = $this$chatBubbleColors.getIncomingText_0d7_KjU();
         // In light mode, incoming secondary text uses the same value as the light annotation
         // colour.
         long secondaryTextBase = $this$chatBubbleColors.isDark() ? 4289769648L : 4284900966L;
         secondaryText = ColorKt.Color(secondaryTextBase);
         return new ChatBubbleColors(bubble, text, secondaryText, null);
      }
   }
}
