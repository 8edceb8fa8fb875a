/*
 * RecyclerView adapter over a JSONArray of JSONObject rows, all inflated from one layout. Each new
 * holder receives the listeners stored by the setters at that moment, then onHolderCreated runs.
 * Binding looks up the row with getItem and passes it to the subclass's convert. The list methods
 * edit the array in place and send the matching fine-grained notify call, except setItems and
 * clearItems, which refresh the whole list.
 */
package com.just.core.basic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewHolder;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    protected JSONArray items;
    protected RecyclerView recyclerView;
    protected Context context;
    protected final int layoutId;
    protected BGAOnItemChildLongClickListener itemChildLongClickListener;
    protected BGAOnItemChildClickListener itemChildClickListener;
    protected BGAOnItemChildCheckedChangeListener itemChildCheckedChangeListener;
    protected BGAOnRVItemClickListener itemListener;
    protected BGAOnRVItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(RecyclerView recyclerView, int layoutId) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        this.layoutId = layoutId;
        this.items = new JSONArray();
        x.view().inject(this, LayoutInflater.from(this.context).inflate(layoutId, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BGARecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public BGARecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // Listeners are read here, so a setter called later affects only holders created after it.
        BGARecyclerViewHolder viewHolder = new BGARecyclerViewHolder(recyclerView, LayoutInflater.from(context).inflate(layoutId, parent, false), itemListener, itemLongClickListener);
        viewHolder.getViewHolderHelper().setOnItemChildClickListener(itemChildClickListener);
        viewHolder.getViewHolderHelper().setOnItemChildLongClickListener(itemChildLongClickListener);
        viewHolder.getViewHolderHelper().setOnItemChildCheckedChangeListener(itemChildCheckedChangeListener);
        onHolderCreated(viewHolder.getViewHolderHelper());
        return viewHolder;
    }

    /**
     * 当ViewHolder创建完成时回调此方法，可以在这里添加子控件的点击监听器，
     * 在绑定数据{@link #bindItem(BGARecyclerViewHolder, int)}时可以设置相关属性
     */
    protected void onHolderCreated(BGAViewHolderHelper holder) {
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param index
     */
    public void bindItem(BGARecyclerViewHolder holder, int index) {
        // getItem returns null for an index out of range or an entry that is not an object, so
        // convert can receive null.
        convert(holder.getViewHolderHelper(), index, getItem(index));
    }

    /**
     * 为item设置监听器
     *
     * @param itemListener
     */
    public void setItemListener(BGAOnRVItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setItemLongClickListener(BGAOnRVItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * 为item中的子控件设置点击事件监听器
     *
     * @param listener
     */
    public void setItemChildClickListener(BGAOnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }


    /**
     * 为item中的子控件设置长按事件监听器
     *
     * @param listener
     */
    public void setItemChildLongClickListener(BGAOnItemChildLongClickListener listener) {
        itemChildLongClickListener = listener;
    }


    /**
     * 为item中的子控件选中状态变化设置监听器
     *
     * @param listener
     */
    public void setItemChildCheckedChangeListener(BGAOnItemChildCheckedChangeListener listener) {
        itemChildCheckedChangeListener = listener;

    }

    /**
     * 获取指定下标的item对象
     *
     * @param index
     * @return
     */
    public JSONObject getItem(int index) {
        return items.optJSONObject(index);
    }

    /**
     * 返回所有adapter中的item，如果需要返回类型强转，可以继承此类，并重写此方法,也可以再封装一层接口
     *
     * @return
     */
    public JSONArray getItems() {
        return items;
    }

    /**
     * 在开头添加要显示的数据
     *
     * @param items
     */
    public void prependItems(JSONArray items) {
        if (items != null) {
            // count is the number of old items, taken before the new ones are put. For old [A, B]
            // and new [C], the array goes [A, B, C], then [B, C, A], then [C, A, B]. An empty
            // input still notifies a range of 0.
            int count = this.items.length();
            for (int k = 0; k < items.length(); k++) this.items.put(items.opt(k));
            // Moves the old items behind the new ones.
            for (int k = 0; k < count; k++) this.items.put(this.items.remove(0));
            notifyItemRangeInserted(0, items.length());
        }
    }

    /**
     * 末尾添加要显示的数据
     *
     * @param items
     */
    public void appendItems(JSONArray items) {
        // Null or empty input is ignored and sends no notification.
        if (items != null && items.length() != 0) {
            // The start index is captured before the new items are put. For example, 5 existing plus 3 new items
            // gives start 5 and count 3.
            int position = this.items.length();
            for (int k = 0; k < items.length(); k++) this.items.put(items.opt(k));
            notifyItemRangeInserted(position, items.length());
        }
    }

    /**
     * 直接设置要显示的数据
     *
     * @param items
     */
    public void setItems(JSONArray items) {
        // A non-null array is kept by reference, so later changes made through the caller's
        // reference appear in the adapter. Null empties the current array in place, which also
        // empties any array obtained earlier from getItems.
        if (items != null) {
            this.items = items;
        } else {
            while (this.items.length() > 0) this.items.remove(0);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearItems() {
        while (items.length() > 0) items.remove(0);
        notifyDataSetChanged();
    }

    /**
     * 移除指定下标的数据
     *
     * @param index
     */
    public void removeItemAt(int index) {
        // Later rows shift down by one, and notifyItemRemoved keeps the RecyclerView positions in
        // step.
        items.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 移除指定数据
     *
     * @param item
     */
    public void removeItem(JSONObject item) {
        // The item must be in the list. indexOf compares by identity and takes the first match.
        removeItemAt(indexOf(item));
    }

    /**
     * 设置指定位置的数据
     *
     * @param index
     * @param item
     */
    public void setItemAt(int index, JSONObject item) {
        try {
            // A JSONException from put is only printed, and the change notification is still sent.
            items.put(index, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyItemChanged(index);
    }
    
    /**
     * 更新指定数据
     * 
     * @param src
     * @param target
     */
    public void replaceItem(JSONObject src,JSONObject target){
    	// src is found by identity through indexOf, not by equal content.
    	setItemAt(indexOf(src),target);
    }

    /**
     * Position of the item itself (not an equal copy), or -1.
     */
    private int indexOf(JSONObject item) {
        for (int k = 0; k < items.length(); k++) if (items.opt(k) == item) return k;
        return -1;
    }

    /**
     * 绑定item中子控件状态和数据源，如果要绑定手势等监听请在{@link #createHolder(ViewGroup, int)}这里处理
     *
     * @param viewHolder
     * @param position
     * @param item
     */
    protected abstract void convert(BGAViewHolderHelper viewHolder, int position, JSONObject item);
}
