/*
 * Blocking HTTP helper. PostUrl URL-encodes name and value pairs into a form string and passes it
 * to send. send writes the form as the body for POST, or appends it as the query for other
 * methods, then reads the whole reply as UTF-8. Every failure returns null, so callers cannot tell
 * a network error from an error status. Calls block, so they must run off the main thread.
 */
package com.dorvatia.hezong.common;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 同步的表单请求（在子线程调用）
 */
public class HttpUtil {

    /**
     * 以 application/x-www-form-urlencoded 提交 params，返回服务器应答正文；失败返回 null
     */
    public static String PostUrl(String url, List<NameValuePair> params) {
        StringBuilder body = new StringBuilder();
        try {
            if (params != null) {
                for (NameValuePair pair : params) {
                    // '&' goes only between pairs, and a null value becomes empty: a=1 and b=null
                    // give "a=1&b=".
                    if (body.length() > 0)
                        body.append('&');
                    body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return send("POST", url, body.toString());
    }

    /**
     * 发送已编码的表单：POST 时作为正文，GET 时作为查询串。返回应答正文；网络错误或错误状态返回 null
     */
    public static String send(String method, String url, String form) {
        HttpURLConnection conn = null;
        try {
            boolean post = "POST".equals(method);
            // The form must already be encoded. A null form throws here or at getBytes, and the
            // catch then returns null.
            if (!post && form.length() > 0)
                url += "?" + form;
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 30 seconds.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(method);
            if (post) {
                byte[] data = form.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // A fixed length sets Content-Length and streams the body without buffering it all
                // first.
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            // Any status of 400 or above returns null without reading the error body.
            if (conn.getResponseCode() >= 400)
                return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            // Reads in 4 KB chunks until end of stream, keeping the whole reply in memory.
            while ((n = in.read(b)) != -1)
                buf.write(b, 0, n);
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including the early null returns, so the connection is always
            // released.
            if (conn != null)
                conn.disconnect();
        }
    }
}
