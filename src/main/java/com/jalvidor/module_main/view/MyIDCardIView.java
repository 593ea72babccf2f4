/*
 * Callbacks for loading ID card data and for unbinding the card.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.IDCardResBean;

/**
 * Description : 我的ID卡页面的View接口
 */
public interface MyIDCardIView extends BaseMvpView {
    void loadIDCardSuccess(IDCardResBean idCardResBean);
    /**
     * Carries no data; it only signals success.
     */
    void unBindIDCardSuccess();
}
