/*
 * Supplies the cells of the function-shortcut grid, each showing an icon and a caption. The
 * shortcut list is copied once at construction, so a new adapter is needed to show changed data.
 * Cells are reused through the holder pattern, with the holder kept in the view's plain tag.
 * Tapping a cell opens a web page with the bean's URL and target as title.
 */
package com.jalvidor.module_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelio.library_common.utils.GlideUtils;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.ServiceFragmentFunctionResBean;
import com.jalvidor.module_main.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceFunctionAdapter extends BaseAdapter implements View.OnClickListener {


    /**
     * Owned copy, filled only by the constructor.
     */
    private List<ServiceFragmentFunctionResBean.DataBean> functions=new ArrayList<>();

    private Context mContext;



    /**
     * A null list throws in addAll.
     */
    public ServiceFunctionAdapter(Context mContext, List<ServiceFragmentFunctionResBean.DataBean> functions) {
        this.mContext = mContext;
        this.functions.clear();
        this.functions.addAll(functions);

    }

    @Override
    public int getCount() {
        return functions.size();
    }

    @Override
    public Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holde holde=null;
        // A new cell is inflated and its holder cached in the plain tag. A reused cell gets its
        // holder back from that tag instead of looking up views again.
        if(convertView==null){
            holde=new Holde();
            convertView= LayoutInflater.from(mContext)
                    .inflate(R.layout.servicefunction_itemview,parent,false);
            holde.imageView=convertView.findViewById(R.id.function_image);
            holde.textView=convertView.findViewById(R.id.function_text);
            convertView.setTag(holde);
        }else {
            holde=(Holde)convertView.getTag();
        }
        // The bean is stored under a keyed tag because the plain tag already holds the holder;
        // onClick reads it back with the same key.
        ServiceFragmentFunctionResBean.DataBean data=functions.get(position);
        //设置信息
        GlideUtils.display(mContext,data.getIcon(),holde.imageView);
        holde.textView.setText(data.getText());
        //添加监听
        convertView.setTag(R.id.item_view,data);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ServiceFragmentFunctionResBean.DataBean data=
                (ServiceFragmentFunctionResBean.DataBean)v.getTag(R.id.item_view);
        // A view without the keyed tag yields null, and the click then does nothing.
        if(data!=null){
            String title=data.getTarget();
            String url=data.getUrlX();
            AppUtils.jumpWeb(mContext,url,title);
        }
    }

    /**
     * Caches a cell's icon and caption views so getView looks them up once per inflated cell.
     */
    public class Holde {
        ImageView imageView;
        TextView textView;
    }
}
