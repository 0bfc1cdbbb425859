// Stand-in for the native log library's GET request task (not served; the obfuscator moved it into this package):
// sends the request through nd.PostTask's HTTP exchange; the library's request kind (2) is taken as GET.
package com.renvarex.vodrama.ui.view.drama.layer;

import java.util.Map;

import nd.PostTask;

public class GetRequestTask implements Runnable {
    private final int timeout;
    private final int requestId;
    private final String url;
    private final Map<String, String> headers;

    public GetRequestTask(int timeout, int requestId, int method, String url, Map<String, String> headers) {
        this.timeout = timeout;
        this.requestId = requestId;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void run() {
        PostTask.send("GET", url, timeout, headers, null, requestId);
    }
}
