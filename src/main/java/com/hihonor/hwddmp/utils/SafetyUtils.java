/*
 * Derives, stores and uses AES-GCM keys for paired devices, and computes an HMAC-SHA256
 * authentication token. Per-address keys come from createKeyData, which mixes a natively decrypted
 * secret with the device address. createKey wraps a caller key with that address key and saves the
 * hex IV plus ciphertext in a private preferences file; AESEncrypt or AESDecrypt later unwraps it
 * to process data. The token path recovers a preset value through nested decryptin calls, root key
 * first and real key second, before hashing twice. The other helpers produce random bytes, join
 * arrays, check the main thread and import a raw key into AndroidKeyStore.
 */
package com.hihonor.hwddmp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * public class for safety
 *
 */
public class SafetyUtils {
    public static final String TAG = "SafetyUtils";

    /**
     * Name of the private preferences file that holds, per device address, the hex IV followed by
     * the hex-wrapped key written by createKey; setKeyToSharedpreferences empties it before each
     * write, so it keeps one address at a time.
     */
    private static final String KEYFILENAME = "nearby_wear_device_key";

    /**
     * Selectors for decryptin: TYPE_ROOTKEY picks getRootKey, and any other value picks
     * getRealKey.
     */
    private static final int TYPE_REALKEY = 0;

    private static final int TYPE_ROOTKEY = 1;
    /**
     * Number of leading characters of a stored key string that hold the IV in hex; 32 hex
     * characters give a 16-byte IV.
     */
    private static final int IV_LENGTH = 32;
    /**
     * Byte length of each authentication random and the number of characters in the generated IV
     * text; the HMAC key is twice this, 32 bytes.
     */
    private static final int AUTHENTIC_PARAMETER_LEN = 16;

    private static final String SHARED_PREFERENCE_NAME = "";
    /**
     * Prefix of the AndroidKeyStore alias; setAESSecret and getAESSecret append the device address
     * to it.
     */
    private static final String KEY_ALIAS = "MBBKEY@";
    private static final int SECURE_PRINT_MIN_LEN = 8;

    /**
     * Decrypted by getRealKey with the root key; decryptin reads its first 32 characters as the
     * hex IV and the rest as Base64 ciphertext.
     */
    private static final String REAL_KEY_SOURCE = "D4AAC76288A23005828B8FEF937D5650gjQUAXCxflcmPZ2H4/deJyHSeFoU71"
        + "xl67CeEsCdM8UbcYpdKUEGhxRdwBmol2/q";

    /**
     * Splits keyStr into a 32-character hex IV and a Base64 AES-GCM ciphertext, then decrypts it
     * with the key chosen by type. Null, too-short or undecryptable input gives null. Because
     * getRealKey runs inside this try, a failure anywhere in the nested root-key decryption is
     * also caught here and becomes null.
     */
    private static String decryptin(Context context, String keyStr, int type) {
        try {
            if (keyStr == null || keyStr.length() < IV_LENGTH) {
                return null;
            }
            String aesivstr = keyStr.substring(0, IV_LENGTH);
            byte[] key = TYPE_ROOTKEY == type ? getRootKey(context)
                : getRealKey(context);
            return desEncryptBase64(keyStr.substring(IV_LENGTH), key,
                HexUtils.hexToBytes(aesivstr));
        } catch (Exception e) {
            LogUtil.e(TAG, "decrypt--Exception:");
        }
        return null;
    }

    /**
     * this method will return the authentic token value
     *
     * @param authenticInfo local adv or remote adv
     * @param localRandom   local random
     * @param remoteRandom  remote random
     * @param context       context
     * @return hex string of the token, or null
     */
    public static String getAuthenticTokenValue(String authenticInfo, String localRandom, String remoteRandom,
                                                Context context) {
        // Builds a 32-byte HMAC key from the two 16-byte randoms, local first, so swapping the
        // arguments changes the token. The message is the preset plaintext from presetDataDecrypt
        // joined with authenticInfo and hex-decoded. It is hashed twice: each call passes that
        // message, or the first digest, as hMacSha256's first argument and the random pair as its
        // second. Any exception in that stage yields null.
        LogUtil.i(TAG, "Enter getAuthenticTokenValue().");
        // Integer division lets a 32- or 33-character hex string pass, since 33 / 2 is 16;
        // arraycopy then takes only the first 16 decoded bytes of each.
        if (AUTHENTIC_PARAMETER_LEN != localRandom.length() / 2
            || AUTHENTIC_PARAMETER_LEN != remoteRandom.length() / 2) {
            LogUtil.e(TAG, "Authentic Random parameter is incorrect.");
            return null;
        }

        byte[] localRandomByte = HexUtils.hexToBytes(localRandom);
        byte[] remoteRandomByte = HexUtils.hexToBytes(remoteRandom);
        byte[] key = new byte[AUTHENTIC_PARAMETER_LEN * 2];
        System.arraycopy(localRandomByte, 0, key, 0, AUTHENTIC_PARAMETER_LEN);
        System.arraycopy(remoteRandomByte, 0, key, AUTHENTIC_PARAMETER_LEN, AUTHENTIC_PARAMETER_LEN);

        String plainString = presetDataDecrypt(context);
        try {
            LogUtil.i(TAG, "Start to create encode info.");
            byte[] hexString = HexUtils.hexToBytes(plainString + authenticInfo);

            byte[] middleInfo = hMacSha256(hexString, key);
            byte[] encryptedInfo = hMacSha256(middleInfo, key);
            String randomResponse = HexUtils.byteToHex(encryptedInfo);
            return randomResponse;
        } catch (Exception e) {
            LogUtil.e(TAG, "HMac256 occur exception with info = " + e.getMessage());
            return null;
        }
    }

    /**
     * Computes HmacSHA256 of data with the given key.
     */
    @Nullable
    public static byte[] hMacSha256(@Nullable byte[] key, @Nullable byte[] data) {
        // Null key or data gives null, while an unavailable algorithm or a rejected key gives an
        // empty array, so callers can tell the two cases apart. An empty key makes the
        // SecretKeySpec constructor throw IllegalArgumentException, which is not caught here.
        if (key == null || data == null) {
            return null;
        }

        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "HMACSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);

            return mac.doFinal(data);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            LogUtil.e(TAG, "hMacSha256 ERROR:" + e.getLocalizedMessage());
        }
        return new byte[0];
    }

    /**
     * Runs the fixed hex blob through WhiteBoxNative.decrypt, then decrypts that result as an
     * IV-plus-Base64 string with the real key; decryptin returns null on any failure. A null
     * context skips the second step and returns null.
     */
    @Nullable
    private static String presetDataDecrypt(Context context) {
        String keyStr = "B07F1178194441BA37DB84F78D6DD950E1B2DBEFA8E483150B11F5FF5A9C353"
            + "B04AEB9038B59ADD2B3E4946A635BA938D6A265B5DFAD505F83EB9DDD3CD14C8BDE20EDE"
            + "2C120AD397A19B5C266F2378748819A07F07419CB14F6025965744C3C";
        keyStr = WhiteBoxNative.decrypt(context, HexUtils.hexToBytes(keyStr));
        return context != null ? decryptin(context, keyStr, TYPE_REALKEY) : null;
    }

    /**
     * Decrypts REAL_KEY_SOURCE with the root key and Base64-decodes the text into raw AES key
     * bytes. A null from decryptin makes the decode throw; this method is only called inside
     * decryptin's try, so that exception becomes a null result there.
     */
    private static byte[] getRealKey(Context context) {
        String keyStr = REAL_KEY_SOURCE;
        keyStr = decryptin(context, keyStr, TYPE_ROOTKEY);
        byte[] key = Base64.decode(keyStr, Base64.NO_WRAP);
        return key;
    }

    /**
     * aes密钥根密钥，辅助方法，用于根密钥还原，开启白盒保护后，根密钥硬编码
     */
    private static byte[] getRootKey(Context context) {
        // Passes the fixed hex blob through WhiteBoxNative.decrypt and reads the returned text as
        // hex to get the root AES key bytes.
        String keyStr = "31B27A649477FC5EFEA000EE32F2E75665EB5802AAB1D42C9C59F281DDB3412"
            + "9026ACA9EF0AE643169045D6C42CDA23AB2A0595D4F0F462B64EA0FFFB215E989";
        keyStr = WhiteBoxNative.decrypt(context, HexUtils.hexToBytes(keyStr));
        return HexUtils.hexToBytes(keyStr);
    }

    /**
     * Base64-decodes value, decrypts it with AES/GCM under key and IV, and returns the plaintext
     * as trimmed UTF-8 text. Failures, including a GCM tag mismatch, are thrown on to decryptin.
     */
    private static String desEncryptBase64(String value, byte[] key, byte[] aesIvKey) throws Exception {
        byte[] b = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
            new IvParameterSpec(aesIvKey));
        byte[] encrypted1 = cipher.doFinal(b);
        String trim = new String(encrypted1, "UTF-8").trim();
        return trim;
    }

    /**
     * des_encrypt
     *
     * @param info          info
     * @param context       context
     * @param remoteAddress remoteaddress
     * @param aesIvKey      aesivkey
     * @return decrypted bytes as hex
     */
    @Nullable
    @SuppressWarnings("VarInitializeStyleCheck")
    public static String desEncrypt(String info, Context context, String remoteAddress, @Nullable byte[] aesIvKey) {
        // Decrypts hex-encoded data with the key that createKeyData derives from remoteAddress and
        // returns the result as hex; a null or empty info, or a null IV, gives null before any key
        // work.
        if ((info != null) && !info.equals("") && aesIvKey != null) {
            byte[] encryptInfo = HexUtils.hexToBytes(info);
            byte[] key = createKeyData(context, remoteAddress);
            encryptInfo = desEncryptByte(encryptInfo, key, aesIvKey);
            return HexUtils.byteToHex(encryptInfo);
        }
        return null;
    }

    /**
     * decrypt from device
     */
    @Nullable
    public static byte[] desEncryptByte(byte[] encrypted, byte[] key, byte[] aesIvKey) {
        // Plain AES-GCM decryption; any exception, including a tag mismatch, a null key or a bad
        // IV, turns into a null result.
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(aesIvKey));
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Derives a 16-byte AES key from a natively decrypted secret and the device address, so the
     * same address always yields the same key. The secret's first 16 characters and its remaining
     * ones are mixed byte by byte and hashed. Then the top two bits of each hashed byte are XORed
     * into the address bytes, and the result is hashed again. Returns null when the native
     * decryption gives null.
     */
    @Nullable
    private static byte[] createKeyData(Context context, String mac) {
        String deviceIv = "A397723C0A02B36F79633E0D5B874723984B4F0E025D5385C237FE8F758D9BA2";
        String deviceIvEncrypt = WhiteBoxNative.decrypt(context, HexUtils.hexToBytes(deviceIv));
        if (deviceIvEncrypt == null) {
            return null;
        }
        // The secret must hold at least 16 characters, and the part after them needs at least as
        // many bytes as the first part, since the loop below indexes both arrays with the same i.
        String value = deviceIvEncrypt.substring(0, 16);
        byte[] deviceIvMd5 = value.getBytes();
        value = deviceIvEncrypt.substring(16);
        byte[] deviceIvSha = value.getBytes();
        mac = mac.replace(":", "");
        // The colon-free address is padded with four '0' characters; for a 12-digit address that
        // makes 16 characters, and the loop below reads one macByte entry for each of the 16 hash
        // bytes.
        byte[] macByte = HexUtils.hexToBytes(HexUtils.stringToHex(mac + "0000"));

        byte[] result1 = new byte[deviceIvMd5.length];
        for (int i = 0; i < deviceIvMd5.length; i++) {
            // Shifting left by 4 and casting keeps only the low nibble of the first byte in the
            // high half. For example, 0x41 << 4 is 0x410, XOR 0x32 gives 0x422, and the byte
            // stored is 0x22.
            result1[i] = (byte) ((deviceIvMd5[i] << 4) ^ deviceIvSha[i]);
        }
        byte[] result1Sha = SHAEncrypt(result1);

        String result1ShaStr = HexUtils.byteToHex(result1Sha);
        byte[] result3 = new byte[result1Sha.length];
        for (int i = 0; i < result1Sha.length; i++) {
            int value2 = i * 2;
            // Reads the hex pair for byte i and keeps its top two bits: the pair "C3" is 195, and
            // 195 >> 6 is 3, so only values 0 to 3 reach the XOR.
            result3[i] = (byte) ((macByte[i] ^ (Integer.parseInt(
                result1ShaStr.substring(value2, value2 + 2), 16) >> 6)));
        }
        result3 = SHAEncrypt(result3);

        return result3;
    }

    /**
     * Returns the first 16 bytes of the SHA-256 digest of its input, or null if the digest cannot
     * be created.
     */
    @Nullable
    private static byte[] SHAEncrypt(byte[] keyMacArray) {
        final int byteLen = 16;
        byte[] result = new byte[byteLen];
        try {
            MessageDigest current = MessageDigest.getInstance("SHA-256");
            current.update(keyMacArray);

            byte[] shaByte = current.digest();
            System.arraycopy(shaByte, 0, result, 0, byteLen);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * AES-GCM encryption of key under aesKey with the given IV. A null aesKey or any listed
     * checked exception gives null, while unchecked exceptions reach the caller.
     */
    @Nullable
    private static byte[] AESKeyEncrypt(byte[] key, byte[] aesKey, byte[] ivKeys) {
        try {
            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            // 初始化
            if (aesKey == null) {
                LogUtil.e(TAG, "decrypt get privateKey fail");
                return null;
            }

            IvParameterSpec ivspec = new IvParameterSpec(ivKeys);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), ivspec);
            byte[] encodeHex = cipher.doFinal(key);
            return encodeHex;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
            | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            LogUtil.e(TAG, "decrypt exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * 创建AES加密的Key
     *
     * @param remoteAddress address
     * @return Encrypted key
     */
    @Nullable
    @SuppressWarnings("VarInitializeStyleCheck")
    public static String createKey(Context context, String remoteAddress, byte[] keys) {
        // Derives the address key, wraps keys with it under a fresh IV, and saves the hex IV
        // followed by the hex ciphertext under remoteAddress. The save also runs when keys is null
        // or wrapping fails; storing null removes the entry after the clear, so the file is left
        // empty. Returns the saved string or null.
        byte[] key = createKeyData(context, remoteAddress);

        // getRandomNum yields 32 hex characters, the IV_LENGTH prefix that AESEncrypt and
        // AESDecrypt later split off.
        String aesiv = getRandomNum();
        String keyStr = null;
        if (keys != null) {
            byte[] keysEncrypt = AESKeyEncrypt(keys, key, HexUtils.hexToBytes(aesiv));
            if (keysEncrypt != null) {
                keyStr = aesiv + HexUtils.byteToHex(keysEncrypt);
            } else {
                keyStr = null;
                LogUtil.i(TAG, "keys_encrypt is null.");
            }
        }
        setKeyToSharedpreferences(remoteAddress, keyStr, context);
        return keyStr;
    }

    /**
     * encrypt
     *
     * @param context       context
     * @param remoteAddress remote address
     * @param keys          data to encrypt
     * @param aesIV         iv
     * @return encrypted bytes, or null
     */
    @Nullable
    public static byte[] AESEncrypt(Context context, String remoteAddress, byte[] keys, byte[] aesIV) {
        // Unwraps the stored per-address key using the address-derived key and the IV kept in the
        // first 32 characters, then encrypts keys with the unwrapped key under aesIV.
        byte[] key = null;
        String encryptKey = getKeyFromSharedpreferences(remoteAddress, context);

        if (encryptKey == null || aesIV == null) {
            LogUtil.e(TAG, "encrypt tlvs key == null or iv == null");
            return null;
        }

        // Needs the 32-character IV plus more than 32 characters of hex ciphertext; shorter
        // strings are rejected, including the empty string returned for an unknown address.
        if (encryptKey.length() > 64) {
            String aesiv = encryptKey.substring(0, IV_LENGTH);
            byte[] encKey = HexUtils.hexToBytes(encryptKey.substring(IV_LENGTH));
            byte[] bytekey = createKeyData(context, remoteAddress);
            String keys_str = HexUtils.byteToHex(AESKeyDecrypt(encKey, bytekey, HexUtils.hexToBytes(aesiv)));

            if (keys_str == null || keys_str.equals("")) {
                return null;
            }

            key = HexUtils.hexToBytes(keys_str);
            return AESKeyEncrypt(keys, key, aesIV);
        } else {
            LogUtil.e(TAG, "key info is incorrect.");
            return null;
        }
    }

    /**
     * @param remoteAddress mac address
     * @param encryptInfo   encrypt value
     * @return decrypted bytes, or null
     */
    @Nullable
    private static byte[] AESDecrypt(Context context, String remoteAddress, byte[] encryptInfo, byte[] aesIV) {
        // Unwraps the stored per-address key the same way AESEncrypt does, then decrypts
        // encryptInfo with it under aesIV. Null arguments or a missing entry give null.
        LogUtil.i(TAG, "Need to desEncrypt.");
        byte[] key = null;
        if (aesIV == null || encryptInfo == null) {
            LogUtil.e(TAG, "Encrypt data is incorrect.");
            return null;
        }

        // A null remoteAddress makes this lookup return null, so the method exits before
        // remoteAddress.replace is reached.
        String encryptKey = getKeyFromSharedpreferences(remoteAddress, context);

        if (encryptKey == null) {
            LogUtil.e(TAG, "encryptTLVs key is null.");
            return null;
        } else {
            LogUtil.d(TAG, "Encrypt Key not null");
        }

        // substring拿到aesiv和秘钥
        String remoteMac = HexUtils.stringToHex(remoteAddress.replace(":", "") + "0000");
        byte[] AesEncryptKeyData = HexUtils.hexToBytes(remoteMac);
        if (encryptKey.length() > 64) {
            String aesiv = encryptKey.substring(0, IV_LENGTH);
            byte[] encKey = HexUtils.hexToBytes(encryptKey.substring(IV_LENGTH));
            byte[] bytekey = createKeyData(context, remoteAddress);
            String keys = HexUtils.byteToHex(AESKeyDecrypt(encKey, bytekey, HexUtils.hexToBytes(aesiv)));
            if (keys == null) {
                LogUtil.i(TAG, "key is not incorrect.");
                return null;
            }
            key = HexUtils.hexToBytes(keys);
            return AESKeyDecrypt(encryptInfo, key, aesIV);
        } else {
            LogUtil.e(TAG, "key info is incorrect.");
            return null;
        }
    }

    /**
     * AES-GCM decryption counterpart of AESKeyEncrypt, with the same null and exception handling;
     * a wrong key or altered data fails the tag check and gives null.
     */
    @Nullable
    private static byte[] AESKeyDecrypt(byte[] encrypt, byte[] aesKey, byte[] ivKeys)
    {
        try
        {
            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            // 初始化
            if (aesKey == null)
            {
                LogUtil.e(TAG, "decrypt get privateKey fail");
                return null;
            }

            IvParameterSpec ivspec = new IvParameterSpec(ivKeys);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), ivspec);

            byte[] encodeHex = cipher.doFinal(encrypt);
            return encodeHex;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
            | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e)
        {
            LogUtil.e(TAG, "decrypt exception: " + e.getMessage());
        }

        return null;
    }

    /**
     * @return anonymized device id
     */
    @Deprecated
    public static String toSecureStringDeviceID(String deviceId) {
        // Delegates to AnonymizationUtils.toAnonymizedStr.
        return AnonymizationUtils.toAnonymizedStr(deviceId);
    }

    /**
     * Clears the whole preferences file before storing, so it keeps only the latest address. The
     * first commit persists the clear and the second persists the new entry; passing a null key
     * leaves the file empty.
     */
    public static void setKeyToSharedpreferences(String address, String key, Context context) {
        SharedPreferences.Editor sharedPreferences =
            context.getSharedPreferences(KEYFILENAME, Context.MODE_PRIVATE).edit();
        sharedPreferences.clear();
        sharedPreferences.commit();
        sharedPreferences.putString(address, key);
        LogUtil.i(TAG, "putInfoToSharedpreferences()");
        sharedPreferences.commit();
    }

    /**
     * getKeyFromSharedpreferences
     *
     * @param remoteAddress remote address
     * @param context       context
     * @return stored key, or null
     */
    @Nullable
    public static String getKeyFromSharedpreferences(String remoteAddress, Context context) {
        // Returns the stored string, or an empty string when the address has no entry; null comes
        // back only when remoteAddress or context is null.
        if (remoteAddress != null && context != null) {
            SharedPreferences sharedPreferences =
                context.getSharedPreferences(KEYFILENAME, Context.MODE_PRIVATE);
            String key = sharedPreferences.getString(remoteAddress, "");
            LogUtil.i(TAG, "getKeyFromSharedpreferences ok");
            return key;
        }
        LogUtil.d(TAG, "getKeyFromSharedpreferences, return null, mac="
            + AnonymizationUtils.toAnonymizedMACStr(remoteAddress) + ", context=" + context);
        return null;
    }

    /**
     * 产生随机字符串
     *
     * @return random num
     */
    private static String getRandomNum() {
        // Picks 16 characters from the 36 lower-case letters and digits with SecureRandom, and
        // returns their character codes as 32 hex characters; createKey uses that hex text as a
        // GCM IV.
        Random rand = new SecureRandom();

        String allChar = "abcdefghijklmnopqrstuvwxyz0123456789";
        char[] letterchars = allChar.toCharArray();
        byte[] text = new byte[AUTHENTIC_PARAMETER_LEN];

        for (int i = 0; i < AUTHENTIC_PARAMETER_LEN; i++) {
            text[i] = (byte) letterchars[rand.nextInt(letterchars.length)];
        }
        return HexUtils.byteToHex(text);
    }

    /**
     * 合并byte
     *
     * @param random random
     * @param cipher cipher
     * @param score  score
     * @return random result
     */
    @Nullable
    public static byte[] getByte(byte[] random, byte[] cipher, byte[] score) {
        // Concatenates random, cipher and score in that order; any null argument gives null. The
        // IOException branch exists because OutputStream.write declares it.
        if (random == null || cipher == null || score == null) {
            return null;
        }
        ByteArrayOutputStream write = null;
        try {
            write = new ByteArrayOutputStream();
            write.write(random);
            write.write(cipher);
            write.write(score);
        } catch (IOException e) {
            return null;
        }
        return write.toByteArray();
    }

    /**
     * 判断是否是主线程
     *
     * @return true on the main thread
     */
    public static boolean isMainThread() {
        // Compares the calling thread's looper with the main one; a thread without a looper gets
        // null from myLooper, so the result is false.
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();

        return mainLooper.equals(looper);
    }

    /**
     * 获取随机的字节数
     *
     * @param length 长度
     * @return random
     */
    @Nullable
    public static byte[] getRandomBytes(int length) {
        // Fills a new array of the requested length from SecureRandom; a zero or negative length
        // gives null.
        if (length <= 0) {
            LogUtil.e(TAG, "getRandomBytes: invalid param");
            return null;
        }

        byte[] result = new byte[length];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(result);

        return result;
    }

    /**
     * 生成随机的字节数
     *
     * @param length 长度
     * @return random
     */
    @Nullable
    public static byte[] generateRandomBytes(int length) throws NoSuchAlgorithmException {
        // Same behaviour as getRandomBytes; callers must also handle the declared
        // NoSuchAlgorithmException.
        if (length <= 0) {
            LogUtil.e(TAG, "getRandomBytes: invalid param");
            return null;
        }

        byte[] result = new byte[length];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(result);

        return result;
    }

    /**
     * set aes secret
     *
     * @param context context
     * @param address address
     * @param aesKey  aeskey
     * @return true on success
     */
    public static boolean setAESSecret(Context context, String address, byte[] aesKey) {
        // Imports aesKey into AndroidKeyStore under KEY_ALIAS plus address, limited to CBC with
        // PKCS7 padding for encryption and decryption. It then clears the SHARED_PREFERENCE_NAME
        // file and records the key's first 16 bytes as 32 hex characters. A keystore failure
        // returns false before the preferences change. aesKey needs at least 16 bytes, or the
        // substring throws.
        try {
            String keyAliaSpace = KEY_ALIAS + address;

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            SecretKeySpec secretKey = new SecretKeySpec(aesKey, KeyProperties.KEY_ALGORITHM_AES);
            KeyStore.SecretKeyEntry secretKeyEntry = new KeyStore.SecretKeyEntry(secretKey);
            KeyProtection protection = new KeyProtection.Builder(
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build();
            keyStore.setEntry(keyAliaSpace, secretKeyEntry, protection);
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            LogUtil.e(TAG, "decrypt exception: " + e.getMessage());
            return false;
        }

        // apply writes asynchronously, unlike the commit used by setKeyToSharedpreferences.
        SharedPreferences.Editor sharedPreferences
            = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();

        sharedPreferences.clear();
        sharedPreferences.putString(address, HexUtils.byteToHex(aesKey).substring(0, IV_LENGTH));
        sharedPreferences.apply();
        return true;
    }

    /**
     * get aes secret
     *
     * @param address address
     * @return stored key, or null
     */
    @Nullable
    private static SecretKey getAESSecret(String address) {
        // Loads the entry stored by setAESSecret; an absent alias or any listed exception gives
        // null.
        SecretKey key = null;
        try {
            String keyAliaSpace = KEY_ALIAS + address;

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            key = (SecretKey) keyStore.getKey(keyAliaSpace, null);
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException
            | CertificateException | IOException e) {
            LogUtil.e(TAG, "decrypt exception: " + e.getMessage());
        }
        return key;
    }

    /**
     * Reads the hex prefix that setAESSecret wrote for address; a null context or a missing entry
     * gives null.
     */
    @Nullable
    private static byte[] getAESIv(String address, Context context) {
        if (context == null) {
            return null;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String ivStr = sharedPreferences.getString(address, "");

        if (ivStr.equals("")) {
            return null;
        }

        return HexUtils.hexToBytes(ivStr);
    }
}
