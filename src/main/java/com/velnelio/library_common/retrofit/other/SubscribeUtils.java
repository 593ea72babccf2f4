/*
 * Runs a Retrofit response observable on the io scheduler, parses the body with fastjson and
 * reports back to a NetListeren on the main thread. A nonzero code field becomes a NetException
 * thrown inside map, so business errors and transport failures reach the same error consumer.
 * There toNetException maps them to one type, and two codes trigger a re-login broadcast. onStart
 * runs before subscribing; onEnd follows onSuccess but is not called on the error path.
 */
package com.velnelio.library_common.retrofit.other;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnelio.library_common.BaseApplication;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class SubscribeUtils {

    /**
     * 在io线程请求并解析，在主线程回调：code为0 → onSuccess、onEnd；否则 → onError(NetException)
     */
    public static <T> void subscribe(Observable<ResponseBody> observable, final Class<T> clazz, final NetListeren<T> listeren) {
        // Called synchronously before the request starts, so it runs on whatever thread called
        // subscribe.
        listeren.onStart();
        observable.subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, T>() {
                    @Override
                    public T apply(ResponseBody body) throws Exception {
                        // body.string() reads the whole body into memory; this parsing happens on
                        // the io thread.
                        JSONObject json = JSON.parseObject(body.string());
                        int code = json.getIntValue("code");
                        if (code != 0) {
                            throw new NetException(code, json.getString("msg"));
                        }
                        // Converts the full top-level object, envelope fields included, into
                        // clazz.
                        return json.toJavaObject(clazz);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        listeren.onSuccess(t);
                        listeren.onEnd();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        NetException e = toNetException(throwable);
                        // 登录过期/账户有误：通知MainActivity重新登录
                        if (e.getCode() == 5052 || e.getCode() == 5053) {
                            BaseApplication.getContext().sendBroadcast(new Intent("action_api_key_invalid"));
                        }
                        listeren.onError(e);
                    }
                });
    }

    private static NetException toNetException(Throwable e) {
        if (e instanceof NetException) {
            return (NetException) e;
        } else if (e instanceof HttpException) {
            // An HTTP status error keeps its status as the code, so a 404 response becomes
            // NetException(404).
            return new NetException(((HttpException) e).code());
        } else if (e instanceof SocketTimeoutException) {
            return new NetException(5002);
        } else if (e instanceof IOException) {
            return new NetException(5001);
        }
        // Anything else gets 5000 and keeps the original throwable as its cause.
        NetException netException = new NetException(5000);
        netException.initCause(e);
        return netException;
    }
}
