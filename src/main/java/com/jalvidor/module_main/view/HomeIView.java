/*
 * Single callback through which loaded news data reaches this view.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.NewsResBean;

public interface HomeIView extends BaseMvpView {
    // 加载新闻数据成功
    void loadNewsSuccess(NewsResBean newsResBean);
}
