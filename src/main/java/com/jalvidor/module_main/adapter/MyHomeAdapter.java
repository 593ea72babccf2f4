/*
 * Binds a list of account entries to rows showing a garden image, the garden name, a multi-line
 * summary of region, building, room, size and parking spaces, and a check mark on the entry whose
 * id matches the id held by UserInfoInstance. setDatas replaces the adapter's own list and
 * refreshes every row. Each row carries its data bean as the view tag, and the adapter itself is
 * the row click listener. onClick reads the bean back from the tag and forwards its id to the
 * SwitchChickListeren unless it is the current user's id.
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
import com.jalvidor.module_main.model.AccountListResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;

import java.util.ArrayList;
import java.util.List;

public class MyHomeAdapter extends RecyclerView.Adapter<MyHomeAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The adapter's own list of entries; setDatas clears and refills it from the given list
     * instead of keeping the caller's list object.
     */
    private List<AccountListResBean.DataBean> datas = new ArrayList<>();
    private Context mContext;
    /**
     * If the image load fails, Glide shows the app background colour instead.
     */
    private RequestOptions options = new RequestOptions()
            .error(R.color.common_app_bg);
    /**
     * Package-private and null until setSwitchChickListeren is called; onClick checks for null
     * before using it.
     */
    SwitchChickListeren listeren;

    public MyHomeAdapter(Context context) {
        mContext = context;

    }

    public void setDatas(List<AccountListResBean.DataBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.myhome_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        AccountListResBean.DataBean itemData = datas.get(position);
        GlideUtils.display(mContext, InterfaceConfig.BASEURL + itemData.getGarden_image(), holder.imageView, options);
        holder.nameTv.setText(itemData.getGarden_name());
        String region_name = itemData.getRegion_name();
        String building_name = itemData.getBuilding_name();
        String room_name = itemData.getRoom_name();
        String room_size = itemData.getRoom_size();
        List<AccountListResBean.DataBean.ParkingSpaceBean> parking_space = itemData.getParking_space();
        StringBuffer tmpSignuBf = new StringBuffer();
        // Each name is followed by the separator, so names A1 and A2 build A1、A2、.
        for (AccountListResBean.DataBean.ParkingSpaceBean psb : parking_space) {
            tmpSignuBf.append(psb.getName()).append("、");
        }
        String psIds = null;
        // Drops the trailing separator, turning A1、A2、 into A1、A2; with no parking spaces the
        // buffer is empty, psIds stays null and the text shows 无 instead.
        if (tmpSignuBf.length() > 1) {
            psIds = tmpSignuBf.substring(0, tmpSignuBf.length() - 1);
        }
        // The same buffer is reused for the full description, so it is emptied first.
        tmpSignuBf.delete(0, tmpSignuBf.length());
        tmpSignuBf.append(region_name).append(building_name)
                .append(room_name).append(" 面积：").append(room_size).append("平方米\n")
                .append("在该小区有").append(parking_space.size()).append("车位\n")
                .append("车位号数：").append((psIds == null ? "无" : psIds));
        holder.contentTv.setText(tmpSignuBf.toString());

        int id = itemData.getId();
        // Only the entry matching the current user's id gets the visible check mark; every other
        // row is set to GONE, which also resets recycled rows.
        if (UserInfoInstance.getInstance().getId() == id) {
            holder.gouIv.setVisibility(View.VISIBLE);
        } else {
            holder.gouIv.setVisibility(View.GONE);
        }

        // The bean is stored as the tag so onClick can recover the tapped entry without a position
        // lookup.
        holder.itemView.setTag(itemData);
        holder.itemView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {

        return datas.size();
    }

    @Override
    public void onClick(View v) {
        AccountListResBean.DataBean itemdata = (AccountListResBean.DataBean) v.getTag();
        int id = itemdata.getId();
        // Tapping the account already in use does nothing; only other ids reach the listener.
        if (id == UserInfoInstance.getInstance().getId()) {
            return;
        }
        if (listeren != null) {
            listeren.switchClick(id);
        }

    }

    public void setSwitchChickListeren(SwitchChickListeren listeren) {
        this.listeren = listeren;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView nameTv, contentTv;
        private ImageView gouIv;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_img);
            gouIv = itemView.findViewById(R.id.select_iv);
            nameTv = itemView.findViewById(R.id.community_name_tv);
            contentTv = itemView.findViewById(R.id.text_tv);
        }
    }

    public interface SwitchChickListeren {
        void switchClick(int id);
    }
}
