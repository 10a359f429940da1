/*
 * Drives the courier's delivery screen. The courier scans a pickup point's QR code, the app looks
 * up that merchant on the server and shows its name, phone and address, and then the courier adds
 * parcels one at a time from AddDeliveryActivity and confirms the whole list in one post. Scanning
 * passes a camera permission check before MipcaActivityCapture starts, and both pages report back
 * through onActivityResult, told apart by request code. The merchant field and the adapter's data
 * are the state shared between these steps. sendDelivery needs both, and a successful send resets
 * the screen and posts "submitOk" on EventBus.
 */
package com.ixlalio.delivery_courier.fragment.mainfg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mining.zxing.activity.MipcaActivityCapture;
import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.adapter.SendListAdapter;
import com.ixlalio.delivery_courier.api.HttpApi;
import com.ixlalio.delivery_courier.base.BaseFragment;
import com.ixlalio.delivery_courier.entity.MerchantEntity;
import com.ixlalio.delivery_courier.entity.SendOrderEntity;
import com.ixlalio.delivery_courier.mactivity.AddDeliveryActivity;
import com.ixlalio.delivery_courier.manager.UserManager;
import com.ixlalio.delivery_courier.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.fragment_home_scan)
    TextView fragmentHomeScan;
    @Bind(R.id.fragment_home_takePoint)
    TextView fragmentHomeTakePoint;
    @Bind(R.id.fragment_home_phone)
    TextView fragmentHomePhone;
    @Bind(R.id.fragment_home_address)
    TextView fragmentHomeAddress;
    @Bind(R.id.fragment_home_addDelivery)
    TextView fragmentHomeAddDelivery;
    @Bind(R.id.fragment_home_rv)
    RecyclerView fragmentHomeRv;
    @Bind(R.id.fragment_home_sureDelivery)
    TextView fragmentHomeSureDelivery;
    @Bind(R.id.fragment_home_storelayout)
    LinearLayout fragmentHomeStoreLayout;
    @Bind(R.id.fragment_home_scanprompt)
    TextView fragmentHomeScanprompt;

    /**
     * Root view kept from onCreateView; it is only returned there.
     */
    private View mView;

    /**
     * Request code for AddDeliveryActivity. It must differ from REQUEST_SCAN (0x11) because
     * onActivityResult picks its branch by this value.
     */
    private static final int ADD_DELIVERY = 0x0a;

    /**
     * Holds the parcels added so far. Its data becomes the list posted by sendDelivery, and it is
     * cleared after a successful send.
     */
    private SendListAdapter mAdapter;

    private static final int REQUEST_SCAN = 0x11;//请求开启扫码页面的请求码

    private static final int REQUEST_PERMISSION = 0x12;//请求相机权限的请求码

    /**
     * Set only by a successful merchant lookup after a scan. sendDelivery reads its mid and sends
     * nothing while it is null, and a later scan replaces it.
     */
    private MerchantEntity.MerchantBean merchant;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before initView, which reads fragmentHomeRv.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        mAdapter = new SendListAdapter(getContext());
        fragmentHomeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        fragmentHomeRv.setItemAnimator(new DefaultItemAnimator());
        fragmentHomeRv.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the network callbacks below test these fields to tell whether
        // the view still exists.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.fragment_home_scan, R.id.fragment_home_sureDelivery, R.id.fragment_home_addDelivery})
    public void onClick(View view) {
        // An id not listed in the switch does nothing.
        switch (view.getId()) {
            case R.id.fragment_home_scan://扫码
                scanCode();
                break;
            case R.id.fragment_home_addDelivery://手动输入
                Intent intent = new Intent(getContext(), AddDeliveryActivity.class);
                // The result comes back to onActivityResult under ADD_DELIVERY, carrying an
                // ExpresslistBean extra.
                startActivityForResult(intent, ADD_DELIVERY);
                break;
            case R.id.fragment_home_sureDelivery://确认送货
                sendDelivery();
                break;
        }
    }

    /**
     * Builds a form post with the courier id (cid), the scanned merchant id (mid) and listdata,
     * which is the adapter's parcels serialized by Gson inside a SendOrderEntity. Nothing is sent
     * when there is no user or no merchant; each of those cases shows a toast instead. The parcel
     * count is not checked here.
     */
    private void sendDelivery() {
        final Map<String, String> map = new HashMap<>();
        UserManager userManager = UserManager.getInstance();
        // A null UserManager is treated as a broken login.
        if (userManager == null) {
            Toast.makeText(getContext(), "账户异常请重新登录！", Toast.LENGTH_SHORT).show();
        } else if (merchant == null) {
            Toast.makeText(getContext(), "请先扫描代收点的二维码", Toast.LENGTH_SHORT).show();
        } else {
            map.put("cid", String.valueOf(userManager.getCid()));
            map.put("mid", String.valueOf(merchant.getMid()));
            SendOrderEntity orderEntity = new SendOrderEntity();
            // The JSON is built right after this, so it carries the adapter's contents at the
            // moment of the tap.
            orderEntity.setExpresslist(mAdapter.getDatas());
            Gson gson = new Gson();
            String json = gson.toJson(orderEntity);
            map.put("listdata", json);
            OkHttpUtils.post(HttpApi.addExpress, map, new OkHttpUtils.OnRequestCallBack() {
                @Override
                public void onSucceed(String json) {
                    // The reply may come after onDestroyView, when unbind has set the views to null.
                    if (fragmentHomeStoreLayout == null)
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Shows the server's msg text whatever the state value is.
                        Toast.makeText(getContext(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        // Hides the merchant card and the confirm button and brings back the scan
                        // prompt for the next round. The merchant field keeps its old value.
                        fragmentHomeStoreLayout.setVisibility(View.INVISIBLE);
                        fragmentHomeSureDelivery.setVisibility(View.INVISIBLE);
                        fragmentHomeScanprompt.setVisibility(View.VISIBLE);
                        // Empties the list so the same parcels are not posted again.
                        mAdapter.clear();
                        // A state of 2 shows the message but skips the event. Any other state,
                        // including a missing one (optInt gives 0), posts "submitOk", which
                        // MailFragment turns into a badge on its waiting tab.
                        if (jsonObject.optInt("state") != 2)
                            EventBus.getDefault().post("submitOk");
                        //刷新待投件列表
                    } catch (JSONException e) {
                        // On a malformed reply the screen is left as it was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String erroMsg) {

                }
            });
        }
    }

    /**
     * On Android 6.0 (API 23) and up, camera access is a runtime permission. If it is not granted
     * yet, the scan page starts only after onRequestPermissionsResult reports a grant. Below that
     * level the permission granted at install time is enough.
     */
    private void scanCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The fragment's own requestPermissions is used so that the answer arrives in this
                // fragment's onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            } else {
                startScanCode();
            }
        } else {
            startScanCode();
        }
    }

    private void startScanCode() {
        Intent intent = new Intent(getContext(), MipcaActivityCapture.class);
        // The decoded text is read back from the "result" extra in onActivityResult.
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty grantResults array means the request was interrupted, and it is treated
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanCode();
            } else
                Toast.makeText(getContext(), "您拒绝了扫码权限访问！", Toast.LENGTH_SHORT).show();
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pages are ignored; REQUEST_SCAN and ADD_DELIVERY are the only codes handled.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case REQUEST_SCAN://扫码成功
                    String result = data.getStringExtra("result");
                    // Covers both a missing extra and an empty string.
                    if (result == null || result.equals("")) {
                        Toast.makeText(getContext(), "订单号有误！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    requestMerchantInfo(result);
                    break;
                case ADD_DELIVERY:
                    // A missing extra gives null and adds nothing to the list.
                    SendOrderEntity.ExpresslistBean expresslistBean = (SendOrderEntity.ExpresslistBean) data.getSerializableExtra("ExpresslistBean");
                    if (expresslistBean != null)
                        showDeliveryList(expresslistBean);
                    break;
            }
    }

    /**
     * The scanned text must be a JSON object with a positive integer mid; for example, {"mid":12}
     * looks up merchant 12. Text that is not JSON is logged and dropped. A missing or non-positive
     * mid (optInt yields 0) sends no request. In neither case is the user shown a message.
     */
    private void requestMerchantInfo(String result) {
        if (result == null || result.equals(""))
            return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            final int mid = jsonObject.optInt("mid");
            if (mid > 0) {
                Map<String, String> para = new HashMap<>();
                para.put("mid", String.valueOf(mid));
                OkHttpUtils.post(HttpApi.findMerchantById, para, new OkHttpUtils.OnRequestCallBack() {
                    @Override
                    public void onSucceed(String json) {
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, hence the check below.
                        MerchantEntity merchantEntity = gson.fromJson(json, MerchantEntity.class);
                        if (merchantEntity != null) {
                            // Assigned before the view check, so the merchant is kept for
                            // sendDelivery even if the screen has been torn down. A reply without
                            // a merchant replaces an earlier one with null.
                            merchant = merchantEntity.getMerchant();
                            // The views are null if the reply comes after onDestroyView.
                            if (merchant != null && fragmentHomeTakePoint != null) {
                                fragmentHomeTakePoint.setText("代收点 : " + merchant.getMname());
                                fragmentHomePhone.setText("商家电话 : " + merchant.getMtel());
                                fragmentHomeAddress.setText("地址 : " + merchant.getMaddress());
                                // Showing the card and hiding the prompt is the reverse of what a
                                // successful send does.
                                fragmentHomeStoreLayout.setVisibility(View.VISIBLE);
                                fragmentHomeScanprompt.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String erroMsg) {

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showDeliveryList(SendOrderEntity.ExpresslistBean expresslistBean) {
        // Each returned parcel goes into the adapter, and showing the confirm button lets the
        // courier submit the list.
        mAdapter.addData(expresslistBean);
        fragmentHomeSureDelivery.setVisibility(View.VISIBLE);
    }
}
