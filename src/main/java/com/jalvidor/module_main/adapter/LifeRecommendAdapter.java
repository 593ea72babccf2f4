/*
 * Binds LifeRecommendResBean entries one to one to card views, loading each image with Glide and
 * showing its title. setDatas copies the given entries into the adapter-owned list and calls
 * notifyDataSetChanged. A tap reaches the adapter's onClick, which reads the entry from the view
 * tag set during binding and opens its url with its target through AppUtils.jumpWeb.
 */
package com.jalvidor.module_main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelio.library_common.utils.GlideUtils;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.LifeRecommendResBean;
import com.jalvidor.module_main.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image and title cards of the life page's recommendations. Tapping one opens its URL with its
 * target.
 */
public class LifeRecommendAdapter extends RecyclerView.Adapter<LifeRecommendAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Replaced only through setDatas; no header row, so the position is the list index.
     */
    private List<LifeRecommendResBean.DataBean> datas = new ArrayList<>();
    private Context mContext;

    public LifeRecommendAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<LifeRecommendResBean.DataBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.liferecommend_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LifeRecommendResBean.DataBean data = datas.get(position);
        // The image is loaded as given, since recommendation images are full addresses and get no
        // BASEURL prefix.
        GlideUtils.display(mContext, data.getImage(), holder.imageView);
        holder.textView.setText(data.getTitle());
        // The tag is refreshed on each bind so that onClick never reads the entry of a row that
        // has been recycled.
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(View v) {
        LifeRecommendResBean.DataBean data = (LifeRecommendResBean.DataBean) v.getTag();
        // Unlike HomeAdapter, this passes the entry's own target rather than an empty string.
        AppUtils.jumpWeb(mContext, data.getUrlX(), data.getTarget());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
            textView = itemView.findViewById(R.id.text_tv);
        }
    }
}
