/*
 * Three independent success callbacks, one each for banners, the function list and the news list,
 * each carrying its own response bean. The interface fixes no order among them, so the view must
 * handle each one arriving alone.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.ServiceFragmentBannerResBean;
import com.jalvidor.module_main.model.ServiceFragmentFunctionResBean;
import com.jalvidor.module_main.model.ServiceFragmentNewsResBean;

public interface ServiceFragmentIView extends BaseMvpView {
    // 加载轮播图数据成功
    void loadServiceBannersSuccess(ServiceFragmentBannerResBean serviceFragmentBannerResBean);
    // 加载功能列表数据成功
    void loadServiceFunctionsSuccess(ServiceFragmentFunctionResBean serviceFragmentFunctionResBean);
    // 加载社区最新资讯列表数据成功
    void loadServiceNewsListSuccess(ServiceFragmentNewsResBean serviceFragmentNewsResBean);
}
