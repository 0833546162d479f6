/*
 * Wraps a hex string as a separate conversation identifier type. Static *_impl helpers operate on
 * the raw string, and the instance overrides forward the stored hex to them, so results match
 * whether or not the id is boxed. box_impl wraps and unbox_impl unwraps. The nested $serializer,
 * exposed through Companion.serializer, encodes the id as a bare string value and decodes it back
 * into a wrapper.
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

public final class ConversationId {
   public static final ConversationId.Companion Companion = new ConversationId.Companion(null);
   /**
    * The single immutable field. It is assigned only in the private constructor, so instances are
    * created through box_impl.
    */
   private final String hex;

   private ConversationId(String hex) {
      this.hex = hex;
   }

   public static final com.quanolor.aioachat.core.data.ConversationId box_impl(String hex) {
      return new com.quanolor.aioachat.core.data.ConversationId(hex);
   }

   /**
    * Performs no validation: any string, including an empty one, is returned unchanged and becomes
    * the id.
    */
   public static String constructor_impl(String hex) {
      return hex;
   }

   /**
    * Only another ConversationId can be equal. A MessageId with identical hex returns false
    * because the type check fails first.
    */
   public static boolean equals_impl(String hex, Object other) {
      if (!(other instanceof com.quanolor.aioachat.core.data.ConversationId)) {
         return false;
      } else {
         return Intrinsics.areEqual(hex, ((com.quanolor.aioachat.core.data.ConversationId)other).unbox_impl());
      }
   }

   /**
    * Equality on unboxed values, so two raw hex strings can be compared without creating wrappers.
    */
   public static final boolean equals_impl0(String first, String second) {
      return Intrinsics.areEqual(first, second);
   }

   /**
    * Delegates to String.hashCode, so ids that equals_impl treats as equal also share a hash. A
    * null hex would throw.
    */
   public static int hashCode_impl(String hex) {
      return hex.hashCode();
   }

   /**
    * With hex "c0ffee" the text is "ConversationId(hex=c0ffee)".
    */
   public static String toString_impl(String hex) {
      return "ConversationId(hex=" + hex + ")";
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
      public static final com.quanolor.aioachat.core.data.ConversationId.$serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      static {
         com.quanolor.aioachat.core.data.ConversationId.$serializer serializer = new com.quanolor.aioachat.core.data.ConversationId.$serializer();
         INSTANCE = serializer;
         // Registers ConversationId as an inline type with one "hex" element. Formats therefore
         // emit the underlying string directly rather than a nested object.
         PluginSerialDescriptor inlineDescriptor = new InlineSerialDescriptor("com.quanolor.aioachat.core.data.ConversationId", serializer);
         inlineDescriptor.addElement("hex", false);
         descriptor = inlineDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         KSerializer[] children = new KSerializer[]{StringSerializer.INSTANCE};
         return children;
      }

      @Override
      public Object deserialize(Decoder decoder) {
         // Decodes the string first, then boxes it, so deserialize always hands back a fresh
         // ConversationId.
         return com.quanolor.aioachat.core.data.ConversationId.box_impl(this.deserialize_NUbBXBo(decoder));
      }

      public final String deserialize_NUbBXBo(Decoder decoder) {
         // The decoder is narrowed to the inline descriptor before reading, so exactly one string
         // is consumed.
         String hex = com.quanolor.aioachat.core.data.ConversationId.constructor_impl(decoder.decodeInline(this.descriptor).decodeString());
         return hex;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // The cast means passing a value of any other type throws ClassCastException before
         // anything is encoded.
         this.serialize_d0Y5rro(encoder, ((com.quanolor.aioachat.core.data.ConversationId)value).unbox_impl());
      }

      public final void serialize_d0Y5rro(Encoder encoder, String value) {
         SerialDescriptor inlineDescriptor = this.descriptor;
         Encoder inlineEncoder = encoder.encodeInline(inlineDescriptor);
         // A null inline encoder from the format skips writing entirely.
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

      /**
       * Always returns the one INSTANCE created in the serializer's static block.
       */
      public final KSerializer serializer() {
         return com.quanolor.aioachat.core.data.ConversationId.$serializer.INSTANCE;
      }
   }
}
