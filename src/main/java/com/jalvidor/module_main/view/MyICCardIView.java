/*
 * Callbacks for loading card data, reporting a card lost and unbinding it.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.MyICCardResBean;

public interface MyICCardIView extends BaseMvpView{
    void loadIcCardSuccess(MyICCardResBean myICCardResBean);
    /**
     * The loss and unbind callbacks carry no data.
     */
    void lossICCardSuccess();
    void unBindIcCardSuccess();
}
