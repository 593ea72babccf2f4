package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.NewsResBean;

/**
 * @Description: 消息页面对应的View接口
 */
public interface NewsMessageIView extends BaseMvpView {
    // 加载最新的消息数据成功
    void loadNewsSuccess(NewsResBean newsResBean);
}
