/*
 * Converts between byte arrays and hexadecimal text, two characters per byte. hexDecode walks the
 * string and builds each byte from two nibbles, tracking with a flag whether the next character
 * fills the high or the low half. hexEncode looks up each nibble in HEX. Both are static and keep
 * no state.
 */
package com.altevel.app.util;

public class HexCodec {

    /**
     * Indexed by a nibble value from 0 to 15; the entry is the character hexEncode writes for it.
     */
    static final char[] HEX = new char[] { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70 };

    /**
     * 从字符串中提取byte数组，此方法支持奇数个字符 即0x123和0x0123是一样的
     * <h3>转换算法</h3> 当字符串是偶数个字符时，转换成byte数组大小就是字符个数的一半 但当字符串长度是奇数时，
     * 转换成byte数组大小是（字符数量+1）/ 2 如果字符个数为奇数，目标byte数组第一个元素高四位为0
     * @param hexStr
     *            源输入字符串，形如：F140ae 或者 13c
     * 
     * @return byte数组
     */
    public static byte[] hexDecode(String hexStr) {
        byte[] barray;

        if (hexStr == null || hexStr.length() == 0)
            barray = new byte[0];
        else if (hexStr.length() < 3) {
            // One or two characters go straight to Integer.parseInt, so "F" gives the single byte
            // 0x0F.
            barray = new byte[] { (byte) (Integer.parseInt(hexStr, 16) & 0xFF) };
        } else {

            boolean odd = false;

            int len = hexStr.length();

            // An odd length is rounded up and odd starts true, so the first character fills a low
            // nibble over v1 = 0. For example, "13c" gives {0x01, 0x3C}.
            if (len % 2 != 0) {
                len += 1;
                odd = true;
            }

            barray = new byte[len / 2];

            int pos = 0;
            int byte_pos = 0;
            int v = 0;
            int v1 = 0;
            int v2 = 0;
            for (; byte_pos < barray.length;) {
                for (int i = 0; i < 2 && (pos < hexStr.length()); i++) {
                    v = hexStr.charAt(pos++);
                    if (v >= 'A' && v <= 'F')
                        v = (char) (v - 55);
                    else if (v >= '0' && v <= '9')
                        v = (char) (v - 48);
                    else if (v >= 'a' && v <= 'f')
                        v = (char) (v - 87);

                    // odd为true时当前字符为低四位，否则为高四位
                    if (odd) {
                        v2 = v | v1;
                        barray[byte_pos++] = (byte) v2;
                        odd = false;
                    } else {
                        v1 = v << 4;
                        odd = true;
                    }

                }
            }
        }
        return barray;
    }

    /**
     * 将源byte数组转换成16进制的字符串。
     * 如果源byte数组是空的，则返回一个空串""
     * 
     * @param barray
     *            源数组
     * 
     * @return 16进制的字符串
     */
    public static String hexEncode(byte[] barray) {
        if (barray.length == 0)
            return "";

        int pos;

        char[] chars = new char[2 * barray.length];
        for (int i = 0; i < barray.length; i++) {
            // Masking before the shift stops a negative byte from sign-extending, so -1 (0xFF)
            // gives index 15 for both nibbles.
            pos = (barray[i] & 0xF0) >> 4;
            chars[2 * i] = HEX[pos];
            pos = barray[i] & 0x00F;
            chars[2 * i + 1] = HEX[pos];
        }
        return new String(chars);
    }

}
