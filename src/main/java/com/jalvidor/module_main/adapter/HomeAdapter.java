/*
 * Feeds a RecyclerView with one header row followed by one row per news item, so every adapter
 * position p ≥ 1 maps to datas index p − 1. setDatas replaces the whole list and redraws every
 * row, while setHeadData is for when only the logged-in user's community name has changed. Item
 * rows carry their NewsBean as the view tag and share the adapter itself as click listener, which
 * passes the bean's url to AppUtils.jumpWeb.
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

import com.bumptech.glide.request.RequestOptions;
import com.velnelio.library_common.comfig.InterfaceConfig;
import com.velnelio.library_common.utils.GlideUtils;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.NewsBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 is a header with the community name; news items follow. Tapping an item opens its
 * url in WebViewActivity.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Only the two values being different matters; getItemViewType gives headType to position 0
     * and itemType to every other position.
     */
    private static final int headType = 1;
    private static final int itemType = 2;

    /**
     * The adapter owns this list: setDatas copies the caller's elements into it, so later edits to
     * the caller's list show only after the next setDatas.
     */
    private List<NewsBean> datas = new ArrayList<>();
    private Context mContext;
    /**
     * A failed image load shows the app background colour instead.
     */
    private RequestOptions options = new RequestOptions().error(R.color.common_app_bg);

    public HomeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Rebinds only the header, for example to refresh the community name.
     */
    public void setHeadData() {
        notifyItemChanged(0);
    }

    /**
     * Clearing and refilling keeps the same list instance. An empty list still leaves the header,
     * because getItemCount adds one.
     */
    public void setDatas(List<NewsBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headType : itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headType) {
            return new HeadHolder(LayoutInflater.from(mContext).inflate(R.layout.homefragment_headview, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.newsitem_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            // When logged out the text is not touched, so the header keeps what the layout or an
            // earlier bind put there.
            if (UserInfoInstance.getInstance().hasLogin()) {
                ((HeadHolder) holder).communityNameTv.setText(UserInfoInstance.getInstance().getGarden_name());
            }
            // Returning here keeps the header holder away from the ItemHolder cast below.
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        // Shift by one for the header: position 1 reads datas[0] and position 3 reads datas[2].
        NewsBean data = datas.get(position - 1);
        itemHolder.titleTv.setText(data.getName());
        // Description and creation time are joined by a single space; a null field prints as
        // "null".
        itemHolder.tipTv.setText(data.getDescription() + " " + data.getCreate_time());
        // Image paths are relative to InterfaceConfig.BASEURL.
        GlideUtils.display(mContext, InterfaceConfig.BASEURL + data.getImage(), itemHolder.imageView, options);
        // The tag is reset on every bind, so a recycled row's click reads the item it shows now.
        itemHolder.itemView.setTag(data);
        itemHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the count is never 0: with no news items it is 1.
        return datas.size() + 1;
    }

    @Override
    public void onClick(View v) {
        // An empty tag opens the in-app WebView with "url" and "url_original".
        AppUtils.jumpWeb(mContext, ((NewsBean) v.getTag()).getUrl(), "");
    }

    /**
     * Inner holder with the header's only bound view, the community name text.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        TextView communityNameTv;

        public HeadHolder(View itemView) {
            super(itemView);
            communityNameTv = itemView.findViewById(R.id.community_name_tv);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTv, tipTv;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.news_iv);
            titleTv = itemView.findViewById(R.id.news_title_tv);
            tipTv = itemView.findViewById(R.id.news_tip_tv);
        }
    }
}
