package api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.onlinenovel.base.bean.BasePackageBean;
import com.onlinenovel.base.ui.NMBaseApplication;

import util.LogUtils;

import he.e0_2;
import he.g0_2;
import he.v_2;
import he.x_2;

import java.io.IOException;
import java.nio.charset.Charset;

import je.m_2;
import je.o_2;

/**
 * Adds the same two values as RemoteApiClient's interceptor, without request logging. On code -1
 * it calls onSessionExpired instead of clearing the token and posting a message.
 */
public class SessionInterceptor implements x_2 {

    public final String readResponseBody(g0_2 raw) throws IOException {
        v_2 headers = raw.Z();
        o_2 responseBody = raw.D().source();
        responseBody.request(Long.MAX_VALUE); // Buffer the entire body.
        m_2 buffer = responseBody.c();

        // gzip is decompressed from a copy, so the original buffer stays untouched for the caller.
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

        request = request.n()
                .n("access_token", access_token)
                .a("x-deeplink", deeplink)
                .b();

        g0_2 proceed = chain.proceed(request);

        // Failures while reading or checking are logged, and the response is still returned.
        try {
            String responseBody = readResponseBody(proceed);
            checkResponseSign(responseBody);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(e.getMessage(), e);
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
        // Only code -1 triggers expiry. A body that fails to parse or has another code is ignored.
        if (basePackageBean != null && basePackageBean.code == -1) {
            LogUtils.warn("checkResponSign ===== " + basePackageBean.code);
            NMBaseApplication.getUserInfo().onSessionExpired();

        }

    }


}
