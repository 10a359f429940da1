/*
 * Uses two preference files: state holds phone, aid, apassword and statenum, and isFirst holds the
 * isLogin flag. At creation a set flag rebuilds UserManager from state and forwards to
 * MainActivity without showing the form; otherwise a tap posts ctel and cpassword, and a good
 * reply writes both files and UserManager before forwarding.
 */
package com.ixlalio.delivery_courier.mactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.api.HttpApi;
import com.ixlalio.delivery_courier.base.BaseActivity;
import com.ixlalio.delivery_courier.entity.LoginPawEntity;
import com.ixlalio.delivery_courier.manager.UserManager;
import com.ixlalio.delivery_courier.utils.OkHttpUtils;
import com.ixlalio.delivery_courier.utils.PhoneMatches;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher. A courier logged in before goes straight on to MainActivity; otherwise phone and
 * password are checked by the server.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEt, pawEt;
    private SharedPreferences mShared, mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShared = getSharedPreferences("state", Context.MODE_PRIVATE);
        mState = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
        // Returning before setContentView means the form views are never created on this path, and
        // phoneEt and pawEt stay null.
        if (mState.getBoolean("isLogin", false)) {
            // aid holds the cid saved at a previous good login.
            UserManager.getInstance().setCid(mShared.getInt("aid", 0));
            UserManager.getInstance().setCtel(mShared.getString("phone", ""));
            UserManager.getInstance().setCpassword(mShared.getString("apassword", ""));
            UserManager.getInstance().setLogin(true);
            toMain();
            return;
        }
        setContentView(R.layout.activity_login);
        phoneEt = (EditText) findViewById(R.id.login_phone);
        pawEt = (EditText) findViewById(R.id.login_paw);
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final String phone = phoneEt.getText().toString().trim();
        // Only the phone is trimmed and checked locally; the password goes to the server as typed,
        // even when empty.
        final String paw = pawEt.getText().toString();
        if (!PhoneMatches.isMobileNO(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ctel", phone);
        map.put("cpassword", paw);
        OkHttpUtils.post(HttpApi.login, map, new OkHttpUtils.OnRequestCallBack() {
            @Override
            public void onSucceed(String json) {
                // A reply whose state is not 1, or that has no courier, only toasts its msg and
                // leaves the form open for another try.
                LoginPawEntity entity = new Gson().fromJson(json, LoginPawEntity.class);
                if (entity.getState() != 1 || entity.getCourier() == null) {
                    Toast.makeText(LoginActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginPawEntity.CourierBean courier = entity.getCourier();
                // The typed password is stored rather than the reply's cpassword, and statenum is
                // set to 2, the same value SetPawActivity writes.
                mShared.edit().putString("phone", courier.getCtel()).putInt("aid", courier.getCid())
                        .putString("apassword", paw).putInt("statenum", 2).commit();
                // The isLogin flag is written after the state file, so a set flag on the next
                // launch finds the courier data it restores.
                mState.edit().putBoolean("isLogin", true).commit();
                UserManager.getInstance().saveuserData(courier);
                UserManager.getInstance().setLogin(true);
                toMain();
            }

            @Override
            public void onFailure(String erroMsg) {
                Toast.makeText(LoginActivity.this, erroMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * finish removes the login screen so going back from MainActivity does not return to it.
     */
    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected AppCompatActivity getCurActivity() {
        return this;
    }
}
