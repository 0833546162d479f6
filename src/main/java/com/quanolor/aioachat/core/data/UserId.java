/*
 * Wraps a user identifier's hex string in its own type. Static *_impl helpers implement equality,
 * hashing and text on the raw string, and the instance overrides forward the stored hex to them,
 * so both forms produce identical results. box_impl and unbox_impl convert in each direction. The
 * nested $serializer, obtained through Companion.serializer, encodes the id as a plain string and
 * decodes it back into a UserId.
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

public final class UserId {
   public static final UserId.Companion Companion = new UserId.Companion(null);
   /**
    * The only field. It is final and set solely by the private constructor, so a UserId never
    * changes after boxing.
    */
   private final String hex;

   private UserId(String hex) {
      this.hex = hex;
   }

   public static final com.quanolor.aioachat.core.data.UserId box_impl(String hex) {
      return new com.quanolor.aioachat.core.data.UserId(hex);
   }

   /**
    * Passes the string through untouched, with no validation of format, case or emptiness.
    */
   public static String constructor_impl(String hex) {
      return hex;
   }

   /**
    * Equal only to another UserId. A DeviceId holding the same hex returns false at the type
    * check.
    */
   public static boolean equals_impl(String hex, Object other) {
      if (!(other instanceof com.quanolor.aioachat.core.data.UserId)) {
         return false;
      } else {
         return Intrinsics.areEqual(hex, ((com.quanolor.aioachat.core.data.UserId)other).unbox_impl());
      }
   }

   /**
    * Compares two unboxed user-id strings without creating wrappers.
    */
   public static final boolean equals_impl0(String first, String second) {
      return Intrinsics.areEqual(first, second);
   }

   /**
    * String.hashCode of the hex keeps hashing consistent with equals_impl. A null hex would throw.
    */
   public static int hashCode_impl(String hex) {
      return hex.hashCode();
   }

   /**
    * Hex "7e" produces "UserId(hex=7e)".
    */
   public static String toString_impl(String hex) {
      return "UserId(hex=" + hex + ")";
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
      public static final com.quanolor.aioachat.core.data.UserId.$serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      static {
         com.quanolor.aioachat.core.data.UserId.$serializer serializer = new com.quanolor.aioachat.core.data.UserId.$serializer();
         INSTANCE = serializer;
         // The descriptor is built around this same serializer and declares one "hex" element, so
         // formats write a UserId "7e" as "7e".
         PluginSerialDescriptor inlineDescriptor = new InlineSerialDescriptor("com.quanolor.aioachat.core.data.UserId", serializer);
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
         // Boxes the decoded string into a new UserId.
         return com.quanolor.aioachat.core.data.UserId.box_impl(this.deserialize_QNR_988(decoder));
      }

      public final String deserialize_QNR_988(Decoder decoder) {
         // Reads exactly one string via the inline decoder. Nothing is checked.
         String hex = com.quanolor.aioachat.core.data.UserId.constructor_impl(decoder.decodeInline(this.descriptor).decodeString());
         return hex;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Non-UserId values fail the cast with ClassCastException before encoding starts.
         this.serialize_oMIXee8(encoder, ((com.quanolor.aioachat.core.data.UserId)value).unbox_impl());
      }

      public final void serialize_oMIXee8(Encoder encoder, String value) {
         SerialDescriptor inlineDescriptor = this.descriptor;
         Encoder inlineEncoder = encoder.encodeInline(inlineDescriptor);
         // When no inline encoder is returned, the value is skipped without error.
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
         // Yields the single shared serializer instance.
         return com.quanolor.aioachat.core.data.UserId.$serializer.INSTANCE;
      }
   }
}
