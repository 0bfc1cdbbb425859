/*
 * Holds one process-wide set of OkHttp clients and Retrofit instances. The API and fixed-host
 * Retrofits share a client whose interceptor adds the access-token and deeplink headers, logs each
 * call, and checks every response for a code of -1. On that code it clears the stored access token
 * and posts an EventBus Message. The CDN Retrofit uses a separate 15-second client without that
 * interceptor and without a JSON converter.
 */
package api;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.onlinenovel.base.bean.BasePackageBean;
import com.onlinenovel.base.ui.NMBaseApplication;

import utils.LogUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.Interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RemoteApiClient {

    public static final String TAG = "NovelStarRemoteHelper";

    /**
     * Double-checked locking: the first check avoids taking the lock once the instance exists, and
     * the second keeps two racing threads from both constructing one. The volatile field ensures
     * no thread sees a partly built client.
     */
    public static RemoteApiClient getInstance() {
        if (instance == null) {
            synchronized (RemoteApiClient.class) {
                if (instance == null) {
                    instance = new RemoteApiClient();
                }
            }
        }
        return instance;
    }

    public static volatile RemoteApiClient instance;

    /**
     * Field initializers run before the constructor body, so this client already exists when the
     * Retrofits below are built with it.
     */
    public OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();//增加拦截器用于日志输出

    public OkHttpClient shortTimeoutClient;

    public OkHttpClient longTimeoutClient;

    public Retrofit apiRetrofit;

    public Retrofit fixedRetrofit;

    public Retrofit cdnRetrofit;

    public RemoteApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        shortTimeoutClient = builder.build();

        builder = new OkHttpClient.Builder();
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.writeTimeout(1, TimeUnit.MINUTES);
        longTimeoutClient = builder.build();

        // The base URL is read from the application only here; a later change takes effect only
        // through setBaseUrl.
        apiRetrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(NMBaseApplication.getBaseUrl())
                .build();


        fixedRetrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://app-api.example")
                .build();

        // No converter factory is added, so services here can only use Retrofit's built-in body
        // types such as ResponseBody, and their calls bypass the header-adding interceptor.
        cdnRetrofit = new Retrofit.Builder()
                .client(shortTimeoutClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://content-cdn.example")
                .build();
    }

    public class LoggingInterceptor implements Interceptor {
        public final String readResponseBody(Response raw) throws IOException {
            Headers headers = raw.headers();
            BufferedSource responseBody = raw.body().source();
            responseBody.request(Long.MAX_VALUE); // Buffer the entire body.
            // getBuffer exposes the buffered bytes without consuming them; every read below works
            // on a clone, so the converter can still read the body afterwards.
            Buffer buffer = responseBody.getBuffer();

            // Decompression runs only when the server declared gzip; the inflated bytes go into a
            // new buffer and the original buffer stays untouched.
            if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                okio.GzipSource gzippedResponseBody = null;
                try {
                    gzippedResponseBody = new okio.GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzippedResponseBody);
                } finally {
                    if (gzippedResponseBody != null) {
                        gzippedResponseBody.close();
                    }
                }
            }

            return buffer.clone().readString(Charset.forName("UTF-8"));
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String deeplink = DramaRemoteRepository.getInstance().getDeeplink();
            String access_token = DramaRemoteRepository.getInstance().getAccessToken();
            // header replaces any existing access_token, while addHeader appends, so a request
            // that already carries x-deeplink ends up with two of them.
            request = request.newBuilder().header("access_token", access_token).addHeader("x-deeplink", deeplink).build();

            LogUtil.log(TAG, "DramaApi_URL: " + request.url().toString());
            LogUtil.log(TAG, "request.method(): " + request.method());
            if (request.method().equals("POST")) {
                // Only the request's string form is logged; the body bytes are not read.
                LogUtil.log(TAG, "request.body(): " + request.toString());
            }

            Response proceed = chain.proceed(request);

            // Reading and checking the body cannot fail the call: any error, such as a missing
            // body or invalid JSON, is logged and the response is still returned.
            try {
                String responseBody = readResponseBody(proceed);
                LogUtil.debug("response: " + responseBody);
                checkResponseSign(responseBody);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error(e.getMessage(), e);
            }
            return proceed;
        }
    }

    /**
     * A body that does not fit the envelope, such as a JSON array, raises JsonSyntaxException;
     * that exception is swallowed and the bean stays null, so nothing happens.
     */
    public void checkResponseSign(String body) throws IOException {
        if (body == null) {
            return;
        }
        Gson gson = new Gson();
        BasePackageBean basePackageBean = null;
        try {
            basePackageBean = gson.fromJson(body, BasePackageBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Only a parsed code of -1 clears the stored access token and posts a Message carrying the
        // server's message to EventBus subscribers.
        if (basePackageBean != null && basePackageBean.code == -1) {
            LogUtil.warn("checkResponSign ===== " + body);
            DramaRemoteRepository.getInstance().setAccessToken("");
            Message message = Message.obtain();
            message.obj = basePackageBean.message;
            message.what = 7000001;
            EventBus.getDefault().post(message);
        }

    }

    public Retrofit getCdnRetrofit() {
        return cdnRetrofit;
    }

    public Retrofit getApiRetrofit() {
        return apiRetrofit;
    }

    public Retrofit getFixedRetrofit() {
        return fixedRetrofit;
    }

    public void setBaseUrl(String baseUrl) {
        // Only the base URL changes; the client, converter and call adapter are rebuilt as in the
        // constructor. A service created from an earlier getApiRetrofit result keeps the old URL.
        apiRetrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }
}
