/*
 * Supplies one cell per MainMenuItemInfo to an AdapterView, showing its icon and name and marking
 * it activated when its selected flag is set. The list is kept by reference, not copied. The
 * caller therefore flips the flags on the shared items and then calls notifyDataSetChanged so that
 * the cells are redrawn.
 */
package com.jalvidor.module_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.MainMenuItemInfo;

import java.util.List;

/**
 * 首页底部菜单，选中项用 activated 状态改变图标和文字颜色
 * （GridView 布局子项时会重置 selected 状态，所以不用 setSelected）
 */
public class HomeMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<MainMenuItemInfo> mDatas;

    public HomeMenuAdapter(Context context, List<MainMenuItemInfo> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the grid offers no recycled view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homemenu_itemview, parent, false);
        }
        MainMenuItemInfo info = mDatas.get(position);
        ImageView iconIv = convertView.findViewById(R.id.homemenu_icon_iv);
        TextView nameTv = convertView.findViewById(R.id.homemenu_name_tv);
        iconIv.setImageResource(info.getIcon());
        nameTv.setText(info.getName());
        // Set on every bind, false included, so a recycled cell drops another item's highlight.
        convertView.setActivated(info.isSelected());
        return convertView;
    }
}
