/*
 * Contract for wrapping a database key per identity: protect maps an identity's raw SQL key to
 * wrapped bytes, and unprotect maps wrapped bytes back to a key for that identity. Both methods
 * declare the key store, provider, padding and cipher exceptions of the Java Cryptography
 * Architecture, so callers must handle each of them.
 */
package com.quanolor.aioachat.mobile;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface KeyProtector {
    byte[] protect(long identityId, byte[] sqlKey) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
    byte[] unprotect(long identityId, byte[] wrappedKey) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
