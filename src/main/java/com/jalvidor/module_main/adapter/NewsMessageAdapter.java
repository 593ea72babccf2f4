/*
 * Shows news grouped by month: each outer row displays a month label and a nested list of that
 * month's NewsBean items. Binding builds a fresh NewsMessageItemAdapter from the group's list and
 * sets it on the row's inner RecyclerView.
 */
package com.jalvidor.module_main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnelio.library_common.widght.recyclerviewadapter.BaseAdapter;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.NewsBean;
import com.jalvidor.module_main.model.NewsResBean;

import java.util.List;

public class NewsMessageAdapter extends BaseAdapter<NewsResBean.DataBean, NewsMessageAdapter.ItemHolder> {
    private Context mContext;

    public NewsMessageAdapter(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.newmessage_itemview, parent, false));
    }

    @Override
    public void onBindItemViewHolder(ItemHolder viewHolder, int p) {
        NewsResBean.DataBean itemData = this.getItemData(p);
        viewHolder.monthTv.setText(itemData.getMonth());
        List<NewsBean> datas = itemData.getList();
        // A new inner adapter is made on every bind, so a recycled row shows the current group's
        // items rather than those of the group it last showed.
        NewsMessageItemAdapter newsMessageItemAdapter = new NewsMessageItemAdapter(mContext, datas);
        viewHolder.recyclerView.setAdapter(newsMessageItemAdapter);

    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private TextView monthTv;
        private RecyclerView recyclerView;

        public ItemHolder(View itemView) {
            super(itemView);
            monthTv = itemView.findViewById(R.id.month_tv);
            recyclerView = itemView.findViewById(R.id.recyclerview);

            // The inner list's layout manager is set once per holder, when the view is created, so
            // binding only needs to swap the adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }
    }
}
