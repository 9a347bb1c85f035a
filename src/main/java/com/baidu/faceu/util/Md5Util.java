/*
 * Hashes a string with MD5 and returns the digest as 32 uppercase hex characters, or null if
 * hashing throws.
 */
package com.baidu.faceu.util;

import java.security.MessageDigest;

public class Md5Util {
    /**
     * 用来将字节转换成 16 进制表示的字符
     */
    private static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * MD5加密
     */
    public static final String md5(String s) {
        // Locks the shared digit table, so concurrent calls run one at a time.
        synchronized (hexDigits) {
            try {
                // Uses the platform default charset.
                byte[] strBytes = s.getBytes();
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                mdTemp.update(strBytes);
                byte[] md = mdTemp.digest();
                int j = md.length;
                char str[] = new char[j * 2];
                int k = 0;
                for (int i = 0; i < j; i++) {
                    byte byte0 = md[i];
                    // For byte 0xAB (-85) the shift sign-extends to 0x0FFFFFFA and the mask leaves
                    // 0xA, giving 'A' then 'B'.
                    str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    str[k++] = hexDigits[byte0 & 0xf];
                }
                return new String(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

}
