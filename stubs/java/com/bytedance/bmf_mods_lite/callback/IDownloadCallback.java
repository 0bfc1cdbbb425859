// Stand-in for the video SDK's enhancement plugin (not served): the model-download result callback, called with a result code.
package com.bytedance.bmf_mods_lite.callback;

public interface IDownloadCallback {
    void callback(int code);
}
