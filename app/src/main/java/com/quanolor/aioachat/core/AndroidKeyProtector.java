/*
 * Encrypts key bytes with AES-256-GCM keys held in the Android Keystore, one key alias per tier.
 * protect seals the bytes into an entry made of a version byte, a 12-byte IV and the ciphertext
 * with its tag, and unprotect parses and decrypts that entry. keyFor creates a tier's key the
 * first time it is needed. On API 28 and later, tier 0 keys require an unlocked device. If such a
 * key fails while the device is unlocked, generation falls back to a key without that requirement
 * and records a degraded flag, and protect may discard a never-used tier 0 key and retry once.
 * Both public operations run under one lock, and a per-alias "used" flag in shared preferences
 * records that a key has worked.
 */
package com.quanolor.aioachat.core;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import com.quanolor.aioachat.mobile.KeyProtector;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidKeyProtector implements KeyProtector {

   private final Context context;
   /**
    * Created on first access; the same preferences file holds the used flags and the degraded
    * flag.
    */
   private final Lazy prefs;
   /**
    * Serializes protect and unprotect, so key creation, deletion and used-flag updates from
    * different threads do not interleave.
    */
   private final Object lock;
   /**
    * The Keystore is loaded on first use, so a load failure shows up as IllegalStateException from
    * getKeyStore rather than from the constructor.
    */
   private final Lazy keyStore;
   public static final AndroidKeyProtector.Companion Companion = new AndroidKeyProtector.Companion(null);
   private static final String KEYSTORE = "AndroidKeyStore";
   private static final String ALIAS_WHEN_UNLOCKED = "aioachat.wrap.v1.when-unlocked";
   private static final String ALIAS_AFTER_FIRST_UNLOCK = "aioachat.wrap.v1.after-first-unlock";
   private static final String PREFS = "aioachat.key-protector";
   /**
    * Combined with an alias as "used:" + alias, giving one flag per tier key.
    */
   private static final String PREF_USED_PREFIX = "used:";
   /**
    * Set by the tier 0 fallback in generateKey and read by Companion.isUnlockProtectionDegraded.
    */
   private static final String PREF_UNLOCK_DEGRADED = "tier0-unlock-degraded";
   private static final String TRANSFORMATION = "AES/GCM/NoPadding";
   private static final int GCM_TAG_BITS = 128;
   /**
    * Together with the version byte this gives the 13-byte header that seal writes and unprotect
    * parses.
    */
   private static final int GCM_IV_BYTES = 12;
   private static final byte FORMAT_VERSION = 1;
   private static final String TAG = "AioaKeyProtector";
   /**
    * Only these two tier values are accepted; aliasOf throws for any other.
    */
   private static final long TIER_WHEN_UNLOCKED = 0L;
   private static final long TIER_AFTER_FIRST_UNLOCK = 1L;

   public AndroidKeyProtector(Context context) {
      this.context = context;
      this.prefs = LazyKt.lazy(() -> sharedPrefsOf(this));
      this.lock = new Object();
      this.keyStore = LazyKt.lazy(() -> {
         try {
            return loadKeyStore();
         } catch (Exception e) {
            throw new IllegalStateException(e);
         }
      });
      // Below API 28 a warning is logged on every construction, because setUnlockedDeviceRequired
      // does not exist there and both tiers behave alike.
      if (!this.getTierEnforced()) {
         String message = "API " + Build.VERSION.SDK_INT + " < 28，tier 0 无法强制要求设备解锁，两个档位的实际可访问性相同（等同 iOS 的 afterFirstUnlock）";
         Log.w("AioaKeyProtector", message);
      }
   }

   public final boolean getTierEnforced() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
   }

   @Override
   public byte[] protect(long tier, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      byte[] sealed;
      synchronized (this.lock) {
         try {
            sealed = seal(tier, key);
         } catch (Exception e) {
            // A never-used tier 0 key that fails while unlocked is recreated once.
            if (!discardIfNeverUsed(tier, e)) {
               throw e;
            }

            // keyFor finds no entry after the discard, so this call generates a new key; if it
            // fails again, the exception propagates.
            sealed = seal(tier, key);
         }

         // The used flag is set only after a successful seal, which stops later failures from
         // discarding a key that has already worked.
         markUsed(tier);
      }

      return sealed;
   }

   @Override
   public byte[] unprotect(long tier, byte[] entry) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      byte[] plain;
      synchronized (this.lock) {
         // An entry of 13 bytes or fewer has no ciphertext after the header and is rejected before
         // any Keystore access.
         if (entry.length <= 13) {
            String message = "密钥条目太短，无法解析: " + entry.length + " 字节";
            throw new IllegalArgumentException(message);
         }

         if (entry[0] != FORMAT_VERSION) {
            String message = "无法识别的密钥条目格式版本: " + entry[0];
            throw new IllegalArgumentException(message);
         }

         // Layout: version byte, 12-byte IV, ciphertext with tag.
         byte[] iv = Arrays.copyOfRange(entry, 1, 13);
         int length = entry.length;
         byte[] ciphertext = Arrays.copyOfRange(entry, 13, length);
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         // A wrong key or an altered entry fails the tag check in doFinal.
         cipher.init(Cipher.DECRYPT_MODE, this.keyFor(tier), new GCMParameterSpec(GCM_TAG_BITS, iv));
         plain = cipher.doFinal(ciphertext);
         // Marking the key as used also protects it from protect's discard-and-retry path.
         markUsed(tier);
      }

      return plain;
   }

   private final byte[] seal(long tier, byte[] plain) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // No IV is given, so the Keystore picks a fresh IV on each call and the IV is stored in the
      // entry.
      cipher.init(Cipher.ENCRYPT_MODE, this.keyFor(tier));
      byte[] iv = cipher.getIV();
      // The fixed 13-byte header only works with a 12-byte IV, so any other length is refused
      // rather than written.
      if (iv.length != GCM_IV_BYTES) {
         String message = "GCM IV 长度意外: " + iv.length;
         throw new IllegalStateException(message);
      } else {
         byte[] ciphertext = cipher.doFinal(plain);
         // For a 32-byte key, GCM yields 32 + 16 tag = 48 bytes, so the entry is 48 + 13 = 61
         // bytes.
         byte[] result = new byte[ciphertext.length + 13];
         result[0] = FORMAT_VERSION;
         System.arraycopy(iv, 0, result, 1, iv.length);
         System.arraycopy(ciphertext, 0, result, 13, ciphertext.length);
         return result;
      }
   }

   /**
    * Picks the unlock requirement by tier: tier 0 on API 28 and later tries an unlock-bound key
    * first, and every other case gets a plain key.
    */
   private final SecretKey generateKey(String alias, long tier) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      if (tier == TIER_WHEN_UNLOCKED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         try {
            SecretKey key = this.generateKey(alias, true);
            // Trial encryption to check that the unlock-bound key is usable.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            cipher.doFinal(new byte[16]);
            return key;
         } catch (Exception e) {
            // When the device is locked, failure of an unlock-bound key is expected, so the error
            // is rethrown and no fallback happens.
            if (this.deviceLocked()) {
               throw e;
            }

            String message = "本机 Keystore 不支持「必须解锁」的密钥（卓易通等虚拟环境），tier 0 退化为不要求解锁";
            Log.w("AioaKeyProtector", message, e);

            try {
               this.getKeyStore().deleteEntry(alias);
            } catch (Throwable ignored) {
               // Best effort; a new key replaces the entry anyway.
            }

            SecretKey key = this.generateKey(alias, false);
            // The flag is only ever set to true; nothing in this class resets it.
            this.getPrefs().edit().putBoolean("tier0-unlock-degraded", true).apply();
            return key;
         }
      } else {
         return this.generateKey(alias, false);
      }
   }

   /**
    * Builds a 256-bit AES key in the Android Keystore provider under alias, restricted to encrypt
    * and decrypt.
    */
   private final SecretKey generateKey(String alias, boolean requireUnlocked) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
      // The key is 256-bit AES with GCM and no padding, matching the cipher transformation.
      KeyGenParameterSpec.Builder builder = (new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)).setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).setKeySize(256);
      // The unlock requirement is applied only when requested and on API 28 and later.
      if (requireUnlocked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         builder.setUnlockedDeviceRequired(true);
      }

      KeyGenParameterSpec spec = builder.build();
      KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
      generator.init(spec);
      return generator.generateKey();
   }

   /**
    * Looks up the alias with no password; a missing entry or one that is not a SecretKey leads to
    * a newly generated key.
    */
   private final SecretKey keyFor(long tier) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      String alias = this.aliasOf(tier);
      Key stored = this.getKeyStore().getKey(alias, null);
      SecretKey key = null;
      if (stored instanceof SecretKey) {
         key = (SecretKey)stored;
      }

      if (key == null) {
         return this.generateKey(alias, tier);
      }

      return key;
   }

   /**
    * Returns true only when the tier is 0, the API is 28 or later, the key was never used, the
    * device is unlocked and the alias exists. In that case the entry is deleted so that the
    * caller's next seal regenerates it.
    */
   private final boolean discardIfNeverUsed(long tier, Exception error) throws KeyStoreException {
      if (tier == TIER_WHEN_UNLOCKED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         String alias = this.aliasOf(tier);
         if (!this.getPrefs().getBoolean("used:" + alias, false) && !this.deviceLocked()) {
            if (!this.getKeyStore().containsAlias(alias)) {
               // With no entry there is nothing to discard, since the failure came from key
               // generation itself.
               return false;
            } else {
               Log.w("AioaKeyProtector", "tier 0 包裹密钥在设备未锁时不可用且从未用过，丢弃重建", error);
               this.getKeyStore().deleteEntry(alias);
               return true;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   private final void markUsed(long tier) {
      String key = "used:" + this.aliasOf(tier);
      // Writes only when the flag is not yet set, so repeated calls do not queue a preferences
      // write each time.
      if (!this.getPrefs().getBoolean(key, false)) {
         this.getPrefs().edit().putBoolean(key, true).apply();
      }

   }

   private final boolean deviceLocked() {
      KeyguardManager keyguard = this.context.getSystemService(KeyguardManager.class);
      // A missing KeyguardManager counts as locked, which disables both the fallback and the
      // discard path.
      return keyguard != null ? keyguard.isDeviceLocked() : true;
   }

   private final String aliasOf(long tier) {
      if (tier == TIER_WHEN_UNLOCKED) {
         return "aioachat.wrap.v1.when-unlocked";
      } else if (tier == TIER_AFTER_FIRST_UNLOCK) {
         return "aioachat.wrap.v1.after-first-unlock";
      } else {
         throw new IllegalArgumentException("未知的密钥档位: " + tier + "（见 keystore.TierOf）");
      }
   }

   private final SharedPreferences getPrefs() {
      return (SharedPreferences)this.prefs.getValue();
   }

   private final KeyStore getKeyStore() {
      return (KeyStore)this.keyStore.getValue();
   }

   /**
    * Uses the same file name as Companion, so the degraded flag can be read without an instance.
    */
   public static final SharedPreferences sharedPrefsOf(AndroidKeyProtector protector) {
      return protector.context.getSharedPreferences("aioachat.key-protector", Context.MODE_PRIVATE);
   }

   public static final KeyStore loadKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
      KeyStore store = KeyStore.getInstance("AndroidKeyStore");
      // A KeyStore must be loaded before use; AndroidKeyStore takes no stream, hence null.
      store.load(null);
      return store;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * False until generateKey has fallen back to a tier 0 key that does not require unlocking.
       */
      public final boolean isUnlockProtectionDegraded(Context context) {
         return context.getSharedPreferences("aioachat.key-protector", Context.MODE_PRIVATE).getBoolean("tier0-unlock-degraded", false);
      }
   }
}
