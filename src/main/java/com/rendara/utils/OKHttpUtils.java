/*
 * Wraps one shared OkHttpClient to make blocking GET and POST calls (JSON, form fields or custom
 * headers) and returns the body text, the unread ResponseBody or an HttpResult. initNetTools must
 * run before any request method, because it builds the static client and the request methods only
 * use it; release drops the client again. Methods that return String read and close the body
 * themselves and return null on any caught exception. Methods that return ResponseBody or Response
 * leave closing to the caller, for example through getStrFromBody. Every call runs on the calling
 * thread.
 */
package com.rendara.utils;

import android.content.Context;

import com.rendara.data.HttpResult;
import com.rendara.data.UsrInfo;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import androidx.collection.ArrayMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import app.auth.AuthSession;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;


public class OKHttpUtils {
    private final static String TAG = OKHttpUtils.class.getSimpleName();

    /**
     * Lazily created singleton; it holds no per-request state, so all callers share the same
     * resolver and client.
     */
    private static OKHttpUtils okHttpUtils;
    /**
     * Static, so it is shared across the process; it is null before initNetTools and after
     * release, and a request made then throws inside the try blocks, so most methods return null.
     */
    private static OkHttpClient okHttpClient;
    private MHttpDns mHttpDns;

    private OKHttpUtils() {

    }

    /**
     * The first null check skips the lock once the instance exists; the second check inside the
     * lock makes sure two racing threads create only one instance.
     */
    public static OKHttpUtils getIns() {
        if (okHttpUtils == null) {
            synchronized (OKHttpUtils.class) {
                if (okHttpUtils == null) {
                    okHttpUtils = new OKHttpUtils();
                }
            }
        }
        return okHttpUtils;
    }

    /**
     * The charset tells RequestBody.create to encode each JSON string as UTF-8.
     */
    private static final MediaType JSON
            = MediaType.get("application/json; charset=utf-8");

    /**
     * If pUrl returns null, response.body() throws inside the try, so the method returns null. The
     * body is closed in finally whether or not reading it succeeded.
     */
    public String getUrlStr(String url) {
        ResponseBody responseBody = null;
        Response response = pUrl(url);
        try {
            responseBody = response.body();
            String str = responseBody.string();


            return str;
        } catch (Exception e) {
        } finally {
            if (responseBody != null) {
                responseBody.close();
            }
        }
        return null;
    }

    /**
     * The body comes back unread and open, so the caller must close it, for example via
     * getStrFromBody.
     */
    public ResponseBody getUrlBoby(String url) {


        Response response = pUrl(url);
        printHeaders(response);
        if (response == null) {
            return null;
        }

        return response.body();
    }

    /**
     * Called after several executes with the live response, which may be null here when called
     * from getUrlBoby.
     */
    public void printHeaders(Response response)  {
    }

    /**
     * The status code is only logged, not checked, so a 404 or 500 still returns its body text.
     */
    public String getJsonUrlStr(String url, String jsonStr) {
        RequestBody body = RequestBody.create(JSON, jsonStr);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);

        Request request = builder.build();
        ResponseBody responseBody = null;
        try {
            Response response = okHttpClient.newCall(request).execute();
            printHeaders(response);

            MLog.d(TAG, String.format("url=%s code=%d", url, response.code()));

            responseBody = response.body();
            String str = responseBody.string();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (responseBody != null) {
                try {
                    responseBody.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Unlike the String variant, nothing is read or closed here; the caller owns the returned
     * body.
     */
    public ResponseBody getJsonUrlStrBody(String url, String jsonStr) {
        RequestBody body = RequestBody.create(JSON, jsonStr);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);

        Request request = builder.build();

        try {
            Response response = okHttpClient.newCall(request).execute();
            printHeaders(response);


            ResponseBody res = response.body();
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Headers come from hashMap and form fields from hashMapForm. If hashMapForm is null or empty,
     * no method is set and the request stays a GET. For example, {a:"1"} becomes a POST with the
     * form body a=1.
     */
    public String getJsonUrlStr(String url, ArrayMap<String, String> hashMap,
                                ArrayMap<String, String> hashMapForm) {


        Request.Builder builder = new Request.Builder();
        if ((hashMap == null ? 0 : hashMap.size()) > 0) {
            for (Object key : hashMap.keySet()) {
                Object val = hashMap.getOrDefault(key, null);
                builder.addHeader((String)key, (String)val);
            }
        }

        if ((hashMapForm == null ? 0 : hashMapForm.size()) > 0) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Object key : hashMapForm.keySet()) {
                Object val = hashMapForm.getOrDefault(key, null);

                // These checks run before the try, so a null key or value reaches the caller as an
                // exception instead of a null return.
                if (key == null) throw new NullPointerException("name == null");
                if (val == null) throw new NullPointerException("value == null");
                // the builder percent-encodes name and value for the form body
                fb.add((String) key, (String) val);

            }

            builder.method("POST", fb.build());
        }

        // Setting the URL after the method is fine, because the builder only needs both set before
        // build().
        builder.url(url);

        Request request = builder.build();
        ResponseBody responseBody = null;
        try {
            Response response = okHttpClient.newCall(request).execute();
            MLog.d(TAG, String.format("url=%s code=%d", url, response.code()));

            responseBody = response.body();
            String str = responseBody.string();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (responseBody != null) {
                try {
                    responseBody.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * A GET with the map entries added as request headers. A null or empty map sends no extra
     * headers.
     */
    public String getUrlStr(String url, Map<String, String> map) {

        Request.Builder builder = new Request.Builder();
        if ((map == null ? 0 : map.size()) > 0) {
            for (String key : map.keySet()) {
                builder.addHeader(key, map.get(key));
            }
        }
        builder.url(url);

        Request request = builder.build();
        ResponseBody responseBody = null;
        try {
            Response response = okHttpClient.newCall(request).execute();
            printHeaders(response);

            responseBody = response.body();
            String str = responseBody.string();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (responseBody != null) {
                try {
                    responseBody.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * The headers match getUrlStr(url, map), but the body is returned open. An invalid URL throws
     * inside the try, so it yields null.
     */
    public ResponseBody getResponseBody(String url, Map<String, String> map) {

        Request.Builder builder = new Request.Builder();
        if ((map == null ? 0 : map.size()) > 0) {
            for (String key : map.keySet()) {
                builder.addHeader(key, map.get(key));
            }
        }
        try {
            builder.url(url);

            Request request = builder.build();
            Response response = okHttpClient.newCall(request).execute();
            printHeaders(response);
            ResponseBody responseBody = response.body();
            return responseBody;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole body as text and then closes it. A null body throws inside the try, so the
     * method returns null.
     */
    public String getStrFromBody(ResponseBody responseBody) {
        try {
            String str = responseBody.string();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (responseBody != null) {
                try {
                    responseBody.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Returns the shared client, which is null until initNetTools has run.
     */
    public OkHttpClient getOhc() {
        return okHttpClient;
    }

    /**
     * A plain GET that swallows every exception as null. A non-null Response still holds an open
     * body that the caller has to close.
     */
    public Response pUrl(String url) {

        Request.Builder builder = new Request.Builder();
        builder.url(url);

        Request request = builder.build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            return response;
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * The return inside finally means the caller always gets httpResult back. It carries the code
     * and text on success. If execute throws, it carries only the error message, and the code
     * stays at HttpResult's default.
     */
    public HttpResult getJsonUrlStrNew(String url, String jsonStr, AuthSession authSession, Context context) {
        RequestBody body = RequestBody.create(JSON, jsonStr);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);

        Request request = builder.build();
        ResponseBody responseBody = null;
        HttpResult httpResult = new HttpResult();
        try {
            Response response = okHttpClient.newCall(request).execute();
            httpResult.setCode(response.code());

            printHeaders(response);

            MLog.d(TAG, String.format("url=%s code=%d", url, httpResult.getCode()));

            responseBody = response.body();
            String str = responseBody.string();
            httpResult.setResult(str);
            return httpResult;
        } catch (Exception e) {
            e.printStackTrace();

            httpResult.setErrMsg(e.getMessage());
            // Formats with the default locale. The log line combines the address details from
            // UsrInfo, the current API host from HostUtil, the error text and the request JSON.
            String msg = String.format(Locale.getDefault(), "ipaddr=%s %s\nhost=%s\nerr:%s\njsonStr=%s\nvalStr=%s",
                    UsrInfo.Ins().getIpStr(), UsrInfo.Ins().getAddStr(),
                    HostUtil.Ins().getCurApiHost(), httpResult.getErrMsg(), jsonStr, httpResult.getResult());
            MLog.dWithLog(TAG, msg);
        } finally {
            if (responseBody != null) {
                try {
                    responseBody.close();
                } catch (Exception e) {
                }
            }
            // always hand back the result, whatever was thrown
            return httpResult;
        }
    }

    public void initNetTools(Context context) {

        // 初始化HttpDns
        if (mHttpDns != null) {
            // Releasing the previous resolver first means that calling this again replaces both
            // the resolver and the client.
            mHttpDns.release();
        }
        mHttpDns = new MHttpDns(context);


        // A null result means no SSL factory is built, and OkHttp then keeps its own default TLS
        // setup.
        X509TrustManager trustManager = defaultTrustManager();


        SSLSocketFactory factory = null;
        if (trustManager != null) {
            try {
                final SSLContext sslContext = SSLContext.getInstance("SSL");
                // Passing null key managers means no client certificate is offered. Server
                // certificates are checked by the platform's default trust manager.
                sslContext.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());
                factory = sslContext.getSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // callTimeout limits the whole call, including redirects and reading the body. Connect and
        // read each have their own 30-second limit.
        builder.callTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);


        if (mHttpDns == null) {
            throw new NullPointerException("dns == null");
        }
        // The client resolves host names through this MHttpDns instance instead of OkHttp's
        // default system lookup.
        builder.dns(mHttpDns);

        // With retries off, a failed connection reaches the catch blocks at once as an exception
        // instead of being retried quietly.
        builder.retryOnConnectionFailure(false);


        if (factory != null) {
            if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            }
            // OkHttp needs the trust manager alongside the factory so it can check certificate
            // chains.
            builder.sslSocketFactory(factory, trustManager);
        }

        // Replaces the static client; calls already running keep the client they were started on.
        okHttpClient = builder.build();
    }

    /**
     * Initializing with a null KeyStore loads the system's default trusted certificates. The first
     * X509TrustManager found is returned, and null is returned if there is none or an error
     * occurs.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The singleton itself stays alive; after this, request methods fail until initNetTools is
     * called again.
     */
    public void release() {
        if (mHttpDns != null) {
            mHttpDns.release();
            mHttpDns = null;
        }
        okHttpClient = null;
    }
}
