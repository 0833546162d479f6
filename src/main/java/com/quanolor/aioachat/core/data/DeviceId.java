/*
 * Holds a device identifier as a typed wrapper around a hex string. Behavior lives in static
 * *_impl helpers that take the raw string, and the instance equals, hashCode and toString call
 * them with the stored hex, so both forms agree. box_impl creates a wrapper and unbox_impl returns
 * the string. The nested $serializer, returned by Companion.serializer, maps the id to and from a
 * plain string in serialized form.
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

public final class DeviceId {
   public static final DeviceId.Companion Companion = new DeviceId.Companion(null);
   /**
    * Immutable hex text set once by the private constructor. Outside code obtains instances
    * through box_impl.
    */
   private final String hex;

   private DeviceId(String hex) {
      this.hex = hex;
   }

   public static final com.quanolor.aioachat.core.data.DeviceId box_impl(String hex) {
      return new com.quanolor.aioachat.core.data.DeviceId(hex);
   }

   /**
    * Returns its argument unchanged, so no check on length, characters or emptiness applies.
    */
   public static String constructor_impl(String hex) {
      return hex;
   }

   /**
    * Returns false for anything that is not a DeviceId, including a UserId whose hex matches.
    */
   public static boolean equals_impl(String hex, Object other) {
      if (!(other instanceof com.quanolor.aioachat.core.data.DeviceId)) {
         return false;
      } else {
         return Intrinsics.areEqual(hex, ((com.quanolor.aioachat.core.data.DeviceId)other).unbox_impl());
      }
   }

   /**
    * Lets callers compare two unboxed DeviceId strings directly, with no wrapper allocation.
    */
   public static final boolean equals_impl0(String first, String second) {
      return Intrinsics.areEqual(first, second);
   }

   /**
    * Based on String.hashCode, consistent with equals_impl. A null hex would throw here.
    */
   public static int hashCode_impl(String hex) {
      return hex.hashCode();
   }

   /**
    * Hex "9f" gives "DeviceId(hex=9f)".
    */
   public static String toString_impl(String hex) {
      return "DeviceId(hex=" + hex + ")";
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
      public static final com.quanolor.aioachat.core.data.DeviceId.$serializer INSTANCE;
      private static final SerialDescriptor descriptor;

      static {
         com.quanolor.aioachat.core.data.DeviceId.$serializer serializer = new com.quanolor.aioachat.core.data.DeviceId.$serializer();
         INSTANCE = serializer;
         // As an inline descriptor with the single "hex" element, it makes a DeviceId "9f"
         // serialize as "9f" rather than as an object with a hex field.
         PluginSerialDescriptor inlineDescriptor = new InlineSerialDescriptor("com.quanolor.aioachat.core.data.DeviceId", serializer);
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
         // Wraps the decoded string in a new DeviceId.
         return com.quanolor.aioachat.core.data.DeviceId.box_impl(this.deserialize_KG76YCc(decoder));
      }

      public final String deserialize_KG76YCc(Decoder decoder) {
         // Pulls exactly one string from the inline decoder. The value is not validated.
         String hex = com.quanolor.aioachat.core.data.DeviceId.constructor_impl(decoder.decodeInline(this.descriptor).decodeString());
         return hex;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Unboxes after casting, so a non-DeviceId value throws ClassCastException.
         this.serialize_n1lfJT4(encoder, ((com.quanolor.aioachat.core.data.DeviceId)value).unbox_impl());
      }

      public final void serialize_n1lfJT4(Encoder encoder, String value) {
         SerialDescriptor inlineDescriptor = this.descriptor;
         Encoder inlineEncoder = encoder.encodeInline(inlineDescriptor);
         // Writing happens only when the format supplies an inline encoder; otherwise the value is
         // silently skipped.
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
         // Hands out the shared serializer singleton.
         return com.quanolor.aioachat.core.data.DeviceId.$serializer.INSTANCE;
      }
   }
}
