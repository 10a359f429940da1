/*
 * Keeps one process-wide holder for the logged-in courier: a login flag plus a courier record.
 * Setters create the record on demand, and getters read it. getInstance builds the single instance
 * lazily. saveuserData or a setter must run before getCid, getCtel or getCpassword, which read the
 * record without a null check.
 */
package com.ixlalio.delivery_courier.manager;

import android.util.Log;

import com.ixlalio.delivery_courier.entity.LoginPawEntity;

public class UserManager {
    private boolean isLogin =false;
    private static UserManager userManager ;
    private LoginPawEntity.CourierBean bean;
    public static UserManager getInstance(){
        if (userManager==null){
            userManager = new UserManager();

        }
        return userManager;
    }

    /**
     * Drops the courier record but leaves isLogin unchanged, so the plain getters throw
     * NullPointerException until a setter or saveuserData runs again.
     */
    public void realease(){
        if (null!=bean){
            bean=null;
        }

    }


    public boolean isLogin(){

        return isLogin;
    }

    public void setLogin(boolean login1){
        isLogin = login1;
    }


    /**
     * Keeps the passed object itself, so later setters also change the caller's object; a null
     * argument fails at the first log call.
     */
    public void saveuserData(LoginPawEntity.CourierBean bean1){
        bean = bean1;
        Log.e("tag","saveuserData++++ "+bean.getCid());
        Log.e("tag","saveuserData++++ "+bean.getCtel());
    }
   public LoginPawEntity.CourierBean getLoginInstance(){
        if (bean ==null){
            bean = new LoginPawEntity.CourierBean();
        }
            return bean;

    }

   public void setCid(int i){
       if (bean ==null){
           bean = new LoginPawEntity.CourierBean();
       }
       bean.setCid(i);
   }
   public void setCtel(String phone){
       if (bean ==null){
           bean = new LoginPawEntity.CourierBean();
       }
       bean.setCtel(phone);
   }

    public void setCpassword(String password){
        if (bean ==null){
            bean = new LoginPawEntity.CourierBean();
        }
        bean.setCpassword(password);
    }
    public void setCalias(String calias){
        if (bean ==null){
            bean = new LoginPawEntity.CourierBean();
        }
        bean.setCalias(calias);
    }

   public int getCid(){
       return bean.getCid();
   }
    public String getCtel(){
        return bean.getCtel();
    }
    public String getCpassword(){
        return bean.getCpassword();
    }
}
