/*
 * Builds a service home feed in one RecyclerView. Position 0 is a header with the community name
 * and an image banner, and position 1 is a grid of function shortcuts. From position 2 on come
 * news entries, each in one of two layouts chosen by its image count. Banners, functions and news
 * arrive through separate setters; the banner and function setters refresh only their own
 * position, while the news setter refreshes the whole list. The adapter is also the click
 * listener: header icons start activities, and news rows, banners and shortcuts open a web page
 * through AppUtils.jumpWeb using each bean's URL and target.
 */
package com.jalvidor.module_main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnelio.library_common.utils.CommUtil;
import com.velnelio.library_common.utils.GlideUtils;
import com.velnelio.library_common.widght.MyGridView;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.ServiceFragmentBannerResBean;
import com.jalvidor.module_main.model.ServiceFragmentFunctionResBean;
import com.jalvidor.module_main.model.ServiceFragmentNewsResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.ui.MyHomeActivity;
import com.jalvidor.module_main.ui.NewsMessageActivity;
import com.jalvidor.module_main.utils.AppUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceFragmentAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {


    /**
     * The first two types belong to the fixed header positions; the last two are news layouts
     * picked by image count in getItemViewType.
     */
    public static final int headType=1;
    public static final int  twoheadType=2;
    public static final int itemType1=3;
    public static final int itemType2=4;



    /**
     * Holds news entries only; list positions are offset by two for the header rows, as
     * getItemData shows.
     */
    private List<ServiceFragmentNewsResBean.DataBean>datas=new ArrayList<>();

    private Context mContext;

    /**
     * Null until setBanners is called; bindHead skips the banner while it is null.
     */
    private List<ServiceFragmentBannerResBean.DataBean> banners;

    private List<ServiceFragmentFunctionResBean.DataBean> functions;

    private RequestOptions options;

    private GlideImageLoader imageLoader;

    /**
     * One listener instance, reattached to the banner on each header bind.
     */
    private MyOnBannerListener bannerListener;

    /**
     * One formatter reused for every news row's creation time.
     */
    private SimpleDateFormat format;





    /**
     * The context must be an Activity, because HeadHolder casts it to read the status bar height.
     */
    public ServiceFragmentAdapter(Context mContext) {
        this.mContext = mContext;
        options=new RequestOptions()
                .error(R.color.common_app_bg);
        imageLoader=new GlideImageLoader();
        bannerListener=new MyOnBannerListener();
        format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Rebinds only position 0, so the header rereads the login state and community name.
     */
    public void setHeadData(){
        notifyItemChanged(0);
    }

    public void setBanners(List<ServiceFragmentBannerResBean.DataBean> banners) {
        this.banners = banners;
        notifyItemChanged(0);
    }

    public void setFunctions(List<ServiceFragmentFunctionResBean.DataBean> functions) {
        this.functions = functions;
        // Functions live at position 1, so only that row is rebound.
        notifyItemChanged(1);
    }

    /**
     * Clears before adding, so this replaces the news. The full refresh also rebinds both header
     * rows.
     */
    public void setDatas(List<ServiceFragmentNewsResBean.DataBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 news items: positions 0 and 1 are headers, and positions 2 to 4 map to
        // news 0 to 2. An entry with null, zero or one image uses itemType1; two or more use
        // itemType2.
        if(position==0) return headType;
        if(position==1) return twoheadType;
        ServiceFragmentNewsResBean.DataBean data=getItemData(position);
        if(data.getImages()==null){
            return itemType1;
        }else if(data.getImages().size()==0||data.getImages().size()==1){
            return itemType1;
        }else {
            return itemType2;
        }
    }

    public ServiceFragmentNewsResBean.DataBean getItemData(int position){
        // Only valid for positions 2 and up; it subtracts the two header rows from the list
        // position.
        return datas.get(position-2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type not matched below falls back to the single-image news layout.
        if(viewType==headType){
            return new HeadHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.servicefragment_headview,parent,false));
        }else if(viewType==twoheadType){
            return new TwoHeadHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.servicefragment_two_headview,parent,false));
        }else if(viewType==itemType1){
            return new ItemHolder1(LayoutInflater.from(mContext)
                    .inflate(R.layout.servicefragment_itemview1,parent,false));

        }else if(viewType==itemType2){
            return new ItemHolder2(LayoutInflater.from(mContext)
                    .inflate(R.layout.servicefragment_itemview2,parent,false));
        }else {
            return new ItemHolder1(LayoutInflater.from(mContext)
                    .inflate(R.layout.servicefragment_itemview1,parent,false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type=getItemViewType(position);

        // The casts rely on onCreateViewHolder having built the holder class for the same type,
        // which holds because both methods derive the type from position and the current data.
        if(type==headType){
            bindHead((HeadHolder) holder);

        }else if(type==twoheadType){
            bindTwoHead((TwoHeadHolder) holder);
        }else if(type==itemType1){
            bindItem1((ItemHolder1) holder,position);
        }else {
            bindItem2((ItemHolder2) holder,position);
        }
    }

    private void bindHead(HeadHolder holder){
        // The community name is written only when logged in; otherwise the text keeps what the
        // layout or an earlier bind left there.
        if(UserInfoInstance.getInstance().hasLogin()){
            holder.communityNameTv.setText(UserInfoInstance.getInstance().getGarden_name());
        }
        if(banners!=null){
            // Every header rebind reattaches the listener and loader and restarts the banner. The
            // image list holds bean objects, which GlideImageLoader unpacks.
            holder.banner.setOnBannerListener(bannerListener);
            holder.banner.setImageLoader(imageLoader);
            holder.banner.setImages(banners);
            holder.banner.start();
        }
    }

    private void bindTwoHead(TwoHeadHolder holder){
        if(functions!=null){
            // A new grid adapter is created on each rebind of position 1, and it copies the
            // current functions list.
            ServiceFunctionAdapter adapter=new ServiceFunctionAdapter(mContext,functions);
            holder.gridView.setAdapter(adapter);
        }
    }

    private void bindItem1(ItemHolder1 holder,int position){
        ServiceFragmentNewsResBean.DataBean data=getItemData(position);
        holder.titleTv.setText(data.getTitle());
        // Formats the creation time with the shared "yyyy-MM-dd HH:mm:ss" pattern.
        String date= AppUtils.formatTime(data.getCreate_time(),format);
        holder.dateTv.setText(date);
        // Rows with no images also use this layout; in that case the recycled view's image is cleared.
        if(data.getImages()!=null&&data.getImages().size()>0){
            GlideUtils.display(mContext,data.getImages().get(0),holder.imageView);
        }else{
            Glide.with(mContext).clear(holder.imageView);
        }
        // The bean stored here is what onClick's fallback branch reads to open the entry's page.
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(this);
    }

    private void bindItem2(ItemHolder2 holder,int position){
        ServiceFragmentNewsResBean.DataBean data=getItemData(position);
        holder.titleTv.setText(data.getTitle());
        String date= AppUtils.formatTime(data.getCreate_time(),format);
        holder.dateTv.setText(date);
        List<String >images=data.getImages();
        // A null image list leaves all three image slots untouched.
        if(images!=null){
            // Each slot is loaded only when the list is long enough. With two images, the third
            // slot is cleared.
            if(images.size()>=3){
                GlideUtils.display(mContext,data.getImages().get(2),holder.imageView3);
            }else{
                Glide.with(mContext).clear(holder.imageView3);
            }
            if(images.size()>=2){
                GlideUtils.display(mContext,data.getImages().get(1),holder.imageView2);
            }
            if(images.size()>=1){
                GlideUtils.display(mContext,data.getImages().get(0),holder.imageView1);
            }
        }
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(this);


    }




    @Override
    public int getItemCount() {
        // Adds 2 for the header rows, so an empty news list still shows both headers.
        return datas.size()+2;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the message icon and community name have their own ids. Any other
        // view reaching here is a news row whose tag holds its bean.
        if(v.getId()==R.id.message_iv){
            Intent intent=new Intent(mContext, NewsMessageActivity.class);
            mContext.startActivity(intent);
        }else if(v.getId()==R.id.community_name_tv){
            Intent intent=new Intent(mContext, MyHomeActivity.class);
            mContext.startActivity(intent);
        }else {
            ServiceFragmentNewsResBean.DataBean data=
                    (ServiceFragmentNewsResBean.DataBean)v.getTag();
            String url=data.getUrlX();
            String title=data.getTarget();
            AppUtils.jumpWeb(mContext,url,title);
        }
    }

    public class HeadHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        private RelativeLayout titleLayout;
        private ImageView messageIv;
        private TextView communityNameTv;
        public HeadHolder(View itemView) {
            super(itemView);
            banner=itemView.findViewById(R.id.banner);
            titleLayout=itemView.findViewById(R.id.title_layout);
            messageIv=itemView.findViewById(R.id.message_iv);
            communityNameTv=itemView.findViewById(R.id.community_name_tv);
            //设置banner样式
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(6);
            //设置title 位置判断
            int top= CommUtil.getStatusBarHeight((Activity) mContext);
            // The top margin equals the status bar height, so the title bar is laid out below it.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin=top;
            titleLayout.setLayoutParams(params);

            //设置点击监听
            messageIv.setOnClickListener(ServiceFragmentAdapter.this);
            communityNameTv.setOnClickListener(ServiceFragmentAdapter.this);




        }
    }

    public class TwoHeadHolder extends RecyclerView.ViewHolder {
        private MyGridView gridView;
        public TwoHeadHolder(View itemView) {
            super(itemView);
            gridView=itemView.findViewById(R.id.gridview);
        }
    }
    /**
     * Used for news entries with at most one image.
     */
    public class ItemHolder1 extends RecyclerView.ViewHolder {
        TextView titleTv,dateTv;
        ImageView imageView;

        public ItemHolder1(View itemView) {
            super(itemView);
            titleTv=itemView.findViewById(R.id.news_title);
            dateTv=itemView.findViewById(R.id.news_date);
            imageView=itemView.findViewById(R.id.news_image);


        }
    }

    public class ItemHolder2 extends RecyclerView.ViewHolder {
        TextView titleTv,dateTv;
        ImageView imageView1,imageView2,imageView3;

        public ItemHolder2(View itemView) {
            super(itemView);

            titleTv=itemView.findViewById(R.id.news_title);
            dateTv=itemView.findViewById(R.id.news_date);

            imageView1=itemView.findViewById(R.id.news_image1);
            imageView2=itemView.findViewById(R.id.news_image2);
            imageView3=itemView.findViewById(R.id.news_image3);
        }
    }

    public class MyOnBannerListener implements OnBannerListener {

        public MyOnBannerListener() {

        }

        @Override
        public void OnBannerClick(int position) {
            if(banners!=null){
                // The position is used directly as an index into banners, the same list handed to
                // setImages.
                ServiceFragmentBannerResBean.DataBean data=banners.get(position);
                String title=data.getTarget();
                String url=data.getUrlX();
                AppUtils.jumpWeb(mContext,url,title);
            }

        }
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner is given bean objects rather than URLs, so each path is cast back to its
            // bean and the bean's image field is loaded.
            ServiceFragmentBannerResBean.DataBean data=(ServiceFragmentBannerResBean.DataBean)path;
            GlideUtils.display(context,data.getImage(),imageView);

        }
    }




}
