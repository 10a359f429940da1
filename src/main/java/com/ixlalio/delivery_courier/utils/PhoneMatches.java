/*
 * Checks a mobile number: eleven digits, a 1 then one of 4, 3, 5, 7 or 8. Empty or null input
 * fails.
 */
package com.ixlalio.delivery_courier.utils;

import android.text.TextUtils;

public class PhoneMatches {
    public static boolean isMobileNO(String mobiles){
        String telRegex = "[1][43578]\\d{9}";//"[1]"代表第1位为数字1，"[43578]"代表第二位可以为43578中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }
}
