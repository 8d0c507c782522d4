package com.valmezo.android.ggsj.print.utils;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密工具：密钥取字符串的前8个字节（不足补0），密文以十六进制字符串表示
 */
public class DesUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    private SecretKey key;

    public DesUtil(String strKey) {
        byte[] keyBytes = new byte[8];
        byte[] src = strKey.getBytes(UTF_8);
        System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
        try {
            key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 加密字符串
     * @param strIn 明文
     * @return 十六进制密文
     */
    public String encrypt(String strIn) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return byteArr2HexStr(cipher.doFinal(strIn.getBytes(UTF_8)));
    }

    /**
     * 解密字符串
     * @param strIn 十六进制密文
     * @return 明文
     */
    public String decrypt(String strIn) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(hexStr2ByteArr(strIn)), UTF_8);
    }

    private static String byteArr2HexStr(byte[] arr) {
        StringBuilder sb = new StringBuilder(arr.length * 2);
        for (byte b : arr) {
            sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
            sb.append(Character.forDigit(b & 0x0f, 16));
        }
        return sb.toString();
    }

    private static byte[] hexStr2ByteArr(String strIn) {
        if (strIn.length() % 2 != 0) {
            throw new IllegalArgumentException("密文长度不是偶数");
        }
        byte[] arr = new byte[strIn.length() / 2];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (byte) Integer.parseInt(strIn.substring(i * 2, i * 2 + 2), 16);
        }
        return arr;
    }
}
