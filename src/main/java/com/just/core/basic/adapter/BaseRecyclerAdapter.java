package com.just.core.basic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.bingoogolapple.a.a.f;
import cn.bingoogolapple.a.a.g;
import cn.bingoogolapple.a.a.i;
import cn.bingoogolapple.a.a.j;

import org.xutils.x;

/**
 * Every row uses layoutId. Listeners must be set before rows are created, because createHolder
 * copies the current ones into each holder.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    protected org.a.a.f items;
    protected RecyclerView recyclerView;
    protected Context context;
    protected final int layoutId;
    protected cn.bingoogolapple.a.a.e itemLongClickListener;
    protected cn.bingoogolapple.a.a.d itemClickListener;
    protected cn.bingoogolapple.a.a.c itemChildClickListener;
    protected f itemListener;
    protected g itemCallback;

    public BaseRecyclerAdapter(RecyclerView recyclerView, int layoutId) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        this.layoutId = layoutId;
        this.items = new org.a.a.f();
        // The layout is inflated once with no parent, only so injection can bind fields on this
        // adapter. Rows get their own inflations in createHolder.
        x.view().inject(this, LayoutInflater.from(this.context).inflate(layoutId, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires holders made by createHolder.
        bindItem((i) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.a();
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public i createHolder(ViewGroup parent, int viewType) {
        // A holder keeps the listeners current at creation. Setting a listener later affects only
        // holders created afterwards.
        i viewHolder = new i(recyclerView, LayoutInflater.from(context).inflate(layoutId, parent, false), itemListener, itemCallback);
        viewHolder.A().a(itemClickListener);
        viewHolder.A().a(itemLongClickListener);
        viewHolder.A().a(itemChildClickListener);
        onHolderCreated(viewHolder.A());
        return viewHolder;
    }

    /**
     * 当ViewHolder创建完成时回调此方法，可以在这里添加子控件的点击监听器，
     * 在绑定数据{@link #bindItem(i, int)}时可以设置相关属性
     */
    protected void onHolderCreated(j holder) {
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param index
     */
    public void bindItem(i holder, int index) {
        convert(holder.A(), index, getItem(index));
    }

    /**
     * 为item设置监听器
     *
     * @param itemListener
     */
    public void setItemListener(f itemListener) {
        this.itemListener = itemListener;
    }

    public void setItemCallback(g itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * 为item设置监听器
     *
     * @param listener
     */
    public void setItemClickListener(cn.bingoogolapple.a.a.d listener) {
        this.itemClickListener = listener;
    }


    /**
     * 为item设置长按事件监听器
     *
     * @param listener
     */
    public void setItemLongClickListener(cn.bingoogolapple.a.a.e listener) {
        itemLongClickListener = listener;
    }


    /**
     * 为item中的子控件点击事件设置监听器
     *
     * @param listener
     */
    public void setItemChildClickListener(cn.bingoogolapple.a.a.c listener) {
        itemChildClickListener = listener;

    }

    /**
     * 获取指定下标的item对象
     *
     * @param index
     * @return
     */
    public org.a.a.i getItem(int index) {
        return items.o(index);
    }

    /**
     * 返回所有adapter中的item，如果需要返回类型强转，可以继承此类，并重写此方法,也可以再封装一层接口
     *
     * @return
     */
    public org.a.a.f getItems() {
        return items;
    }

    /**
     * 在开头添加要显示的数据
     *
     * @param items
     */
    public void prependItems(org.a.a.f items) {
        // Null is ignored. Unlike appendItems, an empty list is not filtered out.
        if (items != null) {
            this.items.b().addAll(0, items.b());
            c(0, items.a());
        }
    }

    /**
     * 末尾添加要显示的数据
     *
     * @param items
     */
    public void appendItems(org.a.a.f items) {
        if (items != null && items.a() != 0) {
            // The start index is captured before addAll. For example, 5 existing plus 3 new items
            // gives start 5 and count 3.
            int position = this.items.a();
            this.items.b().addAll(items.b());
            c(position, items.a());
        }
    }

    /**
     * 直接设置要显示的数据
     *
     * @param items
     */
    public void setItems(org.a.a.f items) {
        // The passed object is kept by reference, so later changes to it show up here. Null clears
        // the current list instead of replacing it.
        if (items != null) {
            this.items = items;
        } else {
            this.items.c();
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearItems() {
        items.c();
        notifyDataSetChanged();
    }

    /**
     * 移除指定下标的数据
     *
     * @param index
     */
    public void removeItemAt(int index) {
        items.s(index);
        e(index);
    }

    /**
     * 移除指定数据
     *
     * @param item
     */
    public void removeItem(org.a.a.i item) {
        // The item must be in the list. indexOf compares with equals and takes the first match.
        removeItemAt(items.b().indexOf(item));
    }

    /**
     * 指定位置插入一条数据
     *
     * @param index
     * @param intence
     */
    public void insertItem(int index, org.a.a.i intence) {
        items.a(index, intence);
        c(index);
    }
    
    /**
     * 更新指定数据
     * 
     * @param src
     * @param target
     */
    public void replaceItem(org.a.a.i src,org.a.a.i target){
    	insertItem(items.b().indexOf(src),target);
    }

    /**
     * 绑定item中子控件状态和数据源，如果要绑定手势等监听请在{@link #createHolder(ViewGroup, int)}这里处理
     *
     * @param viewHolder
     * @param position
     * @param item
     */
    protected abstract void convert(j viewHolder, int position, org.a.a.i item);
}
