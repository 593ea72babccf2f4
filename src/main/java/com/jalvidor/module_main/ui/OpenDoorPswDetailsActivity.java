/*
 * Shows the details of one door password, whose id arrives in the starting intent: the code, the
 * dates, a validity status and the entrances it opens. The status badge and the send button are
 * set by comparing the parsed expiry time with the current time. Entrances become views built by
 * addText and addLine. The send button copies the shown code to the clipboard. On errors or
 * missing data the tip view replaces the scroll view, and each tip retries load with the same id.
 */
package com.jalvidor.module_main.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.other.ViewClickCallBack;
import com.velnelio.library_common.retrofit.other.NetException;
import com.velnelio.library_common.utils.CommUtil;
import com.velnelio.library_common.utils.ToastUtil;
import com.velnelio.library_common.utils.Utils;
import com.velnelio.library_common.widght.ErrorAndEmptyTipView;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.OpenDoorPswDetailsResBean;
import com.jalvidor.module_main.presenter.OpenDoorPswDetailsPresenter;
import com.jalvidor.module_main.view.OpenDoorPswDetailsIView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OpenDoorPswDetailsActivity extends BaseMvpActivity<OpenDoorPswDetailsIView, OpenDoorPswDetailsPresenter>
        implements OpenDoorPswDetailsIView {

    private TextView numTv, applyDateTv, endDateTv, statusTv, sendPswTv;
    private LinearLayout doorsLayout;
    private ErrorAndEmptyTipView tipView;
    private ScrollView scrollView;
    /**
     * Password id from the intent extra "id"; it is 0 when the extra is absent, and that 0 is
     * still sent to the presenter.
     */
    private int id;

    @Override
    public OpenDoorPswDetailsPresenter initPresenter() {
        return new OpenDoorPswDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_door_psw_details;
    }

    @Override
    public void init() {
        scrollView = findViewById(R.id.scrollview);
        tipView = findViewById(R.id.tipview);
        numTv = findViewById(R.id.num_tv);
        applyDateTv = findViewById(R.id.applydate_tv);
        endDateTv = findViewById(R.id.enddate_tv);
        statusTv = findViewById(R.id.status_tv);
        doorsLayout = findViewById(R.id.doors_layout);
        sendPswTv = findViewById(R.id.sendpsw_tv);
        sendPswTv.setOnClickListener(this);
        id = getIntent().getIntExtra("id", 0);
        load();
    }

    private void load() {
        presenter.loadPswDetails(id);
    }

    @Override
    public void showLoading() {
        show("");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void error(Exception e) {
        if (e instanceof NetException) {
            int code = ((NetException) e).getCode();
            // 5001: network connection error
            if (code == 5001) {
                setTipViewNetWorkError();
            } else {
                setTipViewDataError();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.sendpsw_tv) {
            // The code is read back from numTv and trimmed, so whatever loadPswDetailsSuccess
            // wrote there is what gets copied.
            Utils.CopyToClipboard(this, numTv.getText().toString().trim());
            ToastUtil.showCustomToast("复制成功，可将开门密码通过聊天软件或短信发给需要开门的人");
        }
    }

    /**
     * Builds a row in color #333333 at 15 sp with 14 dp padding on every side and returns it
     * without attaching it; the caller adds it to doorsLayout.
     */
    public View addText(String str) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(15);
        int padding = CommUtil.dp2px(14);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    public View addLine() {
        View view = new View(this);
        // Full width and 2 pixels tall, because the height is passed as a raw pixel value, not
        // converted from dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        view.setBackgroundResource(R.color.common_hui_line);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void loadPswDetailsSuccess(OpenDoorPswDetailsResBean bean) {
        // Content is shown before the bean is checked so a previous error tip is cleared; a null
        // bean or null data swaps back to the no-data tip.
        scrollView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        if (bean == null || bean.getData() == null) {
            setTipViewNoData();
        } else {
            OpenDoorPswDetailsResBean.DataBean data = bean.getData();
            numTv.setText(data.getCodeX());
            applyDateTv.setText("申请于：" + data.getCreate_time());
            String expiry_time = data.getExpiry_time();
            endDateTv.setText("有效期至：" + expiry_time);

            // The expiry text must match this pattern. A ParseException is only logged and skips
            // the lines below it, so the status badge and the send button keep their previous
            // state.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date parse = sdf.parse(expiry_time);
                statusTv.setVisibility(View.VISIBLE);
                // Date.after is strict, so an expiry equal to the current moment counts as
                // expired, and that hides the send button.
                if (parse.after(new Date())) {
                    statusTv.setText("未使用");
                    statusTv.setBackgroundResource(R.drawable.blue_corners1_bg);
                    sendPswTv.setVisibility(View.VISIBLE);
                } else {
                    statusTv.setText("已过期");
                    statusTv.setBackgroundResource(R.drawable.grey_corners1_bg);
                    sendPswTv.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            List<OpenDoorPswDetailsResBean.DataBean.EntrancesBean> entrances = data.getEntrances();
            if (entrances != null) {
                // doorsLayout is not cleared first, so each successful load appends one name row
                // and one divider per entrance to whatever is already there.
                for (OpenDoorPswDetailsResBean.DataBean.EntrancesBean entrance : entrances) {
                    doorsLayout.addView(addText(entrance.getName()));
                    doorsLayout.addView(addLine());
                }
            }
        }
    }

    /**
     * Hides the details, shows the connection-error tip, and lets a tap on it repeat load with the
     * same id.
     */
    public void setTipViewNetWorkError() {
        scrollView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNetConnetError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                load();
            }
        });
    }

    /**
     * Data-error variant of the same swap; the retry again calls load with the stored id.
     */
    public void setTipViewDataError() {
        scrollView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipDataError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                load();
            }
        });
    }

    /**
     * Used for a null bean or null data; tapping the tip requests the details again.
     */
    public void setTipViewNoData() {
        scrollView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNoData();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View view) {
                load();
            }
        });
    }

    @Override
    public String getATitle() {
        return "开门密码详情";
    }
}
