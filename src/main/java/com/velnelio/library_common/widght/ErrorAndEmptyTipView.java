/*
 * Centered tip panel that shows one of three preset messages and makes itself visible whenever one
 * is set. The whole panel is its own click listener. A click goes to the registered
 * ViewClickCallBack with this view as the argument, so the caller can retry a load.
 */
package com.velnelio.library_common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelio.library_common.R;
import com.velnelio.library_common.other.ViewClickCallBack;

/**
 * 网络错误/数据错误/无数据的提示，点击回调ViewClickCallBack
 */
public class ErrorAndEmptyTipView extends LinearLayout implements View.OnClickListener {
    private final TextView tipTv;
    private ViewClickCallBack callBack;

    public ErrorAndEmptyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflates with this view as the parent, so the layout's children attach directly to the
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.common_tip_view, this);
        tipTv = findViewById(R.id.common_tip_tv);
        setOnClickListener(this);
    }

    public void setTipNetConnetError() {
        setTip("网络连接失败，点击重试");
    }

    public void setTipDataError() {
        setTip("数据加载失败，点击重试");
    }

    public void setTipNoData() {
        setTip("暂无数据");
    }

    private void setTip(String text) {
        tipTv.setText(text);
        setVisibility(VISIBLE);
    }

    public void setViewCallBack(ViewClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Clicks before setViewCallBack is called are ignored.
        if (callBack != null) {
            callBack.onViewClicked(this);
        }
    }
}
