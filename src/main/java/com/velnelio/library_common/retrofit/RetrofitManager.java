/*
 * Keeps one lazily created Retrofit client for the whole app and builds API interface proxies from
 * it. With no converter added, service methods return raw response bodies wrapped in RxJava 2
 * observables.
 */
package com.velnelio.library_common.retrofit;

import com.velnelio.library_common.comfig.InterfaceConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {
    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        // 接口都返回Observable<ResponseBody>，由SubscribeUtils解析，不需要转换器
        retrofit = new Retrofit.Builder()
                .baseUrl(InterfaceConfig.BASEURL + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads cannot each build a client on first use.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }
}
