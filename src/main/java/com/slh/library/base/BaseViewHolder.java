package com.slh.library.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder that looks up the views of its item by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
