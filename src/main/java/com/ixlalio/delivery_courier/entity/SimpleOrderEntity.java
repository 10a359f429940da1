/*
 * Maps the tracking-number search reply that AddDeliveryActivity parses with Gson, where the
 * kdgsBean object carries the number back with the candidate shippers. That screen calls isEmpty
 * on the list, so each reply it reads must hold a Shippers array, even an empty one.
 */
package com.ixlalio.delivery_courier.entity;

import java.util.List;

public class SimpleOrderEntity {

    private KdgsBeanBean kdgsBean;

    public KdgsBeanBean getKdgsBean() {
        return kdgsBean;
    }

    public static class KdgsBeanBean {

        /**
         * The capitalised names are the JSON keys.
         */
        private String LogisticCode;
        private List<ShippersBean> Shippers;

        public String getLogisticCode() {
            return LogisticCode;
        }

        public List<ShippersBean> getShippers() {
            return Shippers;
        }

        /**
         * sure() copies ShipperCode to ecompany, ShipperName to ename and ImgUrl to eimg.
         */
        public static class ShippersBean {

            private String ShipperCode;
            private String ShipperName;
            private String ImgUrl;

            public String getShipperCode() {
                return ShipperCode;
            }

            public String getShipperName() {
                return ShipperName;
            }

            public String getImgUrl() {
                return ImgUrl;
            }
        }
    }
}
