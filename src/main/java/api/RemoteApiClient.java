package api;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.onlinenovel.base.bean.BasePackageBean;
import com.onlinenovel.base.ui.NMBaseApplication;

import util.LogUtils;

import he.c0_2;
import he.e0_2;
import he.g0_2;
import he.v_2;
import he.x_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import je.m_2;
import je.o_2;

import le.c_2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the process-wide Retrofit instances. apiRetrofit follows the configurable base URL,
 * fixedRetrofit uses a fixed host, and cdnRetrofit uses the content host.
 */
public class RemoteApiClient {

    public static final String TAG = "NovelStarRemoteHelper";

    /**
     * Double-checked creation. instance is volatile, so other threads see a fully built object.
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
     * Only this client carries LoggingInterceptor. apiRetrofit and fixedRetrofit use it, while the
     * timeout clients are built without it.
     */
    public c0_2 client = new c0_2.a_2().d(new LoggingInterceptor()).f();//增加拦截器用于日志输出

    public c0_2 shortTimeoutClient;

    public c0_2 longTimeoutClient;

    public Retrofit apiRetrofit;

    public Retrofit fixedRetrofit;

    public Retrofit cdnRetrofit;

    public RemoteApiClient() {
        c0_2.a_2 builder = new c0_2.a_2();
        // Three timeouts of 15 seconds each. The second client uses one minute for each.
        builder.k(15, TimeUnit.SECONDS);
        builder.R0(15, TimeUnit.SECONDS);
        builder.j0(15, TimeUnit.SECONDS);
        shortTimeoutClient = builder.f();

        builder = new c0_2.a_2();
        builder.k(1, TimeUnit.MINUTES);
        builder.j0(1, TimeUnit.MINUTES);
        builder.R0(1, TimeUnit.MINUTES);
        longTimeoutClient = builder.f();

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

        // No converter factory is added here, so calls through cdnRetrofit are limited to
        // Retrofit's built-in body types.
        cdnRetrofit = new Retrofit.Builder()
                .client(shortTimeoutClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://content-cdn.example")
                .build();
    }

    public class LoggingInterceptor implements x_2 {
        public final String readResponseBody(g0_2 raw) throws IOException {
            v_2 headers = raw.Z();
            o_2 responseBody = raw.D().source();
            responseBody.request(Long.MAX_VALUE); // Buffer the entire body.
            // Reading from a clone leaves the buffered body in place for whoever consumes the
            // response.
            m_2 buffer = responseBody.c();

            // A gzip body is decompressed from a copy into a new buffer, so the original stays
            // compressed for the caller.
            if ("gzip".equalsIgnoreCase(headers.d("Content-Encoding"))) {
                je.v_2 gzippedResponseBody = null;
                try {
                    gzippedResponseBody = new je.v_2(buffer.clone());
                    buffer = new m_2();
                    buffer.O(gzippedResponseBody);
                } finally {
                    if (gzippedResponseBody != null) {
                        gzippedResponseBody.close();
                    }
                }
            }

            return buffer.clone().l0(Charset.forName("UTF-8"));
        }

        @Override
        public g0_2 intercept(x_2.a_2 chain) throws IOException {
            e0_2 request = chain.request();
            String deeplink = DramaRemoteRepository.getInstance().getDeeplink();
            String access_token = DramaRemoteRepository.getInstance().getAccessToken();
            // The access_token and x-deeplink values are read fresh on every request.
            request = request.n().n("access_token", access_token).a("x-deeplink", deeplink).b();

            LogUtils.log(TAG, "DramaApi_URL: " + request.q().toString());
            LogUtils.log(TAG, "request.method(): " + request.m());
            if (request.m().equals("POST")) {
                LogUtils.log(TAG, "request.body(): " + request.toString());
            }

            g0_2 proceed = chain.proceed(request);

            // Errors while reading or checking the body are logged and swallowed. The response is
            // returned unchanged either way.
            try {
                String responseBody = readResponseBody(proceed);
                LogUtils.debug("response: " + responseBody);
                checkResponseSign(responseBody);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(e.getMessage(), e);
            }
            return proceed;
        }
    }

    /**
     * A body parsing with code -1 clears the stored token and posts message 7000001 carrying the
     * server message. Parse failures and other codes do nothing.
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
        if (basePackageBean != null && basePackageBean.code == -1) {
            LogUtils.warn("checkResponSign ===== " + body);
            DramaRemoteRepository.getInstance().setAccessToken("");
            Message message = Message.obtain();
            message.obj = basePackageBean.message;
            message.what = 7000001;
            c_2.f().o(message);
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

    /**
     * Only apiRetrofit is rebuilt. Callers holding the old instance keep the old URL, and
     * fixedRetrofit and cdnRetrofit are unchanged.
     */
    public void setBaseUrl(String baseUrl) {
        apiRetrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }
}
