/*
 * Symmetric encryption helpers. Text is UTF-8 encoded and encrypted with a fixed key and IV, and
 * the result is returned as Base64 without line breaks; decryption reverses each step. Both
 * methods catch every exception, log it and return null, so callers must check for null.
 */
package com.ixlatia.unionsdk.platform.net;

import android.util.Base64;

import com.ixlatia.unionsdk.platform.utils.LogUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密，密文以 Base64 文本表示（保存的 sdk_uid 与缓存的公告）。
 * 出错时记录日志并返回 null。
 */
public class AES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "y2JokcdOexCtxAhl".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "y2UnionSdkAes_IV".getBytes(StandardCharsets.UTF_8);

    /**
     * The class holds no per-call state, so one shared instance serves all callers.
     */
    private static final AES INSTANCE = new AES();

    private AES() {
    }

    public static AES getInstance() {
        return INSTANCE;
    }

    public String aesEncrypt(String plain) {
        try {
            // A null input throws inside the try, so it also yields null.
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("AES", "加密失败：" + e);
            return null;
        }
    }

    public String aesDecrypt(String base64) {
        try {
            // Malformed Base64, a wrong key or bad padding all land in the catch and return null.
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(base64, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("AES", "解密失败：" + e);
            return null;
        }
    }

    /**
     * Builds a new Cipher on every call, because Cipher objects are stateful and not safe to share
     * between threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
