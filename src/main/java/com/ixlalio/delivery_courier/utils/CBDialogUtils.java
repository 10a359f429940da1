/*
 * Keeps the open dialog in a static field: showing a new one first dismisses and drops the old,
 * and dismissing only clears the field when none is showing.
 */
package com.ixlalio.delivery_courier.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Shows one dialog at a time around a caller's view.
 */
public class CBDialogUtils {
    private static Dialog dialog;

    public static void showCustomCBDialog(Context context, View view) {
        dismissLoadingCBDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void dismissLoadingCBDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }
}
