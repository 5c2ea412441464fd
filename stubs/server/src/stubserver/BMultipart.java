package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in server: reads a multipart/form-data body (fields as String, file parts as byte[]). */
final class BMultipart {

    private BMultipart() {
    }

    /** The boundary is the body's first line ("--" + boundary). */
    static Map<String, Object> parse(byte[] raw) {
        Map<String, Object> parts = new LinkedHashMap<>();
        // A body that has a preamble before its first boundary, which multipart allows, yields no
        // parts here.
        if (raw == null || raw.length < 4 || raw[0] != '-' || raw[1] != '-') return parts;
        int eol = indexOf(raw, "\r\n".getBytes(StandardCharsets.US_ASCII), 0);
        if (eol < 0) return parts;
        byte[] delim = ("\r\n" + new String(raw, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = eol + 2;
        while (pos < raw.length) {
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), pos);
            if (headEnd < 0) break;
            String head = new String(raw, pos, headEnd - pos, StandardCharsets.UTF_8);
            int start = headEnd + 4;
            int end = indexOf(raw, delim, start);
            if (end < 0) break;
            String name = attr(head, "name");
            byte[] value = Arrays.copyOfRange(raw, start, end);
            if (name != null) {
                parts.put(name, attr(head, "filename") != null ? value : new String(value, StandardCharsets.UTF_8));
            }
            pos = end + delim.length;
            if (pos + 1 < raw.length && raw[pos] == '-' && raw[pos + 1] == '-') break;
            pos += 2;
        }
        return parts;
    }

    private static String attr(String head, String name) {
        String lower = head.toLowerCase();
        int i = 0;
        while ((i = lower.indexOf(name + "=\"", i)) >= 0) {
            if (i == 0 || !Character.isLetter(lower.charAt(i - 1))) {
                int s = i + name.length() + 2;
                int e = head.indexOf('"', s);
                return e < 0 ? null : head.substring(s, e);
            }
            i++;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A content hash in the spirit of Qiniu's etag (URL-safe Base64 of SHA-1). */
    static String sha1(byte[] b) {
        // Qiniu's etag puts a prefix byte before the SHA-1, and hashes block hashes for large
        // files. This is the bare SHA-1, so it never equals Qiniu's hash.
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
