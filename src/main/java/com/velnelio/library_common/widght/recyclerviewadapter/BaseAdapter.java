/*
 * Abstract RecyclerView adapter that owns the data list and can add one footer row after it.
 * Subclasses create and bind only data rows. The base class routes positions and view types so
 * data rows get type 0 and the footer gets TYPE_FOOTER and is never bound. setDataList and
 * setHasMoreData both call notifyDataSetChanged.
 */
package com.velnelio.library_common.widght.recyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnelio.library_common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存数据列表；setHasMoreData(true)时末尾多一行"加载中..."；子类的position是数据下标
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = -1;
    private final Context context;
    private final List<T> dataList = new ArrayList<>();
    private boolean hasMoreData;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        // With 10 items and hasMoreData true the count is 11, and position 10 is the footer.
        return dataList.size() + (hasMoreData ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // All data rows share type 0, so onCreateItemViewHolder always receives 0.
        return position < dataList.size() ? 0 : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(context).inflate(R.layout.common_load_more_footer, parent, false);
            // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < dataList.size()) {
            onBindItemViewHolder((VH) holder, position);
        }
    }

    public T getItemData(int position) {
        return dataList.get(position);
    }

    public List<T> getDataList() {
        // Returns the live list; changes made through it are not shown until the adapter is
        // notified.
        return dataList;
    }

    /*******************************追加到列表末尾***********************************************/
    public void setDataList(List<T> list) {
        // Appends rather than replaces, so pages accumulate. Clearing needs getDataList().clear()
        // followed by a notify.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        notifyDataSetChanged();
    }
}
