/*
 * Keeps two pieces of state between taps: order, the latest search reply, and shipper, the chosen
 * row. The search button posts the trimmed number and refills the adapter with the reply's
 * shippers; tapping a row sets shipper; the sure button checks shipper and phone, builds the
 * parcel bean and returns it with RESULT_OK under the key ExpresslistBean.
 */
package com.ixlalio.delivery_courier.mactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.adapter.AddDeliveryAdapter;
import com.ixlalio.delivery_courier.api.HttpApi;
import com.ixlalio.delivery_courier.base.BaseActivity;
import com.ixlalio.delivery_courier.entity.SendOrderEntity;
import com.ixlalio.delivery_courier.entity.SimpleOrderEntity;
import com.ixlalio.delivery_courier.utils.OkHttpUtils;
import com.ixlalio.delivery_courier.utils.PhoneMatches;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds one parcel by hand: the tracking number finds the companies that may carry it, the courier
 * picks one and gives the recipient's phone, and the parcel goes back to the home list.
 */
public class AddDeliveryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText numEt, phoneEt;
    private ListView listView;
    private AddDeliveryAdapter mAdapter;
    private SimpleOrderEntity.KdgsBeanBean order;
    /**
     * Null until a row is tapped, and reset to null by each successful search so a pick made
     * before that search does not survive it.
     */
    private SimpleOrderEntity.KdgsBeanBean.ShippersBean shipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery);
        numEt = (EditText) findViewById(R.id.adddelivery_num);
        phoneEt = (EditText) findViewById(R.id.adddelivery_phone);
        listView = (ListView) findViewById(R.id.adddelivery_lv);
        mAdapter = new AddDeliveryAdapter(this);
        listView.setAdapter(mAdapter);
        // Single-choice mode lets the list mark one picked row; clearChoices after a search drops
        // that mark along with shipper.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        findViewById(R.id.adddelivery_search).setOnClickListener(this);
        findViewById(R.id.adddelivery_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the search and sure buttons register this listener, so any other id is the sure
        // button.
        if (view.getId() == R.id.adddelivery_search)
            searchOrder();
        else
            sure();
    }

    private void searchOrder() {
        String num = numEt.getText().toString().trim();
        // A blank or all-space number is stopped here with a toast and sends no request.
        if (num.equals("")) {
            Toast.makeText(this, "请输入快递单号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("LogisticCode", num);
        OkHttpUtils.post(HttpApi.searchOrder, map, new OkHttpUtils.OnRequestCallBack() {
            @Override
            public void onSucceed(String json) {
                order = new Gson().fromJson(json, SimpleOrderEntity.class).getKdgsBean();
                // Cleared before the new shippers appear so sure() cannot pair a company picked
                // earlier with the new number.
                shipper = null;
                listView.clearChoices();
                mAdapter.addAll(order.getShippers());
                if (order.getShippers().isEmpty())
                    Toast.makeText(AddDeliveryActivity.this, "没有查到快递公司", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String erroMsg) {
                Toast.makeText(AddDeliveryActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the row's item from the adapter by its position; this is the only place shipper
        // becomes non-null.
        shipper = (SimpleOrderEntity.KdgsBeanBean.ShippersBean) mAdapter.getItem(position);
    }

    private void sure() {
        String phone = phoneEt.getText().toString().trim();
        // A missing company is reported before a bad phone. shipper can only be set after a search
        // reply was stored, so order is non-null past this check.
        if (shipper == null) {
            Toast.makeText(this, "请选择快递公司", Toast.LENGTH_SHORT).show();
        } else if (!PhoneMatches.isMobileNO(phone)) {
            Toast.makeText(this, "请输入正确的收件人手机号", Toast.LENGTH_SHORT).show();
        } else {
            SendOrderEntity.ExpresslistBean bean = new SendOrderEntity.ExpresslistBean();
            bean.setEcompany(shipper.getShipperCode());
            bean.setEname(shipper.getShipperName());
            bean.setEimg(shipper.getImgUrl());
            bean.setEnumo(order.getLogisticCode());
            bean.setEatel(phone);
            setResult(RESULT_OK, new Intent().putExtra("ExpresslistBean", bean));
            finish();
        }
    }

    @Override
    protected AppCompatActivity getCurActivity() {
        return this;
    }
}
