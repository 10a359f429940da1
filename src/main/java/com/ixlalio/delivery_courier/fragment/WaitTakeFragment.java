/*
 * Shows, in a pull-to-refresh list, the courier's entries fetched from findExpress with eflag "1",
 * using WaitTakeAdapter. onCreateView binds the views, registers on EventBus, builds the list and
 * makes the first request. Later requests come from a swipe or a "refresh" string event. On
 * success the JSON is logged, parsed into WaitTakeEntity, given to the adapter, and "waittake" is
 * posted. On failure the error is shown as a toast. onDestroyView undoes the binding and
 * registration.
 */
package com.ixlalio.delivery_courier.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.adapter.WaitTakeAdapter;
import com.ixlalio.delivery_courier.api.HttpApi;
import com.ixlalio.delivery_courier.base.BaseFragment;
import com.ixlalio.delivery_courier.entity.WaitTakeEntity;
import com.ixlalio.delivery_courier.manager.UserManager;
import com.ixlalio.delivery_courier.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaitTakeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.fragment_waittake_rv)
    RecyclerView fragmentWaittakeRv;
    @Bind(R.id.fragment_waittake_swipe)
    SwipeRefreshLayout fragmentWaittakeSwipe;
    private View mView;
    private WaitTakeAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_waittake, container, false);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        initView();
        // Requested only after bind and initView, so mAdapter and the swipe field exist by the
        // time a callback runs.
        requestWaitTakeInfo();
        return mView;
    }

    @Subscribe
    public void refreshListInfo(String s){
        // Every posted String arrives here, including this fragment's own "waittake"; only
        // "refresh" reloads.
        if ("refresh".equals(s))
            requestWaitTakeInfo();
    }

    private void initView() {
        fragmentWaittakeSwipe.setOnRefreshListener(this);
        fragmentWaittakeSwipe.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.status_color)
                , Color.YELLOW);

        //创建默认的线性LayoutManager
        fragmentWaittakeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        //增加默认动画
        fragmentWaittakeRv.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new WaitTakeAdapter(getContext());
        fragmentWaittakeRv.setAdapter(mAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so callbacks that arrive later skip their view updates.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The spinner stays on until the request's callback turns it off.
        fragmentWaittakeSwipe.setRefreshing(true);
        requestWaitTakeInfo();
    }

    private void requestWaitTakeInfo() {
        Map<String, String> map = new HashMap<>();

        UserManager userManager = UserManager.getInstance();
        if (userManager == null){
            Toast.makeText(getContext(), "账户异常请重新登录！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The cid from UserManager identifies the courier, and eflag picks the list.
        int cid = userManager.getCid();
        map.put("cid", String.valueOf(cid));
        // "1" selects this list; HasTakeFragment asks for "2" from the same endpoint.
        map.put("eflag", "1");
        OkHttpUtils.post(HttpApi.findExpress, map, new OkHttpUtils.OnRequestCallBack() {
            @Override
            public void onSucceed(String json) {
                // Writes the whole response body to the log at error level on each success.
                Log.e("tag", "json = " + json);
                // Null once the view is destroyed, since unbind clears it.
                if (fragmentWaittakeSwipe != null){
                    fragmentWaittakeSwipe.setRefreshing(false);
                }

                Gson gson = new Gson();
                WaitTakeEntity waitTakeEntity = gson.fromJson(json, WaitTakeEntity.class);
                // Without a list in the response, the previous rows stay shown and no event is
                // posted.
                if (waitTakeEntity.getExpresslist() != null) {
                    //请求成功 显示数据
                    mAdapter.addAll(waitTakeEntity.getExpresslist());
                    // Posted after the adapter holds the new rows.
                    EventBus.getDefault().post("waittake");
                }

            }

            @Override
            public void onFailure(String error) {
                // Unlike HasTakeFragment, a failure here also shows the error text to the user,
                // unless the fragment has left its activity meanwhile.
                if (getContext() != null)
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                // Stops the spinner whether or not the toast above was shown.
                if (fragmentWaittakeSwipe != null){
                    fragmentWaittakeSwipe.setRefreshing(false);
                }
            }
        });
    }
}
