package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.LifeBannersResBean;
import com.jalvidor.module_main.model.LifeFunctionsResBean;
import com.jalvidor.module_main.model.LifeRecommendResBean;

/**
 * Description : 生活业务页fragment的view接口
 */
public interface LifeFragmentIView extends BaseMvpView {
    // 业务轮播图数据加载成功
    void loadLifeBannersSuccess(LifeBannersResBean lifeBannersResBean);
    // 业务功能数据加载成功
    void loadLifeFunctionsSuccess(LifeFunctionsResBean lifeFunctionsResBean);
    // 推荐数据加载成功
    void loadLifeRecommendSuccess(LifeRecommendResBean lifeRecommendResBean);
}
