// Stand-in for the phone's "AndroidKeyStore" JCA provider, which the platform gives every app and
// Robolectric does not: an in-memory key store and an AES key generator taking KeyGenParameterSpec.
// The keys are plain AES keys; the AES/GCM cipher that uses them comes from the JDK's provider.
package com.hihonor.smartiot;

import android.security.keystore.KeyGenParameterSpec;

import com.hihonor.smartiot.common.cache.EncryptedSharedPreferenceUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn extends Provider {
    /**
     * Shared by every Store and AesGenerator, since the JCA makes a new SPI object on each
     * getInstance call; a concurrent map because generation and lookups can run on different
     * threads.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        // Registered under the name "AndroidKeyStore", so code that asks for that provider by name
        // gets this one; the JCA creates the mapped SPI classes reflectively from these class
        // names.
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the Android Keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /**
     * A new phone process: an empty key store, registered (again, for this class loader), and no
     * encrypted prefs kept from the last test's app.
     */
    public static void install() {
        // Keys go first so no earlier test's aliases survive, then any provider of the same name
        // is removed, because addProvider leaves an existing provider of that name in place and
        // returns -1.
        KEYS.clear();
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
        // Dropping the cached preferences keeps an instance opened with keys that were just
        // cleared from being reused.
        EncryptedSharedPreferenceUtil.sharedPreferences = null;
    }

    /** The key store: the generated keys by alias. */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // No certificates are kept, so certificate, chain and creation-date lookups all give
            // null.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Entries come only from AesGenerator.engineGenerateKey.
            throw new UnsupportedOperationException("keys are only made by the key generator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are only made by the key generator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("no certificates");
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the store lives in memory");
        }
    }

    /** AES keys of the spec's size, stored under the spec's alias. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        /**
         * engineGenerateKey reads this spec, so an init with a KeyGenParameterSpec has to come
         * first.
         */
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            // Only a KeyGenParameterSpec carries the alias and key size used at generation; any
            // other spec is refused.
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("need a KeyGenParameterSpec");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            // Initialising with a random source or a bare key size is refused, as no alias would
            // be known.
            throw new UnsupportedOperationException("need a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("need a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // The spec's size is in bits, so a 256-bit spec gives 32 random bytes.
            byte[] bytes = new byte[spec.getKeySize() / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Stored at once under the alias, so Store sees the key right away; generating again
            // with the same alias replaces the earlier key.
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }
}
