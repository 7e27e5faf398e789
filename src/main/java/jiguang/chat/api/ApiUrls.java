/*
 * Holds relative endpoint paths for the chat server and helpers that turn such a path into a full
 * URL using the base from BaseUrls.
 */
package jiguang.chat.api;

import jiguang.chat.pickerimage.utils.ImageUtils;

public class ApiUrls {

    public static String personCardInfoUrl="phone/personCardInfo";
    public static String usersListByUserIdUrl="phone/getUsersListByUserId";
    public static String personZoneByUserIdUrl="phone/findPersonZoneByUserId";
    public static String delShowUrl="phone/mchat/delShow";
    public static String myFriendChatLogListUrl="phone/mchat/getMyFriendChatLogListV2";
    public static String activeRegisterOtherAccountUrl="phone/activeRegisterOtherAccount";
    public static String clearByMsgIdUrl="phone/mchat/clearByMsgId";
    public static String destroyMsgUrl="phone/mchat/destoryMsg";
    public static String removeMsgByIdUrl="phone/mchat/removeMsgById";
    public static String setReadedUrl="phone/mchat/setReaded";
    public static String insertClassGroupUrl="phone/imclassgroup/insert";
    public static String loadClassInfoListUrl="phone/imclasscroupnotice/loadClassInfoList?";
    /**
     * This captures the base once, when the class initializes; resolveUrl and prependBaseUrl read
     * it again on every call.
     */
    public static String baseUrl= BaseUrls.getApiBaseUrl();


    /**
     * 相对路径前拼接 BaseUrls.getApiBaseUrl()，为空或以 http 开头时原样返回
     */
    public static String resolveUrl(String urlString){
        final String baseUrl = BaseUrls.getApiBaseUrl();
        if (!ImageUtils.isEmpty(urlString) && !urlString.startsWith("http")) {
            // Joins base and path with exactly one slash. For example, "phone/x" and "/phone/x" both
            // become base + "/phone/x" when the base has no trailing slash.
            urlString = urlString.startsWith("/")? urlString.substring(1):urlString;
            return baseUrl.endsWith("/")? baseUrl + urlString : baseUrl + "/" + urlString;
        } else {
            return urlString;
        }
    }

    public static String prependBaseUrl(String urlString){

        // Plain concatenation with no slash added or removed: a base ending in "/" plus "phone/x"
        // gives one slash, plus "/phone/x" gives two.
        return BaseUrls.getApiBaseUrl() + urlString;
    }


}
