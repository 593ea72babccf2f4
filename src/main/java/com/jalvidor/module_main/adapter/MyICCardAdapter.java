/*
 * Shows a list of cards as rows with the card number, a coloured status label and two actions,
 * unbind and report loss, which appear only for bound cards. setDatas copies the given beans into
 * the adapter's own list and redraws all rows. Both action views carry their row's bean as a tag
 * and share the adapter as click listener. onClick tells them apart by view id and passes the
 * bean's id and name to the ClickListeren.
 */
package com.jalvidor.module_main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.MyICCardResBean;

import java.util.ArrayList;
import java.util.List;

public class MyICCardAdapter extends RecyclerView.Adapter<MyICCardAdapter.ViewHolder> implements View.OnClickListener {

    private List<MyICCardResBean.DataBean> datas = new ArrayList<>();
    private Context mContext;
    /**
     * Set through setClickListeren and may stay null; onClick checks for that before each call.
     */
    ClickListeren listeren;

    public MyICCardAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<MyICCardResBean.DataBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.myiccard_itemview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        MyICCardResBean.DataBean itemdata = datas.get(i);
        viewHolder.cardnoTv.setText("卡号：" + itemdata.getSn());
        int status = itemdata.getStatus();
        // Status 0 is shown as not bound, 1 as bound, and 2 and 3 are both shown as reported lost;
        // only status 1 makes the unbind action visible.
        if (status == 0) {//未绑定
            viewHolder.statusTv.setText("未绑定");
            viewHolder.statusTv.setTextColor(Color.parseColor("#999999"));
            viewHolder.unbindTv.setVisibility(View.GONE);
        } else if (status == 1) {//已绑定
            viewHolder.statusTv.setText("已绑定");
            viewHolder.statusTv.setTextColor(Color.parseColor("#008080"));
            viewHolder.unbindTv.setVisibility(View.VISIBLE);
        } else if (status == 2 || status == 3) {//已挂失
            viewHolder.statusTv.setText("已挂失");
            viewHolder.statusTv.setTextColor(Color.parseColor("#999999"));
            viewHolder.unbindTv.setVisibility(View.GONE);
        }
        viewHolder.unbindTv.setTag(itemdata);
        viewHolder.unbindTv.setOnClickListener(this);
        // Must come after the status branch: the report-loss action copies the unbind action's
        // visibility, so the two show together only for bound cards.
        viewHolder.reportLossTv.setVisibility(viewHolder.unbindTv.getVisibility());
        viewHolder.reportLossTv.setTag(itemdata);
        viewHolder.reportLossTv.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(View v) {
        // Both branches read the bean from the tapped view's tag and skip the call when no
        // ClickListeren has been set.
        if (v.getId() == R.id.unbind_tv) {//解绑
            MyICCardResBean.DataBean itemdata = (MyICCardResBean.DataBean) v.getTag();
            if (listeren != null) {
                listeren.unBindClick(itemdata.getId(), itemdata.getName());
            }
        } else if (v.getId() == R.id.report_loss_tv) {//报失

            MyICCardResBean.DataBean itemdata = (MyICCardResBean.DataBean) v.getTag();
            if (listeren != null) {
                listeren.lossClick(itemdata.getId(), itemdata.getName());
            }

        }
    }

    public void setClickListeren(ClickListeren listeren) {
        this.listeren = listeren;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView cardnoTv, statusTv, unbindTv, reportLossTv;

        public ViewHolder(View itemView) {
            super(itemView);
            cardnoTv = itemView.findViewById(R.id.cardno_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            unbindTv = itemView.findViewById(R.id.unbind_tv);
            reportLossTv = itemView.findViewById(R.id.report_loss_tv);
        }
    }

    /**
     * Receives the card id and name from the tapped row's bean: unBindClick for the unbind action,
     * lossClick for report loss.
     */
    public interface ClickListeren {
        void unBindClick(int id, String name);

        void lossClick(int id, String name);
    }
}
