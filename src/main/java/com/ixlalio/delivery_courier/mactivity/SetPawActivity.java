/*
 * Posts a password for the courier held by UserManager to the changePassword endpoint; a first
 * password comes from the single field here, while ChangePawActivity reaches the same sendPassword
 * after its own checks. Only a reply whose state is 1 updates UserManager and the state prefs and
 * closes the calling screen with the code it passed.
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

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a first password; result code 200 tells MineFragment to show the "password set" mark.
 */
public class SetPawActivity extends BaseActivity implements View.OnClickListener {
    private EditText pawEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_paw);
        pawEt = (EditText) findViewById(R.id.setpaw_paw);
        findViewById(R.id.setpaw_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Not trimmed; only a fully empty field is refused before sending.
        String paw = pawEt.getText().toString();
        if (paw.equals("")) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        sendPassword(this, paw, 200);
    }

    /**
     * Once the server takes the password, UserManager and prefs hold it too, and the screen closes
     * with that result code. ChangePawActivity sends its new password the same way.
     */
    static void sendPassword(final BaseActivity activity, final String paw, final int resultCode) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(UserManager.getInstance().getCid()));
        map.put("cpassword", paw);
        OkHttpUtils.post(HttpApi.changePassword, map, new OkHttpUtils.OnRequestCallBack() {
            @Override
            public void onSucceed(String json) {
                if (ChangeActivity.showReply(activity, json)) {
                    UserManager.getInstance().setCpassword(paw);
                    // apassword and statenum 2 match what LoginActivity stores at login, so a
                    // later launch restores this password into UserManager.
                    activity.getSharedPreferences("state", Context.MODE_PRIVATE).edit()
                            .putString("apassword", paw).putInt("statenum", 2).commit();
                    // setResult goes before finish so the code reaches the opener with the closing
                    // screen.
                    activity.setResult(resultCode);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(String erroMsg) {
                // On a network or server error the screen stays open and nothing local changes.
                Toast.makeText(activity, erroMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected AppCompatActivity getCurActivity() {
        return this;
    }
}
