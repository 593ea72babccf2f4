/*
 * Starts an app payment through either the WeChat SDK or the Alipay SDK, using payment parameters
 * passed in. The WeChat path fills a PayReq from the server data and sends it. The Alipay path
 * runs the blocking payV2 call on a new thread and hands its result map to MyHander on the main
 * Looper. MyHander shows a toast and posts a PaySuccessEventBus with 0 for success, -2 for cancel
 * or -1 otherwise.
 */
package com.jalvidor.module_main.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.velnelio.library_common.comfig.AppConfig;
import com.velnelio.library_common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvidor.module_main.model.eventbus.PaySuccessEventBus;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayUtils {
    private Context context;

    /**
     * The handler binds to the main Looper, so this may be constructed on any thread. The
     * context must be an Activity for payByali, which casts it.
     */
    public PayUtils(Context context) {
        this.context = context;
        handler = new MyHander();
    }

    private PayReq req;
    private IWXAPI msgApi;

    public void payBywachat(PayParamsResBean.DataBean dataBean) {
        req = new PayReq();
        // The app id comes from the payment data and is also stored in the global
        // AppConfig.WXAPP_ID.
        msgApi = WXAPIFactory.createWXAPI(context, dataBean.getAppid());
        msgApi.registerApp(dataBean.getAppid());
        AppConfig.WXAPP_ID = dataBean.getAppid();

        req.appId = dataBean.getAppid();
        req.partnerId = dataBean.getPartnerid();
        req.prepayId = dataBean.getPrepayid();
        req.packageValue = dataBean.getWxpackage();
        req.nonceStr = dataBean.getNoncestr();
        req.timeStamp = dataBean.getTimestamp();
        req.sign = dataBean.getSign();
        msgApi.sendReq(req);
    }

    /**
     * Message tag that marks Alipay results; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 5;
    MyHander handler;

    /**
     * Handles Alipay results on the main Looper, where the toasts and EventBus posts run; msg.obj
     * must be the Map returned by payV2.
     */
    public class MyHander extends Handler {
        MyHander() { super(android.os.Looper.getMainLooper()); }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showCustomToast("支付成功");
                    EventBus.getDefault().post(new PaySuccessEventBus(0));
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // Status 6001 is shown as a user cancel and reported as -2.
                    EventBus.getDefault().post(new PaySuccessEventBus(-2));
                    ToastUtil.showCustomToast("用户取消");
                } else {
                    // Any other status, null included, counts as a failure and is reported as -1.
                    EventBus.getDefault().post(new PaySuccessEventBus(-1));
                    ToastUtil.showCustomToast("支付失败");
                }

            }
        }
    }

    /**
     * 支付宝支付业务
     */
    public void payByali(final String orderInfo) {
        // payV2 returns only after the Alipay flow ends, so it runs on its own thread instead of
        // the caller's.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Throws a ClassCastException if the constructor was given a context that is not
                // an Activity.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result goes back through the handler so that handleMessage runs on the main
                // Looper and not on the payment thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
