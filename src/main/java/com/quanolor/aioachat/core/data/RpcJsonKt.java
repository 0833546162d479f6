/*
 * Keeps a single JSON codec for RPC payloads, created once when the class initializes and read
 * through getRpcJson. configureRpcJson exposes the settings step.
 */
package com.quanolor.aioachat.core.data;

import unnamed.JsonCodec;
import unnamed.JsonFactory;
import unnamed.JsonSettings;
import unnamed.LambdaGroup;
import unnamed.UnitValue;

public final class RpcJsonKt {
   private static final JsonCodec RpcJson;

   static {
      RpcJson = JsonFactory.create(new LambdaGroup((byte)19));
   }

   private static final UnitValue RpcJson$lambda$0(JsonSettings settings) {
      // With this on, input fields the target type does not declare are skipped instead of failing
      // the decode.
      settings.ignoreUnknownKeys = true;
      return UnitValue.INSTANCE;
   }

   // Public bridge to the private builder lambda above.
   public static UnitValue configureRpcJson(JsonSettings settings) {
      return RpcJson$lambda$0(settings);
   }

   public static final JsonCodec getRpcJson() {
      return RpcJson;
   }
}
