/*
 * Wraps one asynchronous HTTP call made with AsyncHttpClient. A constructor stores the URL, either
 * a string map or a prebuilt RequestParams, and the RequestCallBack; doWork then sends a POST and
 * doWorkGet sends a GET. Successful responses are parsed into a Gson JsonObject and passed to the
 * callback. Failures become a toast in setOnFailure and are reported to the callback with null
 * data. onFinish hides the loading dialog after either outcome, and every toast goes through
 * toshow, which cancels the previous one first.
 */
package com.dorvatia.hezong.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.DES;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.dialogs.LoadingDialog;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * 用于Post和Get请求
 * 
 */
public class AsyncRequest {

	protected AsyncHttpClient client;
	/**
	 * Set only by the upload constructor; when non-null, doWork and doWorkGet send it as multipart
	 * and ignore params.
	 */
	private RequestParams requestParams;
	private String action_url;
	private HashMap<String, String> params;
	private String toastText;
	protected Context mContext;
	// 请求数据的回调方法
	private RequestCallBack requestCallBack;
	/**
	 * Created only when the context is an Activity, and always in the upload constructor;
	 * otherwise it stays null, which is why showLoading and hideLoading check for null.
	 */
	private LoadingDialog loadingDialog;
	private Toast toast;
	protected Global global;

	/**
	 * 
	 * @param ac
	 *            ： 使用Activity初始化
	 * @param action_url
	 *            : action
	 * @param params
	 *            ： 参数
	 * @param requestCallBack
	 *            ： 回调
	 */
	public AsyncRequest(Context ac, String action_url, HashMap<String, String> params, RequestCallBack requestCallBack) {
		this.mContext = ac;
		client = new AsyncHttpClient();
		// The timeout is in milliseconds, so 30000 is 30 seconds; the SocketTimeoutException and
		// ConnectTimeoutException it causes reach setOnFailure.
		client.setTimeout(30000);
		global = Global.getInstance(ac);

		if (ac instanceof Activity)
			loadingDialog = new LoadingDialog(ac, client);
		// action_url is stored unchanged on both branches, so callers of this constructor must
		// pass a complete URL.
		if (action_url.startsWith(ac.getString(R.string.server_url))) {
			this.action_url = action_url;
		} else {
			this.action_url = action_url;
		}
		this.params = params;
		this.requestCallBack = requestCallBack;
		toast = global.getToast();
	}

	/**
	 * 
	 * @param ac
	 *            ： 使用Activity初始化
	 * @param action_url
	 *            : action
	 * @param params
	 *            ： 参数
	 * @param toast
	 *            ： toast的提示文字
	 * @param requestCallBack
	 *            ： 回调
	 */
	public AsyncRequest(Context ac, String action_url, HashMap<String, String> params, String toast, RequestCallBack requestCallBack) {
		this.mContext = ac;
		client = new AsyncHttpClient();
		client.setTimeout(30000);
		global = Global.getInstance(ac);

		if (ac instanceof Activity)
			loadingDialog = new LoadingDialog(ac, client);
		// A relative action gets the server_url string resource put in front of it, and a URL that
		// already starts with it is kept, so either form yields the same full address.
		if (action_url.startsWith(ac.getString(R.string.server_url))) {
			this.action_url = action_url;
		} else {
			this.action_url = ac.getString(R.string.server_url) + action_url;
		}
		this.params = params;
		this.toastText = toast;
		this.requestCallBack = requestCallBack;
		this.toast = global.getToast();
	}

	/**
	 * 用于上传文件
	 * 
	 * @param ac
	 *            ： 使用Activity初始化
	 * @param action_url
	 *            : action
	 * @param params
	 *            ： 文件参数
	 * @param toastText
	 *            ： toast的提示文字
	 * @param requestCallBack
	 *            ： 回调
	 */
	public AsyncRequest(Context ac, String action_url, RequestParams params, String toastText, RequestCallBack requestCallBack) {
		this.mContext = ac;
		client = new AsyncHttpClient();
		client.setTimeout(30000);
		loadingDialog = new LoadingDialog(ac, client);
		global = Global.getInstance(ac);

		this.action_url = action_url;
		this.requestParams = params;
		this.toastText = toastText;
		this.requestCallBack = requestCallBack;
		toast = global.getToast();
	}

	public void doWork() {
		RequestParams lastparams=null;
		if(requestParams!=null){
			// Forces the multipart content type so that file parts and plain fields are sent as
			// one multipart body.
			requestParams.setForceMultipartEntityContentType(true);
			lastparams=requestParams;
		}else{
			// Without prebuilt params, Utils.addRequestParams builds the RequestParams to send
			// from the map and the URL.
			lastparams=Utils.addRequestParams(params, action_url);
		}
		client.post(mContext,action_url, lastparams, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				setOnFailure(throwable);
				// After the toast from setOnFailure, the callback receives null data, the HTTP
				// status and the literal "onFailure", with success false.
				AsyncRequest.this.requestCallBack.callBack(null, null, statusCode, "onFailure", false);
			}

			// Runs after both onSuccess and onFailure, so the dialog is hidden whatever the
			// outcome.
			@Override
			public void onFinish() {
				// 请求后隐藏loading对话框
				hideLoading();
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (!TextUtils.isEmpty(responseString)) {
					JsonObject json;
					String jsonStr=null;
					// The body is first treated as DES-encrypted text; if decryption throws or
					// yields an empty string, the raw body is parsed as it is, so plain JSON
					// responses are still handled.
					try {
						Log.i("TAG", DES.decryptDES(responseString));
						jsonStr=DES.decryptDES(responseString);
					} catch (Exception e) {
						e.printStackTrace();
						jsonStr=responseString;
					}
					if(TextUtils.isEmpty(jsonStr)){
						jsonStr=responseString;
					}
					int requestCode;
					try {
						// A parse error and a missing or non-numeric "code" field both land in the
						// catch, which shows a toast and then makes a failure callback with the
						// HTTP status.
						json = new JsonParser().parse(jsonStr).getAsJsonObject();
						requestCode=json.get("code").getAsInt();
					} catch (Exception e) {
						e.printStackTrace();
						toshow(R.string.invalid_data);
						requestCallBack.callBack(null, null, statusCode, "onFailure", false);
						return;
					}
					// A "code" of 1 means success. Any other value goes to the callback with
					// success false and that code in place of the HTTP status, and requestError
					// may then add a toast; for example, code 500 shows server_error.
					switch (requestCode) {
					case 1:	
						// 请求成功
						requestCallBack.callBack(json, null, requestCode, json.toString(), true);
						break;
					default:	
						requestCallBack.callBack(json, null, requestCode, json.toString(), false);
						// 处理错误信息
						requestError(requestCode, json.toString());
						break;
					}
				} else {
					// For an empty body only a toast is shown; requestCallBack is not called on
					// this branch.
					toshow("无效的数据格式");
				}
			}
		});
	};

	public void doWorkGet() {
		RequestParams lastparams=null;
		if(requestParams!=null){
			requestParams.setForceMultipartEntityContentType(true);
			lastparams=requestParams;
		}else{
			lastparams=Utils.addRequestParams(params, action_url);
		}
		client.get(mContext,action_url, lastparams, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				setOnFailure(throwable);
				AsyncRequest.this.requestCallBack.callBack(null, null, statusCode, "onFailure", false);
			}

			@Override
			public void onFinish() {
				// 请求后隐藏loading对话框
				hideLoading();
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				
				
				if (!TextUtils.isEmpty(responseString)) {
					JsonObject json;
					try {
						// Unlike doWork, the GET body is parsed without DES decryption and no
						// "code" field is read.
						json = new JsonParser().parse(responseString).getAsJsonObject();
					} catch (Exception e) {
						e.printStackTrace();
						toshow(R.string.invalid_data);
						requestCallBack.callBack(null, null, statusCode, "onFailure", false);
						return;
					}
					// Any body that parses as a JSON object is reported with code 1 and success
					// true, whatever it contains.
					requestCallBack.callBack(json, null, 1, json.toString(), true);
				} else {
					toshow("无效的数据格式");
				}
			}
		});

	};

	/**
	 * Turns the library's throwable into a toast. The three timeout types share connect_time_out,
	 * and any type not listed shows nothing.
	 */
	protected void setOnFailure(Throwable error) {
		if (error instanceof TimeoutException) {
			toshow(R.string.connect_time_out);
		} else if (error instanceof SocketTimeoutException) {
			toshow(R.string.connect_time_out);
		} else if (error instanceof ConnectTimeoutException) {
			toshow(R.string.connect_time_out);
		} else if (error instanceof ConnectException) {
			toshow(R.string.cant_connect_server);
		} else if (error instanceof HttpResponseException) {
			toshow(R.string.sever_error);
		} else if (error instanceof JSONException) {
			toshow(R.string.invalid_data);
		}
	}

	/**
	 * Cancels the previous toast before creating a new one, so rapid messages replace each other
	 * instead of queuing.
	 */
	private void toshow(String msg) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		toast.show();

	}

	private void toshow(int msgId) {
		toshow(mContext.getString(msgId));
	}

	/**
	 * A non-empty tip shows the dialog with that text, an empty string shows the dialog's default
	 * text, and null shows nothing.
	 */
	protected void showLoading(String tip) {
		if (loadingDialog != null) {
			if (!TextUtils.isEmpty(tip)) {
				loadingDialog.showDialog(tip);
			} else if ("".equals(tip)) {
				loadingDialog.showDialog();
			}
		}
	}

	protected void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Only codes -1 and 500 produce a toast; every other code except 1 is left to the callback.
	 */
	protected void requestError(int requestCode, String errorInfo) {
		switch (requestCode) {
		case -1:
			toshow(R.string.invalid_data);
			break;
		case 500:
			toshow(R.string.server_error);
			break;
		}
	}
}
