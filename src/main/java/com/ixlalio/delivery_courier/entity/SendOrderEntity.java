/*
 * Wraps a list of express entries. Each entry holds company, name, tracking number (enumo), a
 * phone and an image address. Entries compare equal and hash by enumo alone, so a HashSet or
 * List.contains treats two entries with the same enumo as the same entry, whatever their other
 * fields.
 */
package com.ixlalio.delivery_courier.entity;

import java.io.Serializable;
import java.util.List;

public class SendOrderEntity {

    /**
     * Null until setExpresslist is called; the getter returns it as is.
     */
    private List<ExpresslistBean> Expresslist;

    public List<ExpresslistBean> getExpresslist() {
        return Expresslist;
    }

    public void setExpresslist(List<ExpresslistBean> Expresslist) {
        this.Expresslist = Expresslist;
    }

    /**
     * Being Serializable lets an entry be put into an Intent or Bundle as an extra.
     */
    public static class ExpresslistBean implements Serializable {

        private String ecompany;
        private String ename;
        private String enumo;
        private String eatel;
        private String eimg;

        public String getEimg() {
            return eimg;
        }

        public void setEimg(String eimg) {
            this.eimg = eimg;
        }

        public String getEatel() {
            return eatel;
        }

        public void setEatel(String eatel) {
            this.eatel = eatel;
        }

        public String getEcompany() {
            return ecompany;
        }

        public void setEcompany(String ecompany) {
            this.ecompany = ecompany;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public String getEnumo() {
            return enumo;
        }

        public void setEnumo(String enumo) {
            this.enumo = enumo;
        }

        @Override
        public boolean equals(Object o) {
            // Expects o to be another ExpresslistBean and this entry's enumo to be non-null. Other
            // fields play no part, matching hashCode.
            ExpresslistBean s = (ExpresslistBean) o;
            return this.getEnumo().equals(s.getEnumo());
        }

        /**
         * Hashes enumo, so equal enumo gives equal hash; enumo must not be null.
         */
        @Override
        public int hashCode() {
            return this.getEnumo().hashCode();
        }
    }
}
