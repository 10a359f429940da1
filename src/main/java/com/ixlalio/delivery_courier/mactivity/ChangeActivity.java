/*
 * showReply, the reply check used here, is shared with SetPawActivity.sendPassword, which
 * ChangePawActivity also calls. The screen stays open on a refused or failed request, so the
 * courier can correct the number and try again.
 */
package com.ixlalio.delivery_courier.mactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.api.HttpApi;
import com.ixlalio.delivery_courier.base.BaseActivity;
import com.ixlalio.delivery_courier.manager.UserManager;
import com.ixlalio.delivery_courier.utils.OkHttpUtils;
import com.ixlalio.delivery_courier.utils.PhoneMatches;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the account number: the new phone goes to the server, then to UserManager and prefs.
 */
public class ChangeActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        phoneEt = (EditText) findViewById(R.id.change_phone);
        findViewById(R.id.change_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final String phone = phoneEt.getText().toString().trim();
        // The phone is validated before any request, so a rejected number never reaches the
        // server.
        if (!PhoneMatches.isMobileNO(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(UserManager.getInstance().getCid()));
        map.put("ctel", phone);
        OkHttpUtils.post(HttpApi.changeTel, map, new OkHttpUtils.OnRequestCallBack() {
            @Override
            public void onSucceed(String json) {
                // Updating the prefs as well as UserManager matters because LoginActivity rebuilds
                // UserManager from the phone key on the next launch.
                if (showReply(ChangeActivity.this, json)) {
                    UserManager.getInstance().setCtel(phone);
                    // commit writes synchronously, so the new value is stored before the screen
                    // finishes.
                    getSharedPreferences("state", Context.MODE_PRIVATE).edit().putString("phone", phone).commit();
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(String erroMsg) {
                Toast.makeText(ChangeActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the reply's msg and tells whether its state is 1. Also used by the password screens.
     */
    static boolean showReply(Context context, String json) {
        // A reply of {"state":1,"msg":"ok"} shows ok and gives true; a missing state reads as 0
        // and gives false; a body that is not a JSON object gives false without any toast.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            return jsonObject.optInt("state") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected AppCompatActivity getCurActivity() {
        return this;
    }
}
