/*
 * Gives the app one access point to the remote API by forwarding each call to one of two
 * ApiService instances built by ApiService.ServiceFactory. The services live in static fields, so
 * every ApiClient object uses the same pair; the private constructors fill them, and
 * SingletonHolder runs both constructors together the first time getInstance or
 * getInstanceWithFlag touches it. initServices rebuilds both services and resets ChatApiService's
 * mode, replacing them for all existing clients at once. Each request method passes its parameter
 * map unchanged and returns the service's Observable as is.
 */
package com.velnorel.lemon.init;

import java.util.Map;

import jiguang.chat.api2.ApiService;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.entity.AffiarListBean;
import jiguang.chat.entity.ApplicationBean;
import jiguang.chat.entity.BasicInfoBean;
import jiguang.chat.entity.CheckInfoBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.entity.DomainBean;
import jiguang.chat.entity.OrgAndDeptBean;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.entity.UserLoginBean;

import rx.Observable;

public class ApiClient<T> {
    /**
     * Built with the "get_base_url" key; only getDomain uses it.
     */
    private static ApiService baseUrlService;// 基础路径请求数据处理
    /**
     * Built with the "normal" key and used by every request method except getDomain.
     */
    private static ApiService normalService;// 正常请求数据处理
    /**
     * 普通服务配置URL地址
     */
    private ApiClient() {
        // Assigns the shared static field, so building any instance also changes what every other
        // instance calls.
        normalService = ApiService.ServiceFactory.create("normal");

    }

    /**
     * 基础路径服务URL
     *
     */
    private ApiClient(boolean flag) {
        baseUrlService = ApiService.ServiceFactory.create("get_base_url");
    }

    /**
     * key is ignored: every call returns the same holder instance. Reading
     * SingletonHolder.instance initializes the holder class, which runs both of its initializers,
     * so baseUrlService is created too.
     */
    public static ApiClient getInstance(String key) {
        return SingletonHolder.instance;
    }



    /**
     * Both arguments are ignored; returns baseUrlInstance, which calls the same static services as
     * the object from getInstance.
     */
    public static ApiClient getInstanceWithFlag( String key, boolean flag) {
        return SingletonHolder.baseUrlInstance;
    }



    /**
     * Rebuilds both services from the factory and resets ChatApiService's mode; because the fields
     * are static, every ApiClient already handed out uses the new services from its next call.
     */
    public static void initServices() {
        normalService = ApiService.ServiceFactory.create("normal");
        baseUrlService = ApiService.ServiceFactory.create("get_base_url");
        ChatApiService.resetMode();
    }

    public Observable<CommonBooleanRespones> loginOut(Map<String, Object> params){
        return normalService.loginOut(params);
    }

    /**
     * Forwards to the service method named sing; getCheckInfo, getApplications, getUserLogin and
     * getOrganizationInfo likewise map to service methods with other names.
     */
    public Observable<CommonBooleanRespones> signIn(Map<String, Object> params){
        return normalService.sing(params);
    }

    public Observable<CheckInfoBean> getCheckInfo(Map<String, Object> params){
        return normalService.getSingUserList(params);
    }

    public Observable<OrgAndDeptBean> getOrgDeptList(Map<String, Object> params){
        return normalService.getOrgDeptList(params);
    }

    public Observable<OrgAndDeptBean> getOrgUserList(Map<String, Object> params){
        return normalService.getOrgUserList(params);
    }

    public Observable<OrgAndDeptBean> searchSignUserByName(Map<String, Object> params){
        return normalService.searchSignUserByName(params);
    }

    public Observable<CommonStringRespones> getDevices(Map<String, Object> params){
        return normalService.getDevices(params);
    }

    public Observable<BasicInfoBean> modifyPersonHeader(Map<String, Object> params){
        return normalService.modifyPersonHeader(params);
    }

    public Observable<ApplicationBean> getApplications(Map<String, Object> params){
        return normalService.getUserClients(params);
    }

    public Observable<AffiarListBean> getMessageList(Map<String, Object> params){
        return normalService.getMessageList(params);
    }

    public Observable<CommonRespones> updateMultipleMessageStatus(Map<String, Object> params){
        return normalService.updateMultipleMessageStatus(params);
    }

    public Observable<CommonRespones> getUnreadCount(Map<String, Object> params){
        return normalService.getUnreadCount(params);
    }

    public Observable<CommonRespones> doFriendApply(Map<String, Object> params){
        return normalService.doFriendApply(params);
    }

    public Observable<CommonRespones> deleteFriend(Map<String, Object> params){
        return normalService.deleteFriend(params);
    }

    public Observable<CommonRespones> applyFriend(Map<String, Object> params){
        return normalService.applyFriend(params);
    }

    public Observable<RelatedFriendsBean> getApplyList(Map<String, Object> params){
        return normalService.getApplyList(params);
    }

    public Observable<RelatedFriendsBean> findMyFriends(Map<String, Object> params){
        return normalService.findMyFriends(params);
    }

    public Observable<RelatedFriendsBean> searchContacts(Map<String, Object> params){
        return normalService.searchContacts(params);
    }

    public Observable<CommonBooleanRespones> deleteStudent(Map<String, Object> params){
        return normalService.deleteStudent(params);
    }

    public Observable<CommonBooleanRespones> addStudent(Map<String, Object> params){
        return normalService.addStudent(params);
    }

    public Observable<CommonBooleanRespones> sendCode(Map<String, Object> params){
        return normalService.sendCode(params);
    }

    public Observable<CommonBooleanRespones> retrievePassword(Map<String, Object> params){
        return normalService.retrievePassword(params);
    }

    public Observable<CommonStringRespones> updatePassword(Map<String, Object> params){
        return normalService.updatePassword(params);
    }

    public Observable<UserLoginBean> getUserLogin(Map<String, Object> params){
        return normalService.loginByUserName(params);
    }

    /**
     * The only call routed through baseUrlService, returning the result of getZones as a
     * DomainBean.
     */
    public Observable<DomainBean> getDomain(Map<String, Object> params){
        return baseUrlService.getZones(params);
    }

    public Observable<CommonBooleanRespones> testPhoneCode(Map<String, Object> params){
        return normalService.testPhoneCode(params);
    }

    public Observable<PersonInfoBean> getUsernameByPasswordInfo(Map<String, Object> params){
        return normalService.getUsernameByPasswordInfo(params);
    }

    public Observable<UserLoginBean> registerOrgan(Map<String, Object> params){
        return normalService.registerOrgan(params);
    }

    public Observable<UserLoginBean> loginByPhone(Map<String, Object> params){
        return normalService.loginByPhone(params);
    }

    public Observable<CommonRespones> updateStatusByReceiveId(Map<String, Object> params){
        return normalService.updateStatusByReceiveId(params);
    }

    public Observable<UserLoginBean> switchType(Map<String, Object> params){
        return normalService.switchType(params);
    }

    public Observable<CommonStringRespones> getUserToken(Map<String, Object> params){
        return normalService.getUserToken(params);
    }

    public Observable<OrganizationInfoBean> getOrganizationInfo(Map<String, Object> params){
        return normalService.getClassByUserId(params);
    }




    /**
     * Holder idiom: the JVM initializes this class once, on first access, creating instance and
     * then baseUrlInstance, so normalService is assigned before baseUrlService.
     */
    private static class SingletonHolder {
        private static ApiClient instance = new ApiClient<>();
        private static ApiClient baseUrlInstance = new ApiClient<>(true);
    }

}
