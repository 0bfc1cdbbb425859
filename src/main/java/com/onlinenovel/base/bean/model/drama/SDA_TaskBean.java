package com.onlinenovel.base.bean.model.drama;

/**
 * One task or sign-in day: taskType 1 sign-in, 3 new-user, 4 daily, 5 achievement; markIdx its place in the group.
 */
public class SDA_TaskBean {
    public int taskType;
    public int markIdx;
    public int coin;
    public int state;
    public int awardState;
    public int switchOn;
    public String task_title;
    public String task_desc;
}
