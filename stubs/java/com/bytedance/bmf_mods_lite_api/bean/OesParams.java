// Stand-in for the video SDK's enhancement plugin API (not served): colour matrix, offset and YUV flag of an OES input.
package com.bytedance.bmf_mods_lite_api.bean;

public class OesParams {
    public float[] cm;
    public float[] co;
    public boolean isYuv;
}
