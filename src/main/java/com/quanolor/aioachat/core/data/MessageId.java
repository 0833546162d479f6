/*
 * Represents a message identifier as a typed wrapper over a hex string. Static *_impl helpers do
 * the work on the unboxed string, and the instance methods forward the stored hex to them, so
 * boxed and unboxed comparisons agree. box_impl and unbox_impl move between the two forms. The
 * nested $serializer, available from Companion.serializer, serializes the id as a bare string and
 * rebuilds the wrapper on decode.
 */
package com.quanolor.aioachat.core.data;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.EmptySerializers;
import unnamed.PluginSerialDescriptor;
import unnamed.GeneratedSerializer;
import unnamed.StringSerializer;
import unnamed.Intrinsics;
import unnamed.DefaultConstructorMarker;
import unnamed.InlineSerialDescriptor;
import unnamed.Serializable;

public final class MessageId {
   public static final MessageId.Companion Companion = new MessageId.Companion(null);
   /**
    * Final hex value, assigned only in the private constructor and the sole input to equality,
    * hashing and text.
    */
   private final String hex;

   private MessageId(String hex) {
      this.hex = hex;
   }

   public static final com.quanolor.aioachat.core.data.MessageId box_impl(String hex) {
      return new com.quanolor.aioachat.core.data.MessageId(hex);
   }

   /**
    * No normalization: "AB" and "ab" stay distinct ids, and any string, empty included, is
    * accepted.
    */
   public static String constructor_impl(String hex) {
      return hex;
   }

   /**
    * Requires a MessageId. A BlobId with the same hex compares unequal because the instanceof test
    * fails.
    */
   public static boolean equals_impl(String hex, Object other) {
      if (!(other instanceof com.quanolor.aioachat.core.data.MessageId)) {
         return false;
      } else {
         return Intrinsics.areEqual(hex, ((com.quanolor.aioachat.core.data.MessageId)other).unbox_impl());
      }
   }

   /**
    * Unboxed equality, letting two raw message-id strings be compared without wrappers.
    */
   public static final boolean equals_impl0(String first, String second) {
      return Intrinsics.areEqual(first, second);
   }

   /**
    * Uses String.hashCode so equal ids hash alike. A null hex would throw.
    */
   public static int hashCode_impl(String hex) {
      return hex.hashCode();
   }

   /**
    * Hex "0a1b" yields "MessageId(hex=0a1b)".
    */
   public static String toString_impl(String hex) {
      return "MessageId(hex=" + hex + ")";
   }

   @Override
   public boolean equals(Object other) {
      return equals_impl(this.hex, other);
   }

   public final String getHex() {
      return this.hex;
   }

   @Override
   public int hashCode() {
      return hashCode_impl(this.hex);
   }

   @Override
   public String toString() {
      return toString_impl(this.hex);
   }

   public final String unbox_impl() {
      return this.hex;
   }

   // Encodes the id as its bare hex string.
   @Serializable
   public static final class $serializer implements GeneratedSerializer {
      public static final com.quanolor.aioachat.core.data.MessageId.$serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      static {
         com.quanolor.aioachat.core.data.MessageId.$serializer serializer = new com.quanolor.aioachat.core.data.MessageId.$serializer();
         INSTANCE = serializer;
         // The inline descriptor and its one "hex" element tell formats to write the raw string,
         // so "0a1b" appears as "0a1b" in JSON.
         PluginSerialDescriptor inlineDescriptor = new InlineSerialDescriptor("com.quanolor.aioachat.core.data.MessageId", serializer);
         inlineDescriptor.addElement("hex", false);
         descriptor = inlineDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         // One child serializer, String, matching the single element the descriptor declares.
         KSerializer[] children = new KSerializer[]{StringSerializer.INSTANCE};
         return children;
      }

      @Override
      public Object deserialize(Decoder decoder) {
         return com.quanolor.aioachat.core.data.MessageId.box_impl(this.deserialize_RRD9rds(decoder));
      }

      public final String deserialize_RRD9rds(Decoder decoder) {
         // Decodes one string through the inline decoder, then returns it unchecked through
         // constructor_impl.
         String hex = com.quanolor.aioachat.core.data.MessageId.constructor_impl(decoder.decodeInline(this.descriptor).decodeString());
         return hex;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Casts first, so any non-MessageId value throws ClassCastException.
         this.serialize_cK_JWH8(encoder, ((com.quanolor.aioachat.core.data.MessageId)value).unbox_impl());
      }

      public final void serialize_cK_JWH8(Encoder encoder, String value) {
         SerialDescriptor inlineDescriptor = this.descriptor;
         Encoder inlineEncoder = encoder.encodeInline(inlineDescriptor);
         // If the encoder yields no inline encoder, the value is not written.
         if (inlineEncoder != null) {
            inlineEncoder.encodeString(value);
         }

      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return EmptySerializers.EMPTY;
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final KSerializer serializer() {
         // Returns the same static INSTANCE on each call.
         return com.quanolor.aioachat.core.data.MessageId.$serializer.INSTANCE;
      }
   }
}
