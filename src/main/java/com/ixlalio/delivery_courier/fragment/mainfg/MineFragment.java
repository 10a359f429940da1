/*
 * Builds the settings tab that shows the logged-in phone number and offers rows for changing the
 * account number, setting or changing the password, sharing the app, checking for an update,
 * opening the about page and switching account. onActivityCreated copies login data from the
 * "state" preferences into UserManager, finds the views, then turns the stored statenum into
 * stateLogin, which decides the password hint and which activity each account or password row
 * opens. Results from those activities come back through onActivityResult and update stateLogin
 * and the visible texts. The update check fetches a version JSON with OkHttpUtils, compares it
 * with the installed versionCode and, on confirmation, starts UpdateService with the downloaded
 * URL.
 */
package com.ixlalio.delivery_courier.fragment.mainfg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.api.HttpApi;
import com.ixlalio.delivery_courier.base.BaseFragment;
import com.ixlalio.delivery_courier.entity.LoginPawEntity;
import com.ixlalio.delivery_courier.mactivity.AboutActivity;
import com.ixlalio.delivery_courier.mactivity.ChangeActivity;
import com.ixlalio.delivery_courier.mactivity.ChangePawActivity;
import com.ixlalio.delivery_courier.mactivity.LoginActivity;
import com.ixlalio.delivery_courier.mactivity.SetPawActivity;
import com.ixlalio.delivery_courier.manager.UserManager;
import com.ixlalio.delivery_courier.service.UpdateService;
import com.ixlalio.delivery_courier.utils.CBDialogUtils;
import com.ixlalio.delivery_courier.utils.OkHttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every action is reachable from two views, a row layout and its arrow image, and both are routed
 * to the same onClick branch.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    /**
     * mShared is the "state" file supplying phone, aid, apassword and statenum; mState is the
     * "isFirst" file, which the account-switch dialog wipes.
     */
    SharedPreferences mShared,mState;
    private ImageView gobacknum, gobackpaw, gobackshare, gobackverupdate, gobackabout,gobackchange,touxiang;
    private LinearLayout numlv, pawlv, shlv, updatelv, aboutlv,changelv;
    private TextView visiblepaw,phonetxt,title;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; SET_PWD is
     * honoured only with result code 200, the other two only with Activity.RESULT_OK.
     */
    private final int SET_PWD = 17;
    private final int SET_NUM = 300;
    private final int SET_PWDCHANGE = 100;
    /**
     * Login mode read from statenum: 0 and 1 block account change with a toast, 2 and 3 open
     * ChangeActivity; for the password row 1 opens SetPawActivity, 2 opens ChangePawActivity, and
     * 0 or 3 do nothing. Any other value leaves every gated row inert.
     */
    private int stateLogin;
    boolean isFirst;
    /**
     * apkurl is filled by checkUpdateVersion and read later, when the update dialog's confirm
     * button starts the download service.
     */
    String phone, paw,apkurl;
    String description;
     int aid;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initView looks up every child through it once the activity
        // exists.
        mView = inflater.inflate(R.layout.fragment_mine, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mShared = getActivity().getSharedPreferences("state", Context.MODE_PRIVATE);
        mState = getActivity().getSharedPreferences("isFirst", Context.MODE_PRIVATE);
        // Missing keys give an empty phone, aid 0 and the literal string "null" as password, and
        // these are copied unchanged into the login bean below.
        phone = mShared.getString("phone", "");
        aid=mShared.getInt("aid",0);
        paw=mShared.getString("apassword","null");
        Log.e("tag","onActivityCreated:,登陆的状态为手机号"+aid);
        // The shared login bean is overwritten with the stored values and saved before initView,
        // which fills the phone text from UserManager.getCtel.
        LoginPawEntity.CourierBean baen = UserManager.getInstance().getLoginInstance();
        baen.setCtel(phone);
        baen.setCpassword(paw);
        baen.setCid(aid);
        UserManager.getInstance().saveuserData(baen);
        Log.e("tag","onActivityCreated:,登陆的状态为手机号"+ UserManager.getInstance().getCid());
        // initView must run before the visibility branches and before initClick, since both use
        // the views it finds; reversing the order would dereference null fields.
        initView();
        stateLogin = mShared.getInt("statenum",0);
        // Modes 2 and 3 show the password-set hint and mode 1 hides it; for 0 or an unknown mode
        // the visibility from the layout stays.
        if (stateLogin==3){
            Log.e("tag","onCreate 注册界面过来的"+stateLogin );
            visiblepaw.setVisibility(View.VISIBLE);
        }else if (stateLogin==1){
            visiblepaw.setVisibility(View.GONE);
        }else if (stateLogin==2){
            visiblepaw.setVisibility(View.VISIBLE);
        }
        Log.e("tag","onActivityCreated:,登陆的状态为"+stateLogin);
        initClick();

    }

    /**
     * Resolves each row and its arrow icon from mView and shows the phone number currently held by
     * UserManager.
     */
    private void initView() {
        gobacknum = (ImageView) mView.findViewById(R.id.gobacknum);
        gobackpaw = (ImageView) mView.findViewById(R.id.gobackpaw);
        gobackshare = (ImageView) mView.findViewById(R.id.goshare);
        gobackverupdate = (ImageView) mView.findViewById(R.id.goupdate);
        gobackabout = (ImageView) mView.findViewById(R.id.goaboutima);
        gobackchange=(ImageView)mView.findViewById(R.id.changenum);
        visiblepaw = (TextView) mView.findViewById(R.id.visiblepaw);
        phonetxt = (TextView) mView.findViewById(R.id.visiblephone);
        numlv = (LinearLayout) mView.findViewById(R.id.numlv);
        pawlv = (LinearLayout) mView.findViewById(R.id.pawlv);
        shlv = (LinearLayout) mView.findViewById(R.id.shlv);
        updatelv = (LinearLayout) mView.findViewById(R.id.updatelv);
        aboutlv = (LinearLayout) mView.findViewById(R.id.aboutlv);
        changelv=(LinearLayout)mView.findViewById(R.id.changelv);
        phonetxt.setText(UserManager.getInstance().getCtel());
    }

    /**
     * Registers this fragment as the listener for all twelve views; no view gets a separate
     * handler.
     */
    private void initClick() {
        gobacknum.setOnClickListener(this);
        gobackpaw.setOnClickListener(this);
        gobackshare.setOnClickListener(this);
        gobackverupdate.setOnClickListener(this);
        gobackabout.setOnClickListener(this);
        gobackchange.setOnClickListener(this);
        numlv.setOnClickListener(this);
        pawlv.setOnClickListener(this);
        shlv.setOnClickListener(this);
        updatelv.setOnClickListener(this);
        aboutlv.setOnClickListener(this);
        changelv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cases come in pairs, row layout and arrow image, with identical bodies, so changing one
        // action means editing both cases.
        switch (view.getId()) {
            case R.id.numlv:
                if (stateLogin == 0) {
                    Toast.makeText(getActivity(), "登录方式不正确", Toast.LENGTH_SHORT).show();
                } else if (stateLogin == 1) {
                    Toast.makeText(getActivity(), "您还没设置过密码，无法修改账号", Toast.LENGTH_SHORT).show();

                } else if (stateLogin == 2) {
                    //跳转更改帐号
                    Intent intent = new Intent(getActivity(), ChangeActivity.class);
                    startActivityForResult(intent, SET_NUM);

                } else if (stateLogin == 3) {
                    Intent intent = new Intent(getActivity(), ChangeActivity.class);
                    startActivityForResult(intent, SET_NUM);
                }
                break;
            case R.id.gobacknum:
                if (stateLogin == 0) {
                    Toast.makeText(getActivity(), "登录方式不正确", Toast.LENGTH_SHORT).show();
                } else if (stateLogin == 1) {
                    Toast.makeText(getActivity(), "您还没设置过密码，无法修改账号", Toast.LENGTH_SHORT).show();

                } else if (stateLogin == 2) {
                    //跳转更改帐号
                    Intent intent = new Intent(getActivity(), ChangeActivity.class);
                    startActivityForResult(intent, SET_NUM);

                } else if (stateLogin == 3) {
                    Intent intent = new Intent(getActivity(), ChangeActivity.class);
                    startActivityForResult(intent, SET_NUM);
                }
                break;
            // The password row depends on mode: 1 sets a first password, 2 changes an existing
            // one, and other modes ignore the tap.
            case R.id.pawlv:
                if (stateLogin == 1) {
                    //跳转设置密码
                    Intent intent = new Intent(getActivity(), SetPawActivity.class);
                    startActivityForResult(intent, SET_PWD);
                } else if (stateLogin == 2) {
                    //跳转更改密码
                    Intent intent = new Intent(getActivity(), ChangePawActivity.class);
                    startActivityForResult(intent, SET_PWDCHANGE);
                }
                break;
            case R.id.gobackpaw:
                if (stateLogin == 1) {
                    //跳转设置密码
                    Intent intent = new Intent(getActivity(), SetPawActivity.class);
                    startActivityForResult(intent, SET_PWD);
                } else if (stateLogin == 2) {
                    //跳转更改密码
                    Intent intent = new Intent(getActivity(), ChangePawActivity.class);
                    startActivityForResult(intent, SET_PWDCHANGE);
                }
                break;
            case R.id.shlv:

                //分享
                showShare();
                break;
            case R.id.goshare:
                showShare();
                break;
            case R.id.updatelv:
                //版本更新
                checkUpdateVersion();
                break;
            case R.id.goupdate:
                checkUpdateVersion();
                break;
            case R.id.aboutlv:
                //跳转关于我们
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.goaboutima:
                //跳转关于我们
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.changelv:
                //切换帐号
                changeNumDailog();
                break;
            case R.id.changenum:
                changeNumDailog();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SET_PWD success is signalled by the custom code 200, whereas the account and
        // password-change screens must return Activity.RESULT_OK; any other code leaves the UI
        // untouched.
        if (resultCode == 200) {

            switch (requestCode) {
                case SET_PWD:
                    //显示已设置密码的提示
                    visiblepaw.setVisibility(View.VISIBLE);
                    // stateLogin changes only in memory; statenum in the preferences keeps its old
                    // value, so a recreated fragment starts from the stored mode again.
                    stateLogin = 2;
                    break;
            }
        }
        if (requestCode == SET_NUM && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SET_NUM:
                    // Re-reads the phone from UserManager, so the new number appears only if
                    // ChangeActivity stored it there before returning.
                    phonetxt.setText(UserManager.getInstance().getCtel());
                    stateLogin = 2;
                    break;
            }
        }
        if (requestCode == SET_PWDCHANGE && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SET_PWDCHANGE:
                    visiblepaw.setVisibility(View.VISIBLE);
                    stateLogin = 2;
                    break;
            }
        }
    }

    public void showShare() {
        // The SDK is initialised on every share, before the OnekeyShare instance is built and
        // shown.
        ShareSDK.initSDK(getActivity());

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
// title标题
        oks.setTitle("包裹·早知道-快递员");
// titleUrl是标题的网络链接
        oks.setTitleUrl(HttpApi.WJH + "51express/index.html");
// text是分享文本
        oks.setText("赶快来下载");
// url是分享的链接
        oks.setUrl("http://sharesdk.cn");
        // Both the share link and the title link point to the same page under HttpApi.WJH.
        oks.setUrl(HttpApi.WJH + "51express/index.html");
// comment是对这条分享的评论
        oks.setComment("oks.setComment(我是测试评论文本)");
// site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

// 启动分享GUI
        oks.setCallback(new onKeyShareCallBack());
        // Opens the platform picker; the outcome of the chosen platform is reported to
        // onKeyShareCallBack.
        oks.show(getActivity());
    }

    /**
     * Listener handed to OnekeyShare; its three callbacks take no action, so success, error or
     * cancel of a share changes nothing in this fragment.
     */
    public class onKeyShareCallBack implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }

    }

    /**
     * Confirmation dialog for leaving the current account; the dialog is shown first and its views
     * are found afterwards, so texts and listeners are applied to the already visible dialog.
     */
    public void changeNumDailog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
        CBDialogUtils.showCustomCBDialog(getActivity(), view);
        TextView title = (TextView) view.findViewById(R.id.titlemsg);
        TextView msg = (TextView) view.findViewById(R.id.msg);
        title.setText("切换账号");
        msg.setText("确定要退出当前账号吗？");
        ImageButton canclebtn = (ImageButton) view.findViewById(R.id.canclebtn1);
        ImageButton okBtn = (ImageButton) view.findViewById(R.id.downloadbtn2);
        okBtn.setBackgroundResource(R.drawable.numok);
        canclebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog through CBDialogUtils and keeps the user logged
                // in.
                CBDialogUtils.dismissLoadingCBDialog();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBDialogUtils.dismissLoadingCBDialog();
                // Only the "isFirst" preferences are cleared; the "state" file with phone, aid and
                // statenum is kept. commit writes synchronously before the host activity is
                // finished and LoginActivity started.
                mState.edit().clear().commit();
                getActivity().finish();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Update prompt whose title is the prefix plus version plus ".0", so server versioncode 5
     * shows "新版v5.0". Cancel only closes it; confirm starts UpdateService with the app name and
     * apkurl, then closes it.
     */
    public void showDailog(int newVersion){
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout,null);
        CBDialogUtils.showCustomCBDialog(getContext(),view);
        TextView titieverson=(TextView) view.findViewById(R.id.titlemsg);
        ImageButton canclebtn =(ImageButton)view.findViewById(R.id.canclebtn1);
        ImageButton okBtn=(ImageButton)view.findViewById(R.id.downloadbtn2);
        titieverson.setText("新版v"+newVersion+".0");
        canclebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBDialogUtils.dismissLoadingCBDialog();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service receives the URL saved by checkUpdateVersion, so this button is only
                // reachable after a successful check has filled apkurl.
                Intent intent=new Intent(getActivity(), UpdateService.class);//启动更新服务；
                intent.putExtra("Key_App_Name","包裹·早知道-快递员");//传递APP名称
                intent.putExtra("Key_Down_Url", apkurl);//传递下载路径
                getActivity().startService(intent);
                CBDialogUtils.dismissLoadingCBDialog();
            }
        });

    }
    /**
     * Reads the installed versionCode from the package manager; any exception yields 0, which
     * makes every positive server version count as newer.
     */
    private int getVersion() {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    public void checkUpdateVersion(){
        // Expects JSON with an int versioncode and the strings updateinfo and url; a missing key
        // or a non-JSON body throws JSONException and shows the failure toast.
        OkHttpUtils.get(HttpApi.updateUrl, new OkHttpUtils.OnRequestCallBack() {
            @Override
            public void onSucceed(String json) {
                // The answer may come after the fragment has left its activity.
                if (getActivity() == null)
                    return;
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    int  newVersion=jsonObject.getInt("versioncode");
                    description=jsonObject.getString("updateinfo");
                    apkurl=jsonObject.getString("url");
                    // Strictly greater triggers the prompt: installed 3 and server 4 calls
                    // showDailog(4), while server 3 shows the up-to-date toast.
                    if(newVersion>getVersion()){
                        showDailog(newVersion);
                    }
                    else {
                        Toast.makeText(getActivity(),"已经是最新版本了",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"检查更新失败",Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(String error) {
                // Shows the raw error text from OkHttpUtils, again only while the fragment is
                // still attached.
                if (getActivity() != null)
                    Toast.makeText(getActivity(),error,Toast.LENGTH_SHORT).show();
            }


        });
    }
}
