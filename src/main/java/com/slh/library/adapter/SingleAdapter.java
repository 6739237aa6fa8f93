/*
 * Binds rows from a list the caller owns. The adapter keeps that reference, so changes to the list
 * show after a notify call. onCreateViewHolder inflates the one layout, and onBindViewHolder calls
 * BindAdapterData and sets a click listener. That listener reads the listener field at click time,
 * so a listener set after binding still gets clicks.
 */
package com.slh.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.slh.library.base.BaseViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter over one list and one item layout. Subclasses fill each row in
 * BindAdapterData; a tap on a row goes to the listener set with setOnItemSingleClickListen.
 */
public abstract class SingleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    private final List<T> data;
    private final int layoutId;
    /**
     * Set in onAttachedToRecyclerView and passed to every click; it stays null until the adapter
     * is attached.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public SingleAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void BindAdapterData(BaseViewHolder holder, int position, T item);

    public void setOnItemSingleClickListen(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        BindAdapterData(holder, position, data.get(position));
        // A fresh listener is set on each bind and replaces the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time rather than at bind time, so a row
                    // that has moved reports its current place. It can be NO_POSITION (-1) while a
                    // layout is pending.
                    onItemClickListener.onItemClick(recyclerView, view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }
}
