package com.ixlalio.delivery_courier.api;

public class HttpApi {
    /**
     * Every endpoint below is WJH plus a path, so this ends in a slash and the paths start without
     * one.
     */
    public static final String WJH = "http://203.0.113.10/";

    /**查单
     * 快递公司/Inquirykd/AdminInquirykdgs.do
     */
    public static String searchOrder = WJH + "51express/Inquirykd/AdminInquirykdgs.do";


    /**添加快递单号
     * 快递公司/Express/addExpress.do
     * */
    public static String addExpress = WJH + "51express/Express/addExpress.do";


    /**未妥投，已妥投，已发货数据列表查询
     * 快递公司/Express/findExpress.do
     */
    public static String findExpress = WJH + "51express/Express/findExpress.do";


    /**快递公司/Merchant/MerchantfindById.do
     * 按照id查找商家信息
     * */
    public static String findMerchantById = WJH + "51express/Merchant/MerchantfindById.do";


    /**升级软件更新
     * 快递公司/updateVersions/update.do
     */
    public static String updateUrl = WJH + "51express/updateVersions/update.do?flag=2";

}
