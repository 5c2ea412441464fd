/*
 * Runs one Request off the UI thread. It form-encodes the request's params, sends them to
 * serverUrl plus the interface path, and retries when a send throws. It then tries to decrypt the
 * reply and parses it with the request's parser. onPostExecute gives the listener, on the UI
 * thread, the parsed object together with resultString, which holds either the raw reply text or
 * an error text; the parsed object is null on any failure. resultString is the state shared
 * between the background phase and the UI phase.
 */
package com.dorvatia.hezong.framework.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.common.DES;
import com.dorvatia.hezong.common.HttpUtil;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 执行网络请求: 把Request的参数POST到服务器, 解密返回的数据并在后台解析, 在UI线程回调结果 (失败时结果为null)
 */
public class HttpRequestAsyncTask extends AsyncTask<Request, Void, Object> {

    private OnCompleteListener onCompleteListener;
    private String resultString;

    public interface OnCompleteListener<T> {
        void onComplete(T result, String resultString);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    protected Object doInBackground(Request... requests) {
        Request request = requests.length > 0 ? requests[0] : null;
        if (request == null) {
            resultString = "请求参数错误";
            return null;
        }
        ServerInterfaceDefinition opt = request.getOpt();
        resultString = null;
        // At least one attempt is made even if getRetryNumber() is 0 or negative; the loop stops
        // at the first reply that is not null, and an exception just moves on to the next try.
        for (int i = 0; i < Math.max(1, opt.getRetryNumber()) && resultString == null; i++) {
            try {
                resultString = send(opt, request.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultString == null) {
            resultString = "网络连接失败";
            return null;
        }
        // An empty reply returns null without parsing and leaves resultString empty for the
        // listener.
        if (TextUtils.isEmpty(resultString)) {
            return null;
        }
        // If decryption throws or yields empty text, the reply is kept as it is and parsed as
        // plain text.
        try {
            String plain = DES.decryptDES(resultString);
            if (!TextUtils.isEmpty(plain)) {
                resultString = plain;
            }
        } catch (Exception e) {
            // 服务器返回的是明文
        }
        try {
            return request.getParser().parse(resultString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String send(ServerInterfaceDefinition opt, Map<String, Object> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Example: {a=1, b=x y} gives a=1&b=x+y. The map's iteration order decides the
                // order of the pairs, and a null value is sent as the text null.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        String url = SoftApplication.softApplication.getAppInfo().serverUrl + opt.getOpt().trim();
        return HttpUtil.send(opt.getRequestMethod().getRequestMethodName(), url, form.toString());
    }

    @Override
    protected void onPostExecute(Object result) {
        if (onCompleteListener != null) {
            onCompleteListener.onComplete(result, resultString);
        }
    }
}
