package com.ixlalio.delivery_courier.api;

public class HttpApi {
    /**
     * Every endpoint below is WJH plus a path, so this ends in a slash and the paths start without
     * one. The system property "courier.server" points it at another server.
     */
    public static final String WJH = System.getProperty("courier.server", "http://203.0.113.10/");

    /**登录
     * 快递公司/Courier/login.do
     */
    public static String login = WJH + "51express/Courier/login.do";


    /**更换账号
     * 快递公司/Courier/changeTel.do
     */
    public static String changeTel = WJH + "51express/Courier/changeTel.do";


    /**设置密码，修改密码
     * 快递公司/Courier/changePassword.do
     */
    public static String changePassword = WJH + "51express/Courier/changePassword.do";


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
