/*
 * Produces lowercase hexadecimal MD5 digests, among them a token built from a fixed prefix plus
 * the current date and hour.
 */
package com.jalvidor.module_main.utils.pay;

import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MD5 {

    private static final char[] DIGITS_LOWER =
            {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e', 'f',
            };

    /**
     * Throws, so the class cannot be instantiated even through reflection.
     */
    private MD5() {
        throw new AssertionError();
    }
    /**
     * The hour stamp uses the device's default time zone, so the token changes at each hour
     * boundary; any failure returns null.
     */
    public static String getTokenApp(){
        StringBuffer sb = new StringBuffer();
        sb.append("YOUR_TOKEN_SALT");
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
        String token = format.format(new Date());
        sb.append(token);
        try {
            return md5(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for null input. Otherwise it hashes the bytes in the platform default charset
     * and returns 32 hex characters, and any digest failure is wrapped in a RuntimeException.
     */
    public static String md5(String data) {
        if (data == null) {
            return null;
        } else {
            byte[] bytes = data.getBytes();
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(bytes);
                return new String(encodeHex(digest.digest()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Each byte becomes two chars, high nibble first. For byte 0xAB (-85), 240 & -85 = 160, which
     * shifts to 10 ('a'), and 15 & -85 = 11 ('b'). Masking before the shift keeps the sign bits
     * out.
     */
    protected static char[] encodeHex(byte[] input) {
        int l = input.length;
        char[] out = new char[l << 1];
        int i = 0;

        for (int j = 0; i < l; ++i) {
            out[j++] = DIGITS_LOWER[(240 & input[i]) >>> 4];
            out[j++] = DIGITS_LOWER[15 & input[i]];
        }

        return out;
    }

    /**
     * Gives the same hex output as md5 but takes raw bytes and returns null on failure. In byte0
     * >>> 4 & 0xf the shift binds first and the mask drops the sign-extended bits: -85 shifts to
     * 0x0FFFFFFA, which masks to 10.
     */
    public static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
