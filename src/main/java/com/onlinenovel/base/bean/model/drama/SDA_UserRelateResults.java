package com.onlinenovel.base.bean.model.drama;

import java.util.List;

/**
 * The member's followed dramas (addictionList) and recently watched ones (recentList).
 */
public class SDA_UserRelateResults {
    public List<SDA_DramaBean> addictionList;
    public List<SDA_DramaBean> recentList;
}
