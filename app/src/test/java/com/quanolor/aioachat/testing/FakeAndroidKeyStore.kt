/*
 * Stands in for the device keystore on the host JVM: a JCA provider registers a KeyStore type and
 * an AES KeyGenerator, and both share one static map from alias to key. A key made through
 * Generator is stored under the alias read from its init spec, so a later KeyStore lookup by that
 * alias finds it. Keys last for the life of the JVM and are shared by every store instance and
 * every test.
 */
package com.quanolor.aioachat.testing

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The host has no device keystore: this JCA provider named "AndroidKeyStore" keeps AES keys in memory,
 * so AndroidKeyProtector runs under Robolectric as on a phone. Surefire registers it for every test run
 * through `src/test/resources/host-keystore.security` (`-Djava.security.properties`).
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory keystore for tests") {
    /**
     * Maps JCA service names to class names; the JCA creates these classes by name, which is why
     * both are public nested classes with no-argument constructors.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    /**
     * Holds keys only, with no certificates and no persistence: load and store do nothing, so
     * every instance works on the same static map.
     */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * Returns a snapshot of the aliases, taken as a list when called.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Only secret keys can be stored: any other key type fails the cast with
         * ClassCastException. The password and the chain are ignored.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        /**
         * Encoded key bytes and certificate entries are refused.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
    }

    /**
     * Must be initialized with a spec before generateKey; if it is not, alias stays null and
     * checkNotNull throws IllegalStateException.
     */
    class Generator : KeyGeneratorSpi() {
        private var alias: String? = null
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Read by reflection: the spec comes from Robolectric's sandbox, this class from the system loader.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        override fun engineGenerateKey(): SecretKey {
            // A plain 256-bit AES key from the JDK's SunJCE, named explicitly because a lookup of
            // "AES" alone could resolve back to this provider. Generating twice under one alias
            // replaces the earlier key.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey()
            keys[checkNotNull(alias)] = key
            return key
        }
    }

    private companion object {
        /**
         * Synchronized, since the tests and the code under test can reach it from more than one
         * thread.
         */
        val keys: MutableMap<String, SecretKey> = Collections.synchronizedMap(HashMap())
    }
}
