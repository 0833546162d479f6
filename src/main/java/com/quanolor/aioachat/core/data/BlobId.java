/*
 * Wraps a hex string as its own blob identifier type. The static *_impl helpers hold all the logic
 * on the bare string, and the instance equals, hashCode and toString pass the stored hex to them,
 * so boxed and unboxed paths give the same answers. box_impl and unbox_impl convert between String
 * and wrapper. The nested $serializer, reached through Companion.serializer, writes and reads the
 * id as a plain string value.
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

public final class BlobId {
   public static final BlobId.Companion Companion = new BlobId.Companion(null);
   /**
    * This is the only state. It is set once in the private constructor and never reassigned, so
    * equal instances stay equal while used as map keys.
    */
   private final String hex;

   private BlobId(String hex) {
      this.hex = hex;
   }

   public static final com.quanolor.aioachat.core.data.BlobId box_impl(String hex) {
      return new com.quanolor.aioachat.core.data.BlobId(hex);
   }

   /**
    * Accepts any string as-is with no format or length check, so an empty or malformed value
    * passes through unchanged.
    */
   public static String constructor_impl(String hex) {
      return hex;
   }

   /**
    * The other object must be a BlobId. A ConversationId holding the same hex "ab12" still
    * compares unequal.
    */
   public static boolean equals_impl(String hex, Object other) {
      if (!(other instanceof com.quanolor.aioachat.core.data.BlobId)) {
         return false;
      } else {
         return Intrinsics.areEqual(hex, ((com.quanolor.aioachat.core.data.BlobId)other).unbox_impl());
      }
   }

   /**
    * Compares two raw hex strings directly, so callers can test equality without boxing either
    * side.
    */
   public static final boolean equals_impl0(String first, String second) {
      return Intrinsics.areEqual(first, second);
   }

   /**
    * Hashes the hex with String.hashCode, which agrees with equals_impl so equal ids hash alike. A
    * null hex would throw here.
    */
   public static int hashCode_impl(String hex) {
      return hex.hashCode();
   }

   /**
    * For hex "ab12" this yields "BlobId(hex=ab12)".
    */
   public static String toString_impl(String hex) {
      return "BlobId(hex=" + hex + ")";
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
      public static final com.quanolor.aioachat.core.data.BlobId.$serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      static {
         com.quanolor.aioachat.core.data.BlobId.$serializer serializer = new com.quanolor.aioachat.core.data.BlobId.$serializer();
         INSTANCE = serializer;
         // The inline descriptor makes the format treat BlobId as its single "hex" element, so in
         // JSON the id "ab12" appears as "ab12", not {"hex":"ab12"}.
         PluginSerialDescriptor inlineDescriptor = new InlineSerialDescriptor("com.quanolor.aioachat.core.data.BlobId", serializer);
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
         return com.quanolor.aioachat.core.data.BlobId.box_impl(this.deserialize_k0VLKPc(decoder));
      }

      public final String deserialize_k0VLKPc(Decoder decoder) {
         // Reads one string through the inline decoder and passes it through constructor_impl,
         // which applies no checks.
         String hex = com.quanolor.aioachat.core.data.BlobId.constructor_impl(decoder.decodeInline(this.descriptor).decodeString());
         return hex;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         this.serialize_zQDtJ5k(encoder, ((com.quanolor.aioachat.core.data.BlobId)value).unbox_impl());
      }

      public final void serialize_zQDtJ5k(Encoder encoder, String value) {
         SerialDescriptor inlineDescriptor = this.descriptor;
         Encoder inlineEncoder = encoder.encodeInline(inlineDescriptor);
         // If the format returns no inline encoder, nothing is written for this value.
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
       * Every call returns the same shared serializer object.
       */
      public final KSerializer serializer() {
         return com.quanolor.aioachat.core.data.BlobId.$serializer.INSTANCE;
      }
   }
}
