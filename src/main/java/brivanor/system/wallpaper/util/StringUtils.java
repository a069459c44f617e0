/*
 * Null-tolerant string checks and an upper-case MD5 hex digest.
 */
package brivanor.system.wallpaper.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        // Two nulls count as equal; null never equals a non-null string.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The MD5 digest of the text as upper-case hex.
     */
    public static String MD5Encode(String text) {
        try {
            // Hashes the UTF-8 bytes, so the same text always gives the same 16-byte digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X writes each byte as two upper-case digits, read as unsigned: 10 becomes 0A
                // and -1 becomes FF, so the result is always 32 characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
