package com.onlinenovel.base.bean.model.drama;

import com.onlinenovel.base.bean.BasePackageBean;

import java.util.List;

public class SDA_DramaTaskInfoPackage extends BasePackageBean {
    public Result result;

    public Result getResult() {
        return result;
    }

    /**
     * The member's progress lists, the task settings (coinList holds every task with its coins) and the sign-in state.
     */
    public static class Result {
        public List<SDA_TaskBean> usualList;
        public List<SDA_TaskBean> newList;
        public List<SDA_TaskBean> prideList;
        public TaskSetting taskSetting;
        public int signToday;
        public int signDay;
        public int coinRemain;
    }

    public static class TaskSetting {
        public List<SDA_TaskBean> coinList;
        public int switchSign;
        public int switchNew;
        public int switchUsual;
        public int switchPride;
    }
}
