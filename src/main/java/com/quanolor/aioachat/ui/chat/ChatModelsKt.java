/*
 * Converts stored message records into the chat screen's UI models. The public toUi copies the
 * message fields, flattens the optional call into an outcome and a duration, and maps an optional
 * quote to ChatQuoteUi. It converts each attachment with the private overload and attaches the
 * ownerId it was given.
 */
package com.quanolor.aioachat.ui.chat;

import com.quanolor.aioachat.core.data.model.AttachmentDto;
import com.quanolor.aioachat.core.data.model.CallDto;
import com.quanolor.aioachat.core.data.model.GroupNoticeDto;
import com.quanolor.aioachat.core.data.model.MessageDto;
import com.quanolor.aioachat.core.data.model.MessageState;
import com.quanolor.aioachat.core.data.model.QuoteDto;

import java.util.ArrayList;

import unnamed.FileUriResolver;

public final class ChatModelsKt {
   public static final ChatMessageUi toUi(MessageDto $this$toUi, String ownerId) {
      $this$toUi.getClass();
      String msgId = $this$toUi.getMsgId_vsTZZnw();
      Long envId = $this$toUi.getEnvId();
      String senderUserId = $this$toUi.getSenderUserId_7OKae_U();
      long sentAt = $this$toUi.getSentAt();
      String kind = $this$toUi.getKind();
      String body = $this$toUi.getBody();
      GroupNoticeDto groupNotice = $this$toUi.getGroupNotice();
      CallDto call = $this$toUi.getCall();
      // Both call fields are null when the message has no call, so a null outcome reaches
      // callRecordTextResource's fallback case.
      String callOutcome = call != null ? call.getOutcome() : null;
      call = $this$toUi.getCall();
      Integer callDurationSec = call != null ? Integer.valueOf(call.getDurationSec()) : null;
      MessageState stateKind = $this$toUi.getStateKind();
      boolean recalled = $this$toUi.getRecalled();
      QuoteDto quote = $this$toUi.getQuote();
      ChatQuoteUi quoteUi = quote != null
            ? new ChatQuoteUi(quote.getMsgId_vsTZZnw(), quote.getSenderUserId_7OKae_U(), quote.getPreview(), null, 8, null)
            : null;
      boolean outgoing = $this$toUi.getOutgoing();
      boolean verified = $this$toUi.getVerified();
      Iterable attachments = $this$toUi.getAttachments();
      // The list's initial capacity comes from collectionSizeOrDefault with 10 as the default;
      // attachments are added in their original order.
      ArrayList<ChatAttachmentUi> destination = new ArrayList<>(FileUriResolver.collectionSizeOrDefault(attachments, 10));
      for (AttachmentDto attachment : (Iterable<AttachmentDto>) attachments) {
         destination.add(toUi(attachment));
      }

      return new ChatMessageUi(msgId, envId, senderUserId, sentAt, kind, body, groupNotice, callOutcome,
            callDurationSec, stateKind, recalled, quoteUi, outgoing, verified, destination, ownerId);
   }

   /**
    * Copies each attachment getter one-to-one into the UI model in constructor order, with no
    * defaults or conversion.
    */
   private static final ChatAttachmentUi toUi(AttachmentDto $this$toUi) {
      return new ChatAttachmentUi($this$toUi.getBlobId_eWcwaag(), $this$toUi.getIdx(), $this$toUi.getName(), $this$toUi.getMime(), $this$toUi.getSize(), $this$toUi.getLocalPath(), $this$toUi.getThumbPath(), $this$toUi.getHasThumb(), $this$toUi.getStateKind(), $this$toUi.getWidth(), $this$toUi.getHeight(), $this$toUi.getDurationMs(), $this$toUi.getWaveform());
   }
}
