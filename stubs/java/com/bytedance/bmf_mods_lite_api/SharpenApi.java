// Stand-in for the video SDK's enhancement plugin API (not served): the sharpen filter interface Sharpen implements.
package com.bytedance.bmf_mods_lite_api;

import android.graphics.Bitmap;

import com.bytedance.bmf_mods_lite_api.bean.OesParams;
import com.bytedance.bmf_mods_lite_api.bean.RenderParams;
import com.bytedance.bmf_mods_lite_api.exception.BmfException;

public interface SharpenApi {
    int Init(int alg_type, int max_width, int max_height, int pool_size, String program_cache,
             float wt2, float thr, float ovrt, boolean adaptive, float g0, float lc_wt_thr);

    int Init(int alg_type, int max_width, int max_height, int pool_size, String program_cache,
             int scene, float wt2, float thr, float ovrt, boolean adaptive, float g0, float lc_wt_thr);

    int ProcessTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us);

    int ProcessTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us, RenderParams render_params);

    int ProcessTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                       float wt2, float thr, float ovrt, boolean adaptive, float g0, float lc_wt_thr);

    int ProcessTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                       float wt2, float thr, float ovrt, boolean adaptive, float g0, float lc_wt_thr,
                       RenderParams render_params);

    int ProcessOesTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                          float[] texture_matrix, OesParams oes_params);

    int ProcessOesTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                          float[] texture_matrix, OesParams oes_params, RenderParams render_params);

    int ProcessOesTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                          float[] texture_matrix, float wt2, float thr, float ovrt, boolean adaptive,
                          float g0, float lc_wt_thr, OesParams oes_params);

    int ProcessOesTexture(int src_oes_texture, int dst_2d_texture, int timestamp_us,
                          float[] texture_matrix, float wt2, float thr, float ovrt, boolean adaptive,
                          float g0, float lc_wt_thr, OesParams oes_params, RenderParams render_params);

    Bitmap ProcessBitmap(Bitmap bm, float wt2, float thr, float ovrt, boolean adaptive,
                         float g0, float lc_wt_thr) throws BmfException;

    void Free();

    int GetResult();

    int getQueuingTaskNum();
}
