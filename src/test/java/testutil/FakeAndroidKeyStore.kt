/*
 * Registers a JCA provider named "AndroidKeyStore". It supplies a KeyStore and an AES KeyGenerator
 * that share one static map of secret keys by alias. A key generated from a spec that names an
 * alias goes into that map, so a later KeyStore lookup of that alias returns the same key object.
 * The map outlives every Store instance. No certificates are kept.
 */
package testutil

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
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The device's "AndroidKeyStore" for the JVM, which has none: AES keys made by its KeyGenerator
 * (from a KeyGenParameterSpec, read by reflection as it lives in the Android sandbox) are kept in
 * memory under their alias. Enough for androidx.security's MasterKeys and encrypted preferences.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory Android keystore for tests") {
    /**
     * Each entry maps "type.algorithm" to a class name that the JCA instantiates by reflection, so
     * both nested classes keep no-argument constructors.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Any stored key reports the epoch as its creation date.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date(0) else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            // The key is cast to SecretKey, so any other Key type throws ClassCastException.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) {
            keys[alias] = SecretKeySpec(key, "AES")
        }
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = Unit
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Copies the aliases first, so later changes to the map do not affect the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * Loading does nothing, so keys already in the map stay after KeyStore.load.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        /**
         * Stays 256 unless an init call sets a size.
         */
        private var bits = 256
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) { bits = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            // A size of zero or less falls back to 256. For example, a spec giving 128 yields a
            // 16-byte key.
            bits = (params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 } ?: 256
        }
        /**
         * Makes bits / 8 random bytes (256 gives 32). The key is stored only if the spec init set
         * an alias; the keysize init leaves any earlier alias in place.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(bits / 8).also { SecureRandom().nextBytes(it) }, "AES").also { key -> alias?.let { keys[it] = key } }
    }

    companion object {
        /**
         * A concurrent map shared by every Store and AesGenerator instance.
         */
        private val keys = java.util.concurrent.ConcurrentHashMap<String, SecretKey>()
    }
}
