/*
 * Lists the news items of one group, each with a title, description plus creation time, a view
 * count and an image loaded from the base URL joined with the item's image path. Tapping a row
 * opens WebViewActivity with the item's url under the url extra. The items are copied in at
 * construction and the adapter offers no setter, so a changed group needs a new adapter, which
 * NewsMessageAdapter creates on each bind.
 */
package com.jalvidor.module_main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.jalvidor.module_main.ui.WebViewActivity;
import com.velnelio.library_common.comfig.InterfaceConfig;
import com.velnelio.library_common.utils.GlideUtils;
import com.velnelio.library_common.utils.log.LogUtil;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.NewsBean;

import java.util.ArrayList;
import java.util.List;

public class NewsMessageItemAdapter extends RecyclerView.Adapter<NewsMessageItemAdapter.MyHolder> implements View.OnClickListener {

    /**
     * Package-private copy of the items passed to the constructor; the caller's list object is not
     * kept.
     */
    List<NewsBean> datas = new ArrayList<>();
    private Context mContext;
    /**
     * A failed image load shows the app background colour instead.
     */
    private RequestOptions options = new RequestOptions()
            .error(R.color.common_app_bg);

    public NewsMessageItemAdapter(Context context, List<NewsBean> datas) {
        this.mContext = context;
        this.datas.clear();
        this.datas.addAll(datas);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.newsitem_itemview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, int i) {

        NewsBean data = datas.get(i);
        viewHolder.newsTitleTv.setText(data.getName());
        viewHolder.newTipTv.setText(data.getDescription() + " " + data.getCreate_time());
        viewHolder.readStatusTv.setText("阅读：" + data.getView_count());
        // The image path is joined to InterfaceConfig.BASEURL by plain concatenation; no separator
        // is added between them.
        String imgUrl = InterfaceConfig.BASEURL + data.getImage();
        LogUtil.w("imgUrl = " + imgUrl);
        GlideUtils.display(mContext, imgUrl, viewHolder.newsIv, options);
        data.getType();
        // The bean becomes the row's tag so onClick can read its url.
        viewHolder.itemView.setTag(data);
        viewHolder.itemView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(View v) {
        NewsBean data = (NewsBean) v.getTag();
        String url = data.getUrl();
        // Launched from the context given to the constructor, with the bean's url passed as it is.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView logoIv, newsIv;
        private TextView newsTitleTv, newTipTv, readStatusTv;

        public MyHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.logo_iv);
            newsIv = itemView.findViewById(R.id.news_iv);
            newsTitleTv = itemView.findViewById(R.id.news_title_tv);
            newTipTv = itemView.findViewById(R.id.news_tip_tv);
            readStatusTv = itemView.findViewById(R.id.news_readstatus_tv);
        }
    }
}
