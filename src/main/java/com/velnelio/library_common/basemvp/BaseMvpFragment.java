/*
 * Base fragment that pairs a presenter with the fragment. The presenter is built and attached in
 * onAttach, the layout from getLayoutId is inflated and passed to init, and the presenter is
 * detached in onDestroy. Loading dialogs and navigation are delegated to the host activity.
 */
package com.velnelio.library_common.basemvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnelio.library_common.R;

public abstract class BaseMvpFragment<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends Fragment {
    protected Activity activity;
    protected P presenter;

    public abstract P initPresenter();

    public abstract int getLayoutId();

    public abstract void init(View view);

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an Activity, and keeps it for dialogs and navigation.
        activity = (Activity) context;
        // setUserVisibleHint可能在onCreateView之前用到presenter
        presenter = initPresenter();
        presenter.attachView((V) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        init(view);
        return view;
    }

    /*******************************加载弹窗用宿主Activity的***********************************************/
    public void show(String msg) {
        // Does nothing when the host is not a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).show(msg);
        }
    }

    public void dismiss() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismiss();
        }
    }

    public void goTo(Class<?> clazz) {
        startActivity(new Intent(activity, clazz));
        // Slides the new screen in from the right through the host's transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
