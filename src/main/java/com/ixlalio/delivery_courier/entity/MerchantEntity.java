/*
 * Wraps one merchant record under a merchant key and exposes mid, mname, mtel and maddress through
 * getters only; with no setters or constructor, values are filled only by mapping JSON keys onto
 * these field names.
 */
package com.ixlalio.delivery_courier.entity;

public class MerchantEntity {

    private MerchantBean merchant;

    public MerchantBean getMerchant() {
        return merchant;
    }

    public static class MerchantBean {

        private int mid;
        private String mname;
        private String mtel;
        private String maddress;

        public int getMid() {
            return mid;
        }

        public String getMname() {
            return mname;
        }

        public String getMtel() {
            return mtel;
        }

        public String getMaddress() {
            return maddress;
        }
    }
}
