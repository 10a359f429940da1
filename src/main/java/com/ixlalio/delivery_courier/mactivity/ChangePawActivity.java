/*
 * Checks the typed old password against UserManager's copy and the new one for emptiness, then
 * hands the new one to SetPawActivity.sendPassword with RESULT_OK, which posts it and closes this
 * screen on success.
 */
package com.ixlalio.delivery_courier.mactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.base.BaseActivity;
import com.ixlalio.delivery_courier.manager.UserManager;

/**
 * Changes the password; the old one must match the one UserManager holds.
 */
public class ChangePawActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldEt, newEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_paw);
        oldEt = (EditText) findViewById(R.id.changepaw_old);
        newEt = (EditText) findViewById(R.id.changepaw_new);
        findViewById(R.id.changepaw_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The new password is not trimmed, so spaces count as characters and a space-only password
        // passes the empty check.
        String paw = newEt.getText().toString();
        // The old-password check comes first, so a wrong old password is reported even when the
        // new field is empty.
        if (!oldEt.getText().toString().equals(UserManager.getInstance().getCpassword())) {
            Toast.makeText(this, "原密码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (paw.equals("")) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        SetPawActivity.sendPassword(this, paw, RESULT_OK);
    }

    @Override
    protected AppCompatActivity getCurActivity() {
        return this;
    }
}
