/*
 * Adds the stored access-token and deeplink headers to each request. It then checks a buffered
 * copy of the response for a code of -1 and reports that code to the user info object as an
 * expired session. It mirrors the API client's logging interceptor but writes no request or
 * response logs. The response is passed on unchanged, and any failure while checking is logged
 * rather than thrown.
 */
package api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.onlinenovel.base.bean.BasePackageBean;
import com.onlinenovel.base.ui.NMBaseApplication;

import utils.LogUtil;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.Interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

public class SessionInterceptor implements Interceptor {

    public final String readResponseBody(Response raw) throws IOException {
        Headers headers = raw.headers();
        BufferedSource responseBody = raw.body().source();
        responseBody.request(Long.MAX_VALUE); // Buffer the entire body.
        // All reads go through clones of this buffer, so later consumers can still read the whole
        // body.
        Buffer buffer = responseBody.getBuffer();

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

        request = request.newBuilder()
                .header("access_token", access_token)
                .addHeader("x-deeplink", deeplink)
                .build();

        Response proceed = chain.proceed(request);

        // A failed read or parse only logs; the original response is still returned.
        try {
            String responseBody = readResponseBody(proceed);
            checkResponseSign(responseBody);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(e.getMessage(), e);
        }
        return proceed;
    }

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
        // Unlike the API client's check, this path leaves the stored token alone and hands session
        // handling to onSessionExpired.
        if (basePackageBean != null && basePackageBean.code == -1) {
            LogUtil.warn("checkResponSign ===== " + basePackageBean.code);
            NMBaseApplication.getUserInfo().onSessionExpired();

        }

    }


}
