/*
 * Main screen that shows one of three tab fragments in a single frame layout, switched by three
 * radio buttons, and reacts to String events from EventBus. onCreate binds the views, starts
 * JPush, registers for events, adds the home fragment and only then attaches the check listeners.
 * The mail and mine fragments are added lazily on first selection, which the isload flags record;
 * after that they are only hidden and shown, and curFragment tracks the visible one. Event strings
 * show or hide a badge image, and a notification event relaunches this activity with CLEAR_TOP,
 * which onCreate reads to open the mail tab.
 */
package com.ixlalio.delivery_courier.mactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.base.BaseActivity;
import com.ixlalio.delivery_courier.base.BaseFragment;
import com.ixlalio.delivery_courier.fragment.mainfg.HomeFragment;
import com.ixlalio.delivery_courier.fragment.mainfg.MailFragment;
import com.ixlalio.delivery_courier.fragment.mainfg.MineFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.activity_main_fl)
    FrameLayout activityMainFl;
    @Bind(R.id.activity_main_homerb)
    RadioButton activityMainHomerb;
    @Bind(R.id.activity_main_mailrb)
    RadioButton activityMainMailrb;
    @Bind(R.id.activity_main_merb)
    RadioButton activityMainMerb;
    @Bind(R.id.activity_main_circle)
    ImageView activityMainCircle;
    /**
     * Index 0 is home, 1 is mail and 2 is mine, and both switch handlers rely on these positions.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment now visible; every switch hides it before showing or adding the target.
     */
    private BaseFragment curFragment;
    /**
     * Becomes true once the mail fragment has been added to the container; before that it must be
     * added rather than shown.
     */
    private boolean isloadMail;
    /**
     * Same role as isloadMail, for the mine fragment.
     */
    private boolean isloadMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initFragment and initView, which use the bound radio buttons.
        ButterKnife.bind(this);
        initJpush();
        initFragment();
        // Runs after initFragment, so checking home there fires no listener and no extra
        // transaction.
        initView();
        // Started from a notification ("openNotify"): open the mail tab
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            // Fires the button listener, which hides home, adds the mail fragment and hides the
            // badge.
            activityMainMailrb.setChecked(true);
        }

    }

    private void initJpush() {
        JPushInterface.init(this);
        // Pairs with the unregister in onDestroy, so the bus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every String posted to the bus on the main thread, as showPushMessage also does;
     * each method acts only on exact matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitOk(String submitOk) {
        if (submitOk.equals("submitOk")) {
            activityMainCircle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, "push==1" and "push==2" each show a toast and the badge, "waittake" or
     * "hastake" hides the badge, and any unmatched string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPushMessage(String message) {
        if (message.equals("push==1")) {
            Toast.makeText(this, "您有新的待取件！", Toast.LENGTH_SHORT).show();
            activityMainCircle.setVisibility(View.VISIBLE);
        } else if (message.equals("push==2")) {
            Toast.makeText(this, "包裹已取回！", Toast.LENGTH_SHORT).show();
            activityMainCircle.setVisibility(View.VISIBLE);
        } else if (message.equals("waittake") || message.equals("hastake")) {
            activityMainCircle.setVisibility(View.GONE);
        } else if (message.equals("openNotify")) {
            Intent intent = new Intent(this, MainActivity.class);
            // Sets CLEAR_TOP as the only flag, which is the exact value onCreate compares against
            // to select the mail tab.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected AppCompatActivity getCurActivity() {
        return this;
    }


    /**
     * Only the home fragment is attached up front; mail and mine stay unattached until first
     * selected.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MailFragment());
        fragments.add(new MineFragment());
        activityMainHomerb.setChecked(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.activity_main_fl, fragments.get(0));
        curFragment = fragments.get(0);
        transaction.commit();
    }

    private void initView() {
        activityMainHomerb.setOnCheckedChangeListener(this);
        activityMainMailrb.setOnCheckedChangeListener(this);
        activityMainMerb.setOnCheckedChangeListener(this);
    }

    /**
     * Applies the same hide, then show-or-add steps, keyed by the checked id; when the target is
     * already current, an empty transaction is committed.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.activity_main_homerb:
                if (curFragment != fragments.get(0)) {
                    transaction.hide(curFragment);
                    transaction.show(fragments.get(0));
                }
                curFragment = fragments.get(0);

                break;
            case R.id.activity_main_mailrb:
                if (curFragment != fragments.get(1)) {
                    transaction.hide(curFragment);
                    if (isloadMail) {
                        transaction.show(fragments.get(1));
                    } else {
                        // A first selection adds the fragment, and later ones only show it, so its
                        // state survives tab switches.
                        transaction.add(R.id.activity_main_fl, fragments.get(1));
                        isloadMail = true;
                    }
                    curFragment = fragments.get(1);
                }
                break;
            case R.id.activity_main_merb:
                if (curFragment != fragments.get(2)) {
                    transaction.hide(curFragment);
                    if (isloadMine) {
                        transaction.show(fragments.get(2));
                    } else {
                        transaction.add(R.id.activity_main_fl, fragments.get(2));
                        isloadMine = true;
                    }
                }
                curFragment = fragments.get(2);
                break;
        }
        transaction.commit();
    }

    /**
     * Only isChecked true acts, because unchecking the other buttons below calls this method again
     * with false, and that call must do nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (buttonView.getId()) {
            case R.id.activity_main_homerb:
                if (isChecked) {
                    if (curFragment != fragments.get(0)) {
                        transaction.hide(curFragment);
                        transaction.show(fragments.get(0));
                    }
                    curFragment = fragments.get(0);
                    // The buttons are kept mutually exclusive by hand here.
                    activityMainMailrb.setChecked(false);
                    activityMainMerb.setChecked(false);
                }
                break;
            // Trace with home current and mail tapped: home is hidden, mail is added, isloadMail
            // becomes true and curFragment becomes mail. The nested calls for home and mine do
            // nothing, the badge is hidden, and then the commit runs.
            case R.id.activity_main_mailrb:
                if (isChecked) {
                    if (curFragment != fragments.get(1)) {
                        transaction.hide(curFragment);
                        if (isloadMail) {
                            transaction.show(fragments.get(1));
                        } else {
                            transaction.add(R.id.activity_main_fl, fragments.get(1));
                            isloadMail = true;
                        }
                        curFragment = fragments.get(1);
                        activityMainHomerb.setChecked(false);
                        activityMainMerb.setChecked(false);
                    }
                    // Selecting mail hides the badge even when mail was already current.
                    activityMainCircle.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_main_merb:
                if (isChecked) {
                    if (curFragment != fragments.get(2)) {
                        transaction.hide(curFragment);
                        if (isloadMine) {
                            transaction.show(fragments.get(2));
                        } else {
                            transaction.add(R.id.activity_main_fl, fragments.get(2));
                            isloadMine = true;
                        }
                        curFragment = fragments.get(2);
                        activityMainHomerb.setChecked(false);
                        activityMainMailrb.setChecked(false);
                    }
                }
                break;
        }
        // One commit per call; each nested call from setChecked commits its own empty transaction.
        transaction.commit();
    }
}
