/*
 * Maps a reply holding a list of parcels, each with e-prefixed parcel keys, m-prefixed merchant
 * keys and a time split into Date-style parts. Every class here offers getters only, so values
 * come in solely by mapping JSON keys onto the field names, and those names must match the keys
 * letter for letter, capitals included.
 */
package com.ixlalio.delivery_courier.entity;

import java.util.List;

public class WaitTakeEntity {

    /**
     * The capitalised name is the JSON key, as in SendOrderEntity.
     */
    private List<ExpresslistBean> Expresslist;

    public List<ExpresslistBean> getExpresslist() {
        return Expresslist;
    }

    /**
     * Its ename, enumo, eatel and eimg keys are the ones AddDeliveryActivity fills on
     * SendOrderEntity's bean from a chosen shipper and a typed phone.
     */
    public static class ExpresslistBean {

        private String ename;
        private String enumo;
        private String eatel;
        private String eimg;
        private String mname;
        private String mtel;
        private String maddress;
        private EstrtimeBean estrtime;

        public String getEname() {
            return ename;
        }

        public String getEnumo() {
            return enumo;
        }

        public String getEatel() {
            return eatel;
        }

        public String getEimg() {
            return eimg;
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

        public EstrtimeBean getEstrtime() {
            return estrtime;
        }

        /**
         * The time in java.util.Date's bean form: year counted from 1900, month from 0.
         */
        public static class EstrtimeBean {

            /**
             * Add 1900 to year for the calendar year, and add 1 to month, so month 0 prints as 1
             * and month 11 as 12.
             */
            private int year;
            private int month;
            private int date;
            private int hours;
            private int minutes;
            private int seconds;

            public int getYear() {
                return year;
            }

            public int getMonth() {
                return month;
            }

            public int getDate() {
                return date;
            }

            public int getHours() {
                return hours;
            }

            public int getMinutes() {
                return minutes;
            }

            public int getSeconds() {
                return seconds;
            }
        }
    }
}
