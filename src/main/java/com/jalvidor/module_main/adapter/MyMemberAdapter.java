/*
 * Renders members from the shared BaseAdapter list and turns the final list position into an
 * add-member row instead of a member card. Member rows show name, mobile, avatar and an enabled
 * status, and offer delete, edit and whole-row actions. Each clickable view carries its bean as a
 * tag, and the delete view also carries its position. The adapter is the click listener for all of
 * them and routes by view id to AddClickCall, asking for confirmation in a DoubleButtonDialog
 * before a delete is reported. Once the caller has done the delete, removeByPos drops the entry
 * and redraws the list.
 */
package com.jalvidor.module_main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnelio.library_common.comfig.InterfaceConfig;
import com.velnelio.library_common.utils.GlideUtils;
import com.velnelio.library_common.widght.DoubleButtonDialog;
import com.velnelio.library_common.widght.recyclerviewadapter.BaseAdapter;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.MemberResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;

public class MyMemberAdapter extends BaseAdapter<MemberResBean.DataBean, MyMemberAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Null until setClickCall is called; each onClick branch checks it before calling.
     */
    AddClickCall clickCall;
    private Context mContext;

    public MyMemberAdapter(Context context) {
        super(context);
        this.mContext = context;

    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mymember_itemview, parent, false));
    }

    @Override
    public void onBindItemViewHolder(ViewHolder viewHolder, final int pos) {
        MemberResBean.DataBean itemData = this.getItemData(pos);

        // The last entry is never drawn as a member: its row shows only the add-member layout, so
        // a member stored last would not appear. Both layouts are toggled in each branch because
        // rows are recycled between the two roles.
        if (pos == this.getDataList().size() - 1) {//最后一条数据
            viewHolder.contentLayout.setVisibility(View.GONE);
            viewHolder.addMemberLayout.setVisibility(View.VISIBLE);
            viewHolder.addMemberLayout.setOnClickListener(this);
            viewHolder.addMemberLayout.setOnClickListener(this);

        } else {
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            viewHolder.addMemberLayout.setVisibility(View.GONE);
            viewHolder.nameTv.setText("姓名：" + itemData.getName());
            viewHolder.mobileTv.setText("手机：" + itemData.getMobile());
            GlideUtils.display(mContext, InterfaceConfig.BASEURL + itemData.getAvatar(), viewHolder.faceIv);
            viewHolder.deleteTv.setTag(itemData);
            // The position is kept under a separate tag key so the dialog callback can tell the
            // caller which index to remove. removeByPos refreshes every row, which rebinds these
            // tags with current positions.
            viewHolder.deleteTv.setTag(R.id.delete_id, pos);
            viewHolder.deleteTv.setOnClickListener(this);
            // The current user's own entry gets no delete action.
            if (itemData.getId() == UserInfoInstance.getInstance().getId()) {
                viewHolder.deleteTv.setVisibility(View.GONE);
            } else {
                viewHolder.deleteTv.setVisibility(View.VISIBLE);
            }
            if (itemData.isEnabled()) {
                viewHolder.statusTv.setText("已启用");
                viewHolder.statusTv.setTextColor(Color.parseColor("#3AD63A"));
            } else {
                viewHolder.statusTv.setText("未启用");
                viewHolder.statusTv.setTextColor(Color.parseColor("#DD0000"));
            }
            viewHolder.updateTv.setTag(itemData);
            viewHolder.updateTv.setOnClickListener(this);
            viewHolder.contentLayout.setTag(itemData);
            viewHolder.contentLayout.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.delete_tv) {//删除
            final MemberResBean.DataBean tagdata = (MemberResBean.DataBean) view.getTag();
            // Both values are captured as finals so the confirm listener can still use them after
            // this method returns.
            final int delpos = (int) view.getTag(R.id.delete_id);
            /**
             * 删除确认弹框
             */
            final DoubleButtonDialog dialog = new DoubleButtonDialog(mContext, R.style.common_loading_dialog);
            dialog.setDatas("删除" + tagdata.getName() + "？");
            // The delete is reported only from the confirm button's handler, after the dialog is
            // dismissed.
            dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickCall != null) {
                        clickCall.delect(tagdata.getId(), delpos);
                    }
                }
            });
            dialog.showDialog();

        } else if (view.getId() == R.id.addmember_layout) {//添加成员
            if (clickCall != null) {
                clickCall.addClick();
            }
        } else if (view.getId() == R.id.content_layout) {//点击整条进入人脸图像注册界面

            MemberResBean.DataBean tagData = (MemberResBean.DataBean) view.getTag();
            if (clickCall != null) {
                clickCall.toRegistFace(tagData.getId());
            }

        } else if (view.getId() == R.id.update_tv) {//修改成员信息

            MemberResBean.DataBean tagData = (MemberResBean.DataBean) view.getTag();
            if (clickCall != null) {
                clickCall.modify(tagData);
            }


        }
    }

    /**
     * Removes the entry at pos from the BaseAdapter's list and refreshes all rows, so the
     * add-member row moves to the new last position.
     */
    public void removeByPos(int pos) {
        this.getDataList().remove(pos);
        this.notifyDataSetChanged();

    }

    public void setClickCall(AddClickCall clickCall) {
        this.clickCall = clickCall;
    }

    public interface AddClickCall {
        void addClick();

        void toRegistFace(int id);

        void delect(int userId, int delpos);

        void modify(MemberResBean.DataBean tagData);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout contentLayout, addMemberLayout;
        private TextView nameTv, mobileTv, statusTv, deleteTv, updateTv;
        ImageView faceIv;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_layout);
            addMemberLayout = itemView.findViewById(R.id.addmember_layout);
            nameTv = itemView.findViewById(R.id.name_tv);
            mobileTv = itemView.findViewById(R.id.mobile_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            deleteTv = itemView.findViewById(R.id.delete_tv);
            updateTv = itemView.findViewById(R.id.update_tv);
            faceIv = itemView.findViewById(R.id.face_iv);
        }
    }
}
