/*
 * Lists the doors the user may open remotely and sends an open command for the one tapped. init
 * requests the list through presenter.enableOpenDoor; enableOpenDoorSuccess hands the returned
 * data to the adapter, and the adapter calls openDoorClick with a device id, which goes on to
 * presenter.sendOpenDoor.
 */
package com.jalvidor.module_main.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.other.VItemDecoration;
import com.velnelio.library_common.utils.CommUtil;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.adapter.RemoteOpenDoorAdapter;
import com.jalvidor.module_main.model.RemoteOpenDoorResBean;
import com.jalvidor.module_main.presenter.RemoteOpenDoorPresenter;
import com.jalvidor.module_main.view.RemoteOpenDoorIView;

public class RemoteOpenDoorActivity extends BaseMvpActivity<RemoteOpenDoorIView, RemoteOpenDoorPresenter>
        implements RemoteOpenDoorIView , RemoteOpenDoorAdapter.OpenDoorClickInterface{
    private RemoteOpenDoorAdapter mAdapter;
    private RecyclerView recyclerView;

    @Override
    public RemoteOpenDoorPresenter initPresenter() {
        return new RemoteOpenDoorPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remote_open_door;
    }

    @Override
    public void init() {
        recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10 dp spacing between door rows.
        recyclerView.addItemDecoration(new VItemDecoration(CommUtil.dp2px(10), true));
        // The activity is passed both as context and as the click callback that receives each
        // row's device id.
        mAdapter = new RemoteOpenDoorAdapter(this,this);
        recyclerView.setAdapter(mAdapter);
        presenter.enableOpenDoor();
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
    public void error(Exception e) {

    }

    @Override
    public void openDoorClick(int deviceId) {
        presenter.sendOpenDoor(deviceId);
    }


    @Override
    public void enableOpenDoorSuccess(RemoteOpenDoorResBean remoteDoorResBean) {
        // A null response leaves the list as it was.
        if(null != remoteDoorResBean){
            mAdapter.setDatas(remoteDoorResBean.getData());
        }
    }

    @Override
    public String getATitle() {
        return "远程开门";
    }
}
