/*
 * Holds the login reply that LoginActivity maps with Gson: a state code, a message and the courier
 * record. The outer class has getters only, so its values arrive through Gson's field-name
 * mapping; LoginActivity accepts a login only when state is 1 and courier is present.
 */
package com.ixlalio.delivery_courier.entity;

public class LoginPawEntity {

    private int state;
    private String msg;
    private CourierBean courier;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public CourierBean getCourier() {
        return courier;
    }

    /**
     * Passed whole to UserManager.saveuserData after a good login.
     */
    public static class CourierBean {

        private int cid;
        private String ctel;
        private String cpassword;
        private String calias;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getCtel() {
            return ctel;
        }

        public void setCtel(String ctel) {
            this.ctel = ctel;
        }

        public String getCpassword() {
            return cpassword;
        }

        public void setCpassword(String cpassword) {
            this.cpassword = cpassword;
        }

        public String getCalias() {
            return calias;
        }

        public void setCalias(String calias) {
            this.calias = calias;
        }
    }
}
