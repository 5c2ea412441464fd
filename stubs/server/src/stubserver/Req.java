package stubserver;

import java.util.Collections;
import java.util.Map;

/** Stand-in server: one call, with its form fields and the decrypted JSON of the form field "body". */
public final class Req {

    public final String path;
    public final Map<String, String> form;
    public final Map<String, Object> body;
    public final byte[] raw;

    Req(String path, Map<String, String> form, Map<String, Object> body, byte[] raw) {
        this.path = path;
        this.form = form;
        this.body = body == null ? Collections.<String, Object>emptyMap() : body;
        this.raw = raw;
    }

    /** A value of the body (or, failing that, of the form) as text; null when absent. */
    public String str(String key) {
        Object v = body.containsKey(key) ? body.get(key) : form.get(key);
        return v == null ? null : String.valueOf(v);
    }

    public int num(String key, int def) {
        String v = str(key);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
