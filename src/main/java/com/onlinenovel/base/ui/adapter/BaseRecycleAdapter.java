/*
 * Adapter with one layout for every row. onCreateViewHolder inflates layoutId into an anonymous
 * holder, onBindViewHolder passes each item to the subclass's bindData, and a click listener is
 * then attached to the row.
 */
package com.onlinenovel.base.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a plain data list, each row inflated from one layout; a tap on a row reports the row's position
 * to the listener.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final int layoutId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    protected BaseRecycleAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void bindData(@NonNull RecyclerView.ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Returns the live list, so edits made through it change what the adapter shows once it is
     * notified.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * A null list becomes a new empty list. The given list is kept by reference, and no change
     * notification is sent here.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindData(holder, data.get(position), position);
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so a row moved since binding reports its current
            // place. NO_POSITION, as during a pending removal, is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(pos);
            }
        });
    }
}
