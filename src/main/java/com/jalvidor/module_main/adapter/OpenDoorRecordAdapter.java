/*
 * Binds a list of door-open history records to rows built from one item layout. Each row can show
 * a date header, an image loaded from a server base address plus the record's relative path, the
 * open time with a coloured status label, the device name and a label for the access method.
 * Tapping a row's image container opens a large-photo dialog for that same image. The adapter is
 * its own click listener, and it finds the right image through the URL stored in the tapped view's
 * tag.
 */
package com.jalvidor.module_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.velnelio.library_common.comfig.InterfaceConfig;
import com.velnelio.library_common.utils.GlideUtils;
import com.velnelio.library_common.widght.recyclerviewadapter.BaseAdapter;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.OpenDoorRecordResBean;
import com.jalvidor.module_main.widgth.ShowBigPhotoDialog;

/**
 * One listener instance serves every row; the tapped view's tag carries the row-specific URL, so
 * no per-row listener objects are created.
 */
public class OpenDoorRecordAdapter extends BaseAdapter<OpenDoorRecordResBean.DataBean,OpenDoorRecordAdapter.ItemHodler>
        implements View.OnClickListener {

    private Context mContext;

    /**
     * Shared by all rows: when an image fails to load, the app background colour is shown in its
     * place.
     */
    private RequestOptions options;




    public OpenDoorRecordAdapter(Context context) {
        super(context);
        this.mContext=context;
        options=new RequestOptions()
                .error(R.color.common_app_bg);

    }

    @Override
    public ItemHodler onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemHodler(LayoutInflater.from(mContext)
                .inflate(R.layout.opendoor_record_itemview,parent,false));
    }

    @Override
    public void onBindItemViewHolder(ItemHodler hodler, int position) {
        OpenDoorRecordResBean.DataBean data = getItemData(position);
        // The header is shown or hidden explicitly on every bind because views are recycled;
        // without the else branch a reused row would keep a header it no longer needs.
        if(data.isDateShow()){
            hodler.topLayout.setVisibility(View.VISIBLE);
        }else {
            hodler.topLayout.setVisibility(View.GONE);
        }
        //显示的图片地址
        String imageUrl=InterfaceConfig.BASEURL+data.getImage();
        // Example: a relative path like "a/b.jpg" becomes base address + "a/b.jpg"; the same full
        // string is put on imageLl below, so the dialog opens exactly the image shown here.
        GlideUtils.display(mContext,imageUrl,hodler.imageView,options);
        hodler.dateTv.setText(data.getOpenDate());

        // The status label sits inside a green font span that Html.fromHtml turns into styled
        // text; status 0 selects the first label, and any other status selects the second.
        String timeStr=data.getOpenTime()+" <font color='#00BF00'>"+
                (data.getStatus()==0?"未开门":"开门成功")+"</font>";
        hodler.timeTv.setText(Html.fromHtml(timeStr));

        //设备名称
        String deviceName="设备："+data.getBuilding_name()+data.getEntrance_name();
        hodler.deviceTv.setText(deviceName);
        // Access method codes 1 to 5 each select one label; each branch only sets the local
        // string, which is then written to typeTv.
        int action_type= data.getAction_type();
        String type=null;
        if(action_type==1){
            type="IC卡";

        }else if(action_type==2){
            type="身份证";

        }else if(action_type==3){
            type="人脸识别";

        }else if(action_type==4){
            type="邀请码";

        }else if(action_type==5){
            type="远程控制";

        }
        hodler.typeTv.setText("类型："+type);
        // Tag and listener are reset on every bind, so a recycled container always opens the image
        // of the row it currently shows.
        hodler.imageLl.setTag(imageUrl);
        hodler.imageLl.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Reads back the full URL set in onBindItemViewHolder; a new dialog is built for each tap.
        String imageUrl=(String)v.getTag();
        ShowBigPhotoDialog dialog=new ShowBigPhotoDialog(mContext,R.style.common_loading_dialog,imageUrl);
        dialog.show();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does no further view
     * lookups.
     */
    public class ItemHodler extends RecyclerView.ViewHolder {
        private LinearLayout topLayout,imageLl;
        private TextView dateTv,timeTv,deviceTv,typeTv;
        private ImageView imageView;

        public ItemHodler(View itemView) {
            super(itemView);
            topLayout=itemView.findViewById(R.id.top_layout);
            imageLl=itemView.findViewById(R.id.image_ll);
            dateTv=itemView.findViewById(R.id.date_tv);
            timeTv=itemView.findViewById(R.id.opentime_tv);
            deviceTv=itemView.findViewById(R.id.device_tv);
            typeTv=itemView.findViewById(R.id.type_tv);
            imageView=itemView.findViewById(R.id.imageview);



        }
    }
}
