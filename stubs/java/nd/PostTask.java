// Stand-in for the native log library's HTTP request task (not served, obfuscated name): sends the request with
// HttpURLConnection and reports status and body to the native side (status -1 and the error text if it fails).
package nd;

import com.evrilix.volcbaselog.VolcBaseLogBridge;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PostTask implements Runnable {
    private final String url;
    private final int timeout;
    private final Map<String, String> headers;
    private final byte[] body;
    private final int requestId;

    public PostTask(String url, int timeout, Map<String, String> headers, byte[] body, int requestId) {
        this.url = url;
        this.timeout = timeout;
        this.headers = headers;
        this.body = body;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        send("POST", url, timeout, headers, body, requestId);
    }

    public static void send(String method, String url, int timeout, Map<String, String> headers, byte[] body, int requestId) {
        int status;
        String text;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] chunk = new byte[4096];
                    for (int n; (n = is.read(chunk)) > 0; ) buf.write(chunk, 0, n);
                }
            }
            text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = -1;
            text = String.valueOf(e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
        VolcBaseLogBridge.log(method + " " + url + " -> " + status);
        VolcBaseLogBridge.callback1(requestId, status, text);
    }
}
