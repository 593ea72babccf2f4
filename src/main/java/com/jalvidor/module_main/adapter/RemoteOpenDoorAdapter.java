/*
 * Lists doors that can be opened remotely, one row per door with its name and an open button.
 * Tapping the button shows a two-button confirmation dialog. Only confirming passes the door's id
 * to the callback given at construction. Rows are replaced as a whole through setDatas, which
 * copies the given list and redraws everything.
 */
package com.jalvidor.module_main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnelio.library_common.widght.DoubleButtonDialog;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.RemoteOpenDoorResBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteOpenDoorAdapter extends RecyclerView.Adapter<RemoteOpenDoorAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Owned list: setDatas copies the elements in, so later changes to the caller's list do not
     * show until setDatas is called again.
     */
    private List<RemoteOpenDoorResBean.DataBean>datas=new ArrayList<>();

    private Context mContext;

    /**
     * May be null; the confirm handler checks it before calling.
     */
    OpenDoorClickInterface clickInterface;


    public RemoteOpenDoorAdapter(Context context, OpenDoorClickInterface clickInterface) {
        this.mContext=context;
        this.clickInterface=clickInterface;

    }


    /**
     * Clears first, so the call replaces rather than appends; a null argument throws in addAll.
     */
    public void setDatas(List<RemoteOpenDoorResBean.DataBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.remoteopendoor_itemview,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RemoteOpenDoorResBean.DataBean data = datas.get(position);
        holder.nameTv.setText(data.getName());
        // The bean is stored on the button so the single shared listener knows which door was
        // tapped.
        holder.openDoorTv.setTag(data);
        holder.openDoorTv.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(View v) {
        // Declared final so the anonymous confirm listener below can capture the bean and the
        // dialog.
        final RemoteOpenDoorResBean.DataBean data=(RemoteOpenDoorResBean.DataBean)v.getTag();
        final DoubleButtonDialog dialog=new DoubleButtonDialog(mContext,R.style.common_loading_dialog);
        dialog.setDatas("确定打开 "+data.getName()+"？");
        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; only the confirm button is
                // wired here, so the callback fires only after confirmation.
                dialog.dismiss();
                if(clickInterface!=null) clickInterface.openDoorClick(data.getId());
            }
        });
        dialog.showDialog();


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv,openDoorTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv=itemView.findViewById(R.id.nameofdoor_tv);
            openDoorTv=itemView.findViewById(R.id.opendoor_tv);

        }
    }

    /**
     * Receives the id of the door the user confirmed.
     */
    public interface OpenDoorClickInterface{
        void  openDoorClick(int opendoorid);

    }
}
