/*
 * Plain drama record with id, name, cover, introduction, url, both episode counts and a tag list.
 */
package com.onlinenovel.base.bean.model.drama;

import java.util.List;

public class SDA_DramaBean {
    public int drama_id;
    public String dramaName;
    public String dramaCover;
    public String dramaIntroduce;
    public String url;
    public int seriesNumAll;
    public int seriesNum;
    public List<SDA_DramaTagBean> tagNameList;
}
