/*
 * Wraps a native sharpening engine behind SharpenApi, holding one native handle per instance in
 * mNativePtr. A caller runs Init first, which releases any earlier handle, creates and configures
 * a new one, and records the algorithm type and size limits. The Process* calls then forward GPU
 * texture ids or a Bitmap to the matching native routine, and Free releases the handle. Each entry
 * point first checks that the native library is loaded and the handle is nonzero, returning -1 (or
 * throwing BmfException for bitmaps) otherwise. Overloads without RenderParams or OesParams pass
 * null, which turns into surface drawing off and no colour matrix data.
 */
package com.bytedance.bmf_mods_lite;

import android.graphics.Bitmap;

import com.bytedance.bmf_mods_lite.common.Logger;
import com.bytedance.bmf_mods_lite.common.SoLoader;
import com.bytedance.bmf_mods_lite_api.SharpenApi;
import com.bytedance.bmf_mods_lite_api.bean.OesParams;
import com.bytedance.bmf_mods_lite_api.bean.RenderParams;
import com.bytedance.bmf_mods_lite_api.exception.BmfException;

public class Sharpen implements SharpenApi {

    /**
     * Native object address from nativeCreateHydraSharp; 0 means no engine, and every processing
     * method returns -1 while it stays 0.
     */
    private long mNativePtr = 0;
    /**
     * Size limit recorded by Init; ProcessBitmap checks both bitmap sides against the larger of
     * maxWidth and maxHeight.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;
    /**
     * Algorithm type recorded by Init; values of 2 or less make the per-call-parameter (dynamic)
     * paths and ProcessBitmap refuse with -100020.
     */
    private int algType = 0;

    public Sharpen() {
        Logger.i("bmf_mods_lite", "New Sharpen");
    }

    @Override
    public int Init(int alg_type, int max_width, int max_height, int pool_size, String program_cache,
                             float wt2, float thr,
                             float ovrt, boolean adaptive, float g0, float lc_wt_thr) {
        if (!SoLoader.getInstance().isSoInitialized()) {
            return -1;
        }
        // Forwards to the full overload with scene 0, so the two Init forms differ only in that
        // argument.
        return Init(alg_type, max_width, max_height, pool_size, program_cache, 0,
                wt2, thr, ovrt, adaptive, g0, lc_wt_thr);

    }

    @Override
    public int Init(int alg_type, int max_width, int max_height, int pool_size, String program_cache,
                    int scene, float wt2, float thr, float ovrt, boolean adaptive, float g0, float lc_wt_thr) {
        if (!SoLoader.getInstance().isSoInitialized()) {
            return -1;
        }
        Logger.i("bmf_mods_lite", "Sharpen init, alg_type " + alg_type
                + " max " + max_width + "x" + max_height
                + " pool_size " + pool_size
                + " program_cache " + program_cache
                + " scene " + scene
                + " wt " + wt2
                + " thr " + thr
                + " ovrt " + ovrt
                + " adaptive " + adaptive
                + " g0 " + g0
                + " lc_wt_thr " + lc_wt_thr
        );

        // Releasing first lets Init be called again on the same object without dropping the
        // previous native engine; Free does nothing when the handle is already 0.
        Free();
        mNativePtr = nativeCreateHydraSharp();
        // A zero handle means creation failed; algType and the size limits keep the values from
        // any earlier Init, but mNativePtr stays 0, so processing calls still return -1.
        if (mNativePtr == 0) {
            return -1;
        }
        // These fields are stored before native init runs, so they hold the new values even when
        // nativeInitHydraSharp returns a nonzero code.
        algType = alg_type;
        maxWidth = max_width;
        maxHeight = max_height;

        // A null cache path is replaced by the empty string before it reaches native code.
        if (program_cache == null) program_cache = "";
        // The native init result code is returned unchanged to the caller.
        return nativeInitHydraSharp(
                mNativePtr,
                alg_type,
                max_width,
                max_height,
                pool_size,
                program_cache,
                scene,
                wt2,
                thr,
                ovrt,
                adaptive,
                g0,
                lc_wt_thr
        );
    }

    /**
     * Shorthand that passes null RenderParams, so the output is processed with is_surface false.
     */
    @Override
    public int ProcessTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us) {
        return ProcessTexture(src_oes_texture, dst_2d_texture, timestamp_us, null);
    }

    /**
     * Same as the six-argument form with null RenderParams.
     */
    @Override
    public int ProcessOesTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
            float[] texture_matrix, OesParams oes_params) {
        return ProcessOesTexture(src_oes_texture, dst_2d_texture, timestamp_us, texture_matrix, oes_params, null);
    }

    /**
     * Dynamic variant without RenderParams; the algType check happens in the overload it calls.
     */
    @Override
    public int ProcessTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                              float wt2, float thr, float ovrt, boolean adaptive,
                              float g0, float lc_wt_thr) {
        return ProcessTexture(src_oes_texture, dst_2d_texture, timestamp_us, wt2, thr, ovrt, adaptive, g0, lc_wt_thr, null);
    }

    @Override
    public int ProcessOesTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                                 float[] texture_matrix, float wt2, float thr,
                                 float ovrt, boolean adaptive, float g0, float lc_wt_thr, OesParams oes_params) {
        return ProcessOesTexture(src_oes_texture, dst_2d_texture, timestamp_us, texture_matrix, wt2, thr, ovrt, adaptive, g0, lc_wt_thr, oes_params, null);
    }

    /**
     * Static-parameter path that sends no sharpening settings of its own and relies on those given
     * at Init, so it runs for any algType, unlike the dynamic overloads.
     */
    @Override
    public int ProcessTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                              RenderParams render_params) {
        if (!SoLoader.getInstance().isSoInitialized()) {
            return -1;
        }
        if (mNativePtr == 0) {
            return -1;
        }
        // isDrawToScreen from RenderParams selects surface output; null RenderParams means false.
        boolean is_surface = false;
        if (render_params != null) {
            is_surface = render_params.isDrawToScreen();
        }
        return nativeHydraSharpProcess(
                mNativePtr,
                src_oes_texture,
                dst_2d_texture,
                timestamp_us,
                is_surface
        );
    }

    /**
     * Like ProcessTexture, but also passes the texture matrix and, when given, the cm and co
     * arrays and the isYuv flag from OesParams.
     */
    @Override
    public int ProcessOesTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
            float[] texture_matrix, OesParams oes_params, RenderParams render_params) {
        if (!SoLoader.getInstance().isSoInitialized()) {
            return -1;
        }
        if (mNativePtr == 0) {
            return -1;
        }
        boolean is_surface = false;
        if (render_params != null) {
            is_surface = render_params.isDrawToScreen();
        }
        if (oes_params != null) {
            return nativeHydraSharpProcessOes(
                    mNativePtr,
                    src_oes_texture,
                    dst_2d_texture,
                    timestamp_us,
                    oes_params.cm,
                    oes_params.co,
                    texture_matrix,
                    oes_params.isYuv,
                    is_surface
            );
        } else {
            // Without OesParams the native side receives null cm and co and is_yuv false, while
            // texture_matrix is passed as given.
            return nativeHydraSharpProcessOes(
                    mNativePtr,
                    src_oes_texture,
                    dst_2d_texture,
                    timestamp_us,
                    null,
                    null,
                    texture_matrix,
                    false,
                    is_surface
            );
        }
    }

    /**
     * Dynamic path that sends wt2, thr, ovrt, adaptive, g0 and lc_wt_thr on each call rather than
     * only at Init.
     */
    @Override
    public int ProcessTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                              float wt2, float thr, float ovrt, boolean adaptive,
                              float g0, float lc_wt_thr, RenderParams render_params) {
        if (!SoLoader.getInstance().isSoInitialized()) {
            return -1;
        }
        if (mNativePtr == 0) {
            return -1;
        }
        // For example, algType 2 returns -100020 here without calling native code, while algType 3
        // proceeds.
        if (algType <= 2) {
            return -100020;
        }
        boolean is_surface = false;
        if (render_params != null) {
            is_surface = render_params.isDrawToScreen();
        }
        return nativeHydraSharpProcessDynamic(
                mNativePtr,
                src_oes_texture,
                dst_2d_texture,
                timestamp_us,
                wt2,
                thr,
                ovrt,
                adaptive,
                g0,
                lc_wt_thr,
                is_surface
        );
    }

    @Override
    public int ProcessOesTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                                 float[] texture_matrix, float wt2, float thr,
                                 float ovrt, boolean adaptive, float g0, float lc_wt_thr,
                                 OesParams oes_params, RenderParams render_params) {
        if (!SoLoader.getInstance().isSoInitialized()) {
            return -1;
        }
        if (mNativePtr == 0) {
            return -1;
        }
        if (algType <= 2) {
            return -100020;
        }
        boolean is_surface = false;
        if (render_params != null) {
            is_surface = render_params.isDrawToScreen();
        }
        // Same OesParams handling as the static OES path, with the per-call settings added to the
        // native call.
        if (oes_params != null) {
            return nativeHydraSharpProcessOesDynamic(
                    mNativePtr,
                    src_oes_texture,
                    dst_2d_texture,
                    timestamp_us,
                    oes_params.cm,
                    oes_params.co,
                    texture_matrix,
                    oes_params.isYuv,
                    wt2,
                    thr,
                    ovrt,
                    adaptive,
                    g0,
                    lc_wt_thr,
                    is_surface
            );
        } else {
            return nativeHydraSharpProcessOesDynamic(
                    mNativePtr,
                    src_oes_texture,
                    dst_2d_texture,
                    timestamp_us,
                    null,
                    null,
                    texture_matrix,
                    false,
                    wt2,
                    thr,
                    ovrt,
                    adaptive,
                    g0,
                    lc_wt_thr,
                    is_surface
            );
        }
    }

    /**
     * Native entry points; each takes the handle from mNativePtr as its first argument, except the
     * creator, which produces it.
     */
    private native long nativeCreateHydraSharp();
    private native void nativeReleaseHydraSharp(long ptr);
    private native int nativeInitHydraSharp(
            long ptr,
            int alg_type,
            int max_width,
            int max_height,
            int pool_size,
            String program_cache,
            int scene,
            float wt2,
            float thr,
            float ovrt,
            boolean adaptive,
            float g0,
            float lc_wt_thr
    );
    private native int nativeHydraSharpProcessOesDynamic(
            long ptr,
            int src_oes_texture,
            int dst_2d_texture,
            int timestamp_us,
            float[] cm,
            float[] co,
            float[] texture_matrix,
            boolean is_yuv,
            float wt2,
            float thr,
            float ovrt,
            boolean adaptive,
            float g0,
            float lc_wt_thr,
            boolean is_surface
    );
    private native int nativeHydraSharpProcessDynamic(
            long ptr,
            int src_oes_texture,
            int dst_2d_texture,
            int timestamp_us,
            float wt2,
            float thr,
            float ovrt,
            boolean adaptive,
            float g0,
            float lc_wt_thr,
            boolean is_surface
    );
    private native int nativeHydraSharpProcessOes(
            long ptr,
            int src_oes_texture,
            int dst_2d_texture,
            int timestamp_us,
            float[] cm,
            float[] co,
            float[] texture_matrix,
            boolean is_yuv,
            boolean is_surface
    );
    private native int nativeHydraSharpProcess(long ptr,
            int src_oes_texture, int dst_2d_texture, int timestamp_us, boolean is_surface);

    /**
     * Called only by ProcessBitmap, which treats any nonzero return as failure.
     */
    private native int nativeHydraSharpProcessRgbaDynamic(
            long ptr,
            Bitmap src_bitmap,
            Bitmap dst_bitmap_in,
            float wt2,
            float thr,
            float ovrt,
            boolean adaptive,
            float g0,
            float lc_wt_thr
    );

    private native int nativeHydraSharpGetResultTexture(long ptr);

    private native int nativeHydraSharpGetQueuingTaskNum(long ptr);

    @Override
    public Bitmap ProcessBitmap(Bitmap bm, float wt2, float thr, float ovrt, boolean adaptive,
                                float g0, float lc_wt_thr) throws BmfException {

        // Unlike the texture paths, failures here throw BmfException carrying the code, since the
        // return value is the Bitmap itself.
        if (!SoLoader.getInstance().isSoInitialized() || mNativePtr == 0) {
            throw new BmfException(-100010, "Not initialized");
        }
        if (algType <= 2) {
            throw new BmfException(-100020, "Api not supported by current algType");
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Both sides are tested against the larger limit, so with maxWidth 1920 and maxHeight 1080
        // a 1080x1920 portrait bitmap passes and a 2000x100 one fails; zero or negative sizes also
        // fail.
        if (width > Math.max(maxWidth, maxHeight)
                || height > Math.max(maxWidth, maxHeight)
                || width <= 0
                || height <= 0
        ) {
            throw new BmfException(-100020, "Bitmap size invalid");
        }

        // The output is a new ARGB_8888 bitmap of the input size, which the caller owns on
        // success.
        Bitmap bmOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int code = nativeHydraSharpProcessRgbaDynamic(mNativePtr, bm, bmOut, wt2, thr, ovrt, adaptive, g0, lc_wt_thr);
        // On failure the unreturned output bitmap is recycled before throwing, so its pixel memory
        // is released at once.
        if (code != 0) {
            bmOut.recycle();
            throw new BmfException(code, "Process Bitmap failed, error code: " + code);
        }
        return bmOut;
    }

    /**
     * Safe to call repeatedly, because after the first call the handle is 0 and later calls return
     * at once.
     */
    @Override
    public void Free() {
        if (mNativePtr == 0) {
            return;
        }
        nativeReleaseHydraSharp(mNativePtr);
        // Zeroing the handle makes later processing calls return -1 instead of passing a released
        // address to native code.
        mNativePtr = 0;
    }

    /**
     * Returns whatever the native result query reports, or -1 when the library is not loaded or
     * the handle is 0.
     */
    @Override
    public int GetResult() {
        if (!SoLoader.getInstance().isSoInitialized()) {
            return -1;
        }
        if (mNativePtr == 0) {
            return -1;
        }
        return nativeHydraSharpGetResultTexture(mNativePtr);
    }

    /**
     * 获取还在等待的任务个数
     */
    @Override
    public int getQueuingTaskNum() {
        // Same two guards as the processing calls, so -1 also means the count could not be
        // queried.
        if (!SoLoader.getInstance().isSoInitialized()) {
            return -1;
        }
        if (mNativePtr == 0) {
            return -1;
        }
        return nativeHydraSharpGetQueuingTaskNum(mNativePtr);
    }
}
