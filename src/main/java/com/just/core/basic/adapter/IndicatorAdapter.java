/*
 * RecyclerView adapter for a row of page indicators. It holds a fixed number of items set in the
 * constructor, each an ImageView from one layout, and only the item at selectedPosition is in the
 * selected state. setSelectedPosition stores the new index and rebinds every indicator, which also
 * clears the previously selected one.
 */
package com.just.core.basic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.just.core.R;

/**
 * 图片展示切换指示器适配器
 */
public class IndicatorAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction with no setter, so a different count needs a new adapter.
     */
    private int itemCount;
    private int selectedPosition = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIndicator((IndicatorHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIndicator(parent, viewType);
    }

    public IndicatorAdapter(int itemCount) {
        this.itemCount = itemCount;
    }

    class IndicatorHolder extends RecyclerView.ViewHolder {

        ImageView indicator;

        public IndicatorHolder(View itemView) {
            super(itemView);
            indicator = (ImageView) itemView.findViewById(R.id.basic_id_indicator_view);
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public IndicatorHolder createIndicator(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_item_image_viewer_indicator, parent, false);
        return new IndicatorHolder(v);
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    public void bindIndicator(IndicatorHolder holder, int position) {
        // With 5 items and selectedPosition 2, only index 2 is selected. A value outside 0 to
        // itemCount-1 leaves none selected.
        if (position == selectedPosition) {
            holder.indicator.setSelected(true);
        } else {
            holder.indicator.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.selectedPosition = mSelectedPosition;
        notifyDataSetChanged();
    }
}
