/*
 * Shows, in a pull-to-refresh list, the courier's entries fetched from findExpress with eflag "2".
 * onCreateView inflates and binds the views, registers on EventBus and builds the list;
 * onViewCreated then makes the first request. Later requests come from a swipe or from a "refresh"
 * string posted on EventBus. A successful response is parsed into WaitTakeEntity and handed to
 * HasTakeAdapter, then "hastake" is posted. onDestroyView undoes the binding and the EventBus
 * registration made in onCreateView.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.adapter.HasTakeAdapter;
import com.ixlalio.delivery_courier.api.HttpApi;
import com.ixlalio.delivery_courier.base.BaseFragment;
import com.ixlalio.delivery_courier.entity.WaitTakeEntity;
import com.ixlalio.delivery_courier.manager.UserManager;
import com.ixlalio.delivery_courier.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HasTakeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.fragment_hastake_swipe)
    SwipeRefreshLayout fragmentHastakeSwipe;
    @Bind(R.id.fragment_hastake_rv)
    RecyclerView fragmentHastakeRv;
    private View mView;
    private HasTakeAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_hastake, container, false);
        ButterKnife.bind(this, mView);
        // Registration happens on each view creation and is undone in onDestroyView. EventBus
        // throws if the same object registers twice without unregistering in between.
        EventBus.getDefault().register(this);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load happens here, after onCreateView has bound the fields and created
        // mAdapter.
        requestHasTakeInfo();
    }

    /**
     * Receives every String posted on the default bus, including this fragment's own "hastake", so
     * anything other than "refresh" is ignored. It runs on the poster's thread.
     */
    @Subscribe
    public void refreshListInfo(String s){
        if ("refresh".equals(s)){
            requestHasTakeInfo();
        }
    }

    private void requestHasTakeInfo() {
        Map<String, String> map = new HashMap<>();

        UserManager userManager = UserManager.getInstance();
        if (userManager == null) {
            Toast.makeText(getContext(), "账户异常请重新登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        // cid identifies the courier to the server; eflag selects which list of entries comes
        // back.
        int cid = userManager.getCid();
        map.put("cid", String.valueOf(cid));
        // "2" selects this list; WaitTakeFragment sends "1" to the same endpoint.
        map.put("eflag", "2");
        OkHttpUtils.post(HttpApi.findExpress, map, new OkHttpUtils.OnRequestCallBack() {
            @Override
            public void onSucceed(String json) {
                // The view may have been destroyed before the response arrives, and unbind leaves
                // this field null.
                if (fragmentHastakeSwipe != null) {
                    fragmentHastakeSwipe.setRefreshing(false);
                }
                Gson gson = new Gson();
                WaitTakeEntity waitTakeEntity = gson.fromJson(json, WaitTakeEntity.class);
                // A response without a list leaves the current rows unchanged.
                if (waitTakeEntity.getExpresslist() != null) {
                    //请求成功 显示数据
                    mAdapter.addAll(waitTakeEntity.getExpresslist());
                    // Posted only after the rows are replaced, so listeners see the new data.
                    EventBus.getDefault().post("hastake");
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure only stops the spinner; the rows from the last success stay on screen.
                if (fragmentHastakeSwipe != null) {
                    fragmentHastakeSwipe.setRefreshing(false);
                }
            }
        });
    }

    private void initView() {
        // Uses the bound fields, so it must run after ButterKnife.bind.
        fragmentHastakeSwipe.setOnRefreshListener(this);
        fragmentHastakeSwipe.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.status_color),
                Color.YELLOW);

        //创建默认的线性LayoutManager
        fragmentHastakeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        //增加默认动画
        fragmentHastakeRv.setItemAnimator(new DefaultItemAnimator());

        // A new adapter is made each time the view is built, so rows from an earlier view are not
        // carried over.
        mAdapter = new HasTakeAdapter(getContext());
        fragmentHastakeRv.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, both fields are null, and late callbacks fall into their null checks.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Keeps the spinner showing until onSucceed or onFailure turns it off.
        fragmentHastakeSwipe.setRefreshing(true);
        requestHasTakeInfo();
    }
}
