/*
 * Binds one task per row. taskType is stored for the caller and is not read while binding; setList
 * replaces the rows through the base adapter's setData.
 */
package com.renlelia.dynamiccomic.ui.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.onlinenovel.base.bean.model.drama.SDA_TaskBean;
import com.onlinenovel.base.ui.adapter.BaseRecycleAdapter;
import com.renlelia.dynamiccomic.R;

import java.util.List;

/**
 * Rows of one task group (taskType 3 new-user, 4 daily, 5 achievement): title, description, coins and the state
 * (to do, done, reward taken).
 */
public class SDA_UserTaskAdapter extends BaseRecycleAdapter<SDA_TaskBean> {
    public final int taskType;

    public SDA_UserTaskAdapter(int taskType) {
        super(R.layout.comic_item_sda_user_task);
        this.taskType = taskType;
    }

    public void setList(List<SDA_TaskBean> list) {
        setData(list);
    }

    @Override
    public void bindData(@NonNull RecyclerView.ViewHolder holder, SDA_TaskBean item, int position) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.comic_task_title)).setText(item.task_title);
        TextView desc = view.findViewById(R.id.comic_task_desc);
        desc.setText(item.task_desc);
        // A null description hides its view so the row collapses; an empty string still leaves an
        // empty line.
        desc.setVisibility(item.task_desc == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.comic_task_coin)).setText("+" + item.coin + " K币");
        TextView state = view.findViewById(R.id.comic_task_state);
        // awardState 1 wins over state, so a taken reward reads 已领取 even when state is 1;
        // otherwise state 1 reads 已完成 and any other value 去完成.
        state.setText(item.awardState == 1 ? "已领取" : item.state == 1 ? "已完成" : "去完成");
        // Only a taken reward disables the state view; done and to-do rows stay enabled.
        state.setEnabled(item.awardState != 1);
    }
}
