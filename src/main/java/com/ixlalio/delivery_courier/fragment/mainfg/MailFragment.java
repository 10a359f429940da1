/*
 * Shows the courier's delivery records as two tabs, waiting for pickup and picked up, backed by a
 * ViewPager of WaitTakeFragment and HasTakeFragment. Each tab has a badge image. String events on
 * EventBus show or hide the badges, and selecting a tab whose badge is visible posts "refresh"
 * back on the bus. The fragment is registered on the bus from onCreateView to onDestroyView, the
 * same span in which its views are bound.
 */
package com.ixlalio.delivery_courier.fragment.mainfg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.base.BaseFragment;
import com.ixlalio.delivery_courier.fragment.HasTakeFragment;
import com.ixlalio.delivery_courier.fragment.WaitTakeFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MailFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    @Bind(R.id.fragment_mail_tablayout)
    TabLayout fragmentMailTablayout;
    @Bind(R.id.fragment_mail_vp)
    ViewPager fragmentMailVp;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.fragment_mail_waitCircle)
    ImageView fragmentMailWaitCircle;
    @Bind(R.id.fragment_mail_hasCircle)
    ImageView fragmentMailHasCircle;

    private View mView;

    /**
     * Page titles. Their count sets the pager size, so they must match the fragments list in order
     * and length.
     */
    private String[] titles = new String[]{"待取件", "已取件"};

    /**
     * Built in onViewCreated, with index 0 for waiting and index 1 for picked up, matching the tab
     * positions used below.
     */
    private ArrayList<BaseFragment> fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mail, container, false);
        ButterKnife.bind(this, mView);
        // Paired with the unregister in onDestroyView, so there is one registration per view
        // lifetime. EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titlebarTitle.setText("投递记录");
        fragments = new ArrayList<>();
        fragments.add(new WaitTakeFragment());
        fragments.add(new HasTakeFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        // getItem hands out the instances already held in fragments.
        fragmentMailVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Creates one tab per page, with text taken from getPageTitle.
        fragmentMailTablayout.setupWithViewPager(fragmentMailVp);
        fragmentMailTablayout.addOnTabSelectedListener(this);
    }

    /**
     * Runs on the main thread for every String posted on the default bus. Strings not listed below
     * are ignored, including the "refresh" strings this fragment posts itself. The two push events
     * also show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCircle(String msg) {
        if (msg.equals("waittake"))//待取件页面可见了
            fragmentMailWaitCircle.setVisibility(View.GONE);
        else if (msg.equals("hastake"))//已取件页面可见了
            fragmentMailHasCircle.setVisibility(View.GONE);
        else if (msg.equals("submitOk"))//确认送货成功
            fragmentMailWaitCircle.setVisibility(View.VISIBLE);
        else if (msg.equals("push==1")) {//新的待取件
            Toast.makeText(getContext(), "您有新的待取件！", Toast.LENGTH_SHORT).show();
            fragmentMailWaitCircle.setVisibility(View.VISIBLE);
        } else if (msg.equals("push==2")) {//包裹已取回
            Toast.makeText(getContext(), "包裹已取回！", Toast.LENGTH_SHORT).show();
            fragmentMailHasCircle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the waiting tab and 1 is the picked-up tab, matching the order of titles
        // and fragments. "refresh" is posted only while that tab's badge is showing, and it
        // reaches every String subscriber, not just the visible page.
        switch (tab.getPosition()) {
            case 0://待取件
                if (fragmentMailWaitCircle.getVisibility() == View.VISIBLE)
                    EventBus.getDefault().post("refresh");
                break;
            case 1://已取件
                if (fragmentMailHasCircle.getVisibility() == View.VISIBLE)
                    EventBus.getDefault().post("refresh");
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab repeats the same check, so tapping the current tab also refreshes
        // while its badge shows.
        switch (tab.getPosition()) {
            case 0://待取件
                if (fragmentMailWaitCircle.getVisibility() == View.VISIBLE)
                    EventBus.getDefault().post("refresh");
                break;
            case 1://已取件
                if (fragmentMailHasCircle.getVisibility() == View.VISIBLE)
                    EventBus.getDefault().post("refresh");
                break;
        }
    }
}
