/*
 * Lists the user's home accounts and switches the signed-in account, then registers and logs into
 * the Hyphenate chat SDK as that account. init wires the RecyclerView and adapter and starts load.
 * The presenter answers through loadAccountsSuccess, switchAccountSuccess or error. A tap on an
 * item reaches switchClick through the adapter listener. After a switch, registHX creates the chat
 * account on a worker thread and always ends in loginHX, whose success callback dismisses the
 * loading dialog and closes the screen.
 */
package com.jalvidor.module_main.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.other.ViewClickCallBack;
import com.velnelio.library_common.retrofit.other.NetException;
import com.velnelio.library_common.utils.ToastUtil;
import com.velnelio.library_common.widght.ErrorAndEmptyTipView;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.MyHomeAdapter;
import com.jalvidor.module_main.model.AccountListResBean;
import com.jalvidor.module_main.model.UserInfoResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.presenter.MyHomePresenter;
import com.jalvidor.module_main.view.MyHomeIView;

/**
 * 我的家园
 */

public class MyHomeActivity extends BaseMvpActivity<MyHomeIView,MyHomePresenter> implements MyHomeIView, MyHomeAdapter.SwitchChickListeren {

    private RecyclerView recyclerView;

    private MyHomeAdapter mAdapter;
    private ErrorAndEmptyTipView tipView;

    @Override
    public MyHomePresenter initPresenter() {
        return new MyHomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_home;
    }

    @Override
    public void init() {
        tipView = findViewById(R.id.tipview);
        recyclerView= findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setHasFixedSize(true);

        mAdapter = new MyHomeAdapter(this);
        mAdapter.setSwitchChickListeren(this);
        recyclerView.setAdapter(mAdapter);
        // Views and adapter must be set before load, since every presenter callback touches
        // recyclerView, tipView or mAdapter.
        load();
    }

    private void load() {
        presenter.loadAccounts();
    }

    @Override
    public void showLoading() {
        show("");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public String getATitle() {
        return "我的家园";
    }

    @Override
    public void error(Exception e) {
        // Only NetException changes the screen: code 5001 shows the network-error tip and any
        // other code the data-error tip, while other exception types leave the views as they are.
        if(e instanceof NetException){
            if(((NetException) e).getCode()==5001){
                setTipViewNetWorkError();
            }else{
                setTipViewDataError();
            }
        }
    }

    @Override
    public void loadAccountsSuccess(AccountListResBean bean) {
        // The list is made visible first; if the response or its data is null, setTipViewNoData
        // hides it again and shows the empty tip instead.
        recyclerView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        if(bean!=null&&bean.getData()!=null){
            mAdapter.setDatas(bean.getData());
        }else{
            setTipViewNoData();
        }
    }

    @Override
    public void switchAccountSuccess(UserInfoResBean bean) {
        // The new user's data goes into the shared UserInfoInstance before the list is redrawn, so
        // the chat registration below reads the switched account's id.
        UserInfoInstance.getInstance().setUserInfo(bean.getData(),false);
        mAdapter.notifyDataSetChanged();

        // 切换即登录环信
        EMClient.getInstance().logout(true);
        // The chat id is the switched user's numeric id turned into a string, paired with a fixed
        // password, so registering and logging in always use the same pair.
        registHX(""+ UserInfoInstance.getInstance().getId(),"123456");
    }

    @Override
    public void switchClick(int position) {
        // Only the position is passed on; the presenter resolves which account it refers to.
        presenter.switchAccount(position);
    }


    /**
     * The three tip methods differ only in the tip shown; each hides the list and makes a tap on
     * the tip call load again.
     */
    public void setTipViewNetWorkError(){
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNetConnetError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View v) {
                load();
            }
        });
    }

    public void setTipViewDataError(){
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipDataError();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View v) {
                load();
            }
        });
    }

    public void setTipViewNoData(){
        recyclerView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTipNoData();
        tipView.setViewCallBack(new ViewClickCallBack() {
            @Override
            public void onViewClicked(View v) {
                load();
            }
        });
    }

	 /**
		 * 注册环信账号并登陆
		 *
		 * @param userId
		 * @param psw
		 */
		public void registHX(final String userId, final String psw){
			// The loading dialog opened here is closed only by loginHX's success or error
			// callback.
			show("");
			// createAccount blocks, so it runs on a new thread; when it succeeds, loginHX is
			// called from that same worker thread.
			new Thread(new Runnable() {
				public void run() {
					try {

						// 调用sdk注册方法
						EMClient.getInstance().createAccount(userId, psw);

						// 注册成功后登录
						loginHX(userId,psw);

					} catch (final HyphenateException e) {

						// Failures are reported on the UI thread because Toast needs it. Each
						// known error code picks its own message, and in every branch loginHX
						// still runs, so an account that already exists still gets logged in.
						runOnUiThread(new Runnable() {
							public void run() {
								int errorCode=e.getErrorCode();
								if(errorCode== 2){
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
								}else if(errorCode == 203){
									// 账号已存在，直接登录
								}else if(errorCode == 202){
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
								}else if(errorCode == 205){
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
								}else if(errorCode == 4){
									Toast.makeText(MyHomeActivity.this,getResources().getString(R.string.register_exceed_service_limit),Toast.LENGTH_SHORT).show();
								}else {
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registration_failed), Toast.LENGTH_SHORT).show();
								}

								//登录环信
								loginHX(userId,psw);
							}
						});
					}
				}
			}).start();
		}

		/**
		 * 登录环信
		 *
		 * @param userId
		 * @param psw
		 */
		private void loginHX(String userId, String psw){
			// login reports through EMCallBack instead of returning, so the screen stays open
			// until onSuccess or onError arrives.
			EMClient.getInstance().login(userId, psw, new EMCallBack() {
				@Override public void onSuccess() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							dismiss();
							ToastUtil.showCustomToast("登录成功");
							finish();
						}//需要在主线程内执行
					});
				}

				@Override public void onError(final int i, final String str) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismiss();
						// The raw error code and message from the SDK are shown to the user
						// unchanged.
						ToastUtil.showCustomToast("i = " + i + "  str" + str);
						}//需要在主线程内执行
					});
				}

				@Override public void onProgress(int i, String str) {

				}


			});
		}
}
