/*
 * Lists door codes, each row showing the code text and a status badge: grey with 已过期 when the
 * entry is expired, blue with 未使用 otherwise. setDatas replaces the adapter's own list and redraws.
 * Tapping a row reads the bean back from the row tag and opens OpenDoorPswDetailsActivity with the
 * bean's id under the id extra.
 */
package com.jalvidor.module_main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.OpenDoorPswResBean;
import com.jalvidor.module_main.ui.OpenDoorPswDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorPswAdapter extends RecyclerView.Adapter<OpenDoorPswAdapter.ViewHolder> implements View.OnClickListener {

    private List<OpenDoorPswResBean.DataBean> datas = new ArrayList<>();
    private Context mContext;

    public OpenDoorPswAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the adapter's live internal list, not a copy; changes made through it show only
     * after a notify call.
     */
    public List<OpenDoorPswResBean.DataBean> getDataList() {
        return datas;
    }

    public void setDatas(List<OpenDoorPswResBean.DataBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // The tag set in onBindViewHolder tells which entry was tapped, since one listener serves
        // all rows.
        OpenDoorPswResBean.DataBean tagData = (OpenDoorPswResBean.DataBean) v.getTag();
        Intent intent = new Intent(mContext, OpenDoorPswDetailsActivity.class);
        intent.putExtra("id", tagData.getId());
        mContext.startActivity(intent);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.opendoor_psw_itemview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Both branches below set the text and the background, so a recycled row never keeps the
        // previous entry's badge.
        OpenDoorPswResBean.DataBean itemData = datas.get(i);
        //过期 状态（true 过期，false 未过期）
        if (itemData.isExpired()) {
            viewHolder.statusTv.setText("已过期");
            viewHolder.statusTv.setBackgroundResource(R.drawable.grey_corners1_bg);
        } else {
            viewHolder.statusTv.setText("未使用");
            viewHolder.statusTv.setBackgroundResource(R.drawable.blue_corners1_bg);
        }
        viewHolder.numTv.setText(itemData.getCodeX());
        viewHolder.itemView.setTag(itemData);
        viewHolder.itemView.setOnClickListener(this);


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView numTv, statusTv;

        public ViewHolder(View itemView) {
            super(itemView);
            numTv = itemView.findViewById(R.id.num_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
        }
    }
}
