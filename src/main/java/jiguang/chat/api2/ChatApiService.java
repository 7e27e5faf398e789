/*
 * Routes chat-feature server calls through one shared service object built by
 * ApiService.ServiceFactory. Callers get the singleton through withMode, whose first call stores
 * the mode and then triggers the holder's lazy initialisation, so the constructor builds
 * apiService for that mode. Every request method forwards its argument unchanged to one ApiService
 * method and returns that method's Observable without subscribing to it or checking the response.
 * Because apiService and mode are static, resetMode swaps the service for every caller at once.
 */
package jiguang.chat.api2;

import java.util.Map;

import jiguang.chat.entity.AdministratorInfoBean;
import jiguang.chat.entity.ClassFileBean;
import jiguang.chat.entity.ClassListBean;
import jiguang.chat.entity.ClassMemberBean;
import jiguang.chat.entity.ClassScheduleBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.entity.LikedBean;
import jiguang.chat.entity.NoticeDetailsItemBean;
import jiguang.chat.entity.NoticeItemBean;
import jiguang.chat.entity.OrganizationInfo;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.entity.PunchCalendarBean;
import jiguang.chat.entity.PunchData;
import jiguang.chat.entity.PunchDetailsBean;
import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.entity.PunchResultBean;
import jiguang.chat.entity.ReadNoticeBean;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.entity.SendAffairBean;
import jiguang.chat.entity.SignBean;
import jiguang.chat.entity.SpecifiedDateResultsBean;
import jiguang.chat.entity.TopMsgBean;
import jiguang.chat.model.AddCommentSuccessBean;
import jiguang.chat.model.BaseResponse;

import rx.Observable;

public class ChatApiService<T> {

    /**
     * Runs once, during ApiHolder initialisation, and reads whatever mode the first withMode call
     * stored just before.
     */
    private ChatApiService() {
        apiService = ApiService.ServiceFactory.create(mode);
    }

    /**
     * Holder idiom: the JVM initialises this class on first access to instance, which happens only
     * inside withMode, so the singleton is created lazily and exactly once, with
     * class-initialisation locking covering concurrent first calls.
     */
    private static  class ApiHolder {
        private static ChatApiService instance = new ChatApiService();
    }

    /**
     * Static and shared by all callers; replaced only by the constructor and by resetMode.
     */
    private static ApiService apiService;
    /**
     * Read only by the constructor, so a value stored here after the singleton exists does not
     * change apiService.
     */
    private static String mode;

    /**
     * Stores mode and returns the singleton. Only the first call's mode shapes apiService:
     * withMode("a") then withMode("b") both return the same instance, still backed by the service
     * built for "a".
     */
    public static ChatApiService withMode(String mode) {
        ChatApiService.mode = mode;
        return ApiHolder.instance;
    }

    /**
     * Rebuilds the shared service with the "normal" mode whatever mode was stored; the mode field
     * and the singleton stay as they are, and every later request through any reference uses the
     * new service.
     */
    public static void resetMode() {
        apiService = ApiService.ServiceFactory.create("normal");
    }

    public Observable<CommonBooleanRespones> addPunch(Map<String, Object> queryMap) {
        return apiService.addPunch(queryMap);
    }

    public Observable<CommonBooleanRespones> addPunchResult(Map<String, Object> queryMap) {
        return apiService.addPunchResult(queryMap);
    }

    /**
     * Forwards to getPunchDateResults; the public name differs from the ApiService method it
     * calls.
     */
    public Observable<SpecifiedDateResultsBean> getSpecifiedDateResults(Map<String, Object> map) {
        return apiService.getPunchDateResults(map);
    }

    public Observable<CommonRespones> readNotice(Map<String, Object> map) {
        return apiService.readNotice(map);
    }

    /**
     * Backed by getAdviseInfo, not a same-named ApiService method.
     */
    public Observable<TopMsgBean> getTopMessage(Map<String, Object> map) {
        return apiService.getAdviseInfo(map);
    }

    public Observable<BaseResponse> deleteClientsMsg(Map<String, Object> map) {
        return apiService.deleteClientsMsg(map);
    }

    public Observable<BaseResponse> deleteFile(Map<String, Object> map) {
        return apiService.deleteFile(map);
    }

    public Observable<CommonBooleanRespones> stopPunch(Map<String, Object> map) {
        return apiService.stopPunch(map);
    }

    public Observable<CommonBooleanRespones> deletePunch(Map<String, Object> map) {
        return apiService.deletePunch(map);
    }

    /**
     * Comments are added through addPunchComment.
     */
    public Observable<AddCommentSuccessBean> addComment(Map<String, Object> map) {
        return apiService.addPunchComment(map);
    }

    public Observable<CommonBooleanRespones> deletePunchComment(Map<String, Object> map) {
        return apiService.deletePunchComment(map);
    }

    public Observable<CommonRespones> getApplyCount(Map<String, Object> map) {
        return apiService.getApplyCount(map);
    }

    public Observable<RelatedFriendsBean> getUserChildrenByParents(Map<String, Object> map) {
        return apiService.getUserChildrenByParents(map);
    }

    /**
     * Person info is read through getUserInfo.
     */
    public Observable<PersonInfoBean> getPersonInfo(Map<String, Object> map) {
        return apiService.getUserInfo(map);
    }

    public Observable<CommonBooleanRespones> modelClick(Map<String, Object> map) {
        return apiService.modelClick(map);
    }

    public Observable<CommonBooleanRespones> userModelClick(Map<String, Object> map) {
        return apiService.userModelClick(map);
    }

    /**
     * Delegates to getSingFirstData with the params map unchanged.
     */
    public Observable<SignBean> getSign(Map<String, Object> params) {
        return apiService.getSingFirstData(params);
    }

    public Observable<RelatedFriendsBean> getGroupChildren(Map<String, Object> params) {
        return apiService.getGroupChildren(params);
    }

    public Observable<CommonStringRespones> getQrCodeParam(Map<String, Object> params) {
        return apiService.getQrCodeParam(params);
    }

    public Observable<OrganizationInfoBean> getUserClass(Map<String, Object> params) {
        return apiService.getUserClass(params);
    }

    /**
     * Unlike the map-based methods, takes a SendAffairBean and passes it to sendJsonMessage.
     */
    public Observable<CommonBooleanRespones> sendAffair(SendAffairBean params) {
        return apiService.sendJsonMessage(params);
    }

    /**
     * Takes a single String rather than a map and hands it to getClassGroupByUserId as is.
     */
    public Observable<ClassListBean> getClassList(String params) {
        return apiService.getClassGroupByUserId(params);
    }

    public Observable<OrganizationInfo> getOrganization(Map<String, Object> params) {
        return apiService.getGroupDetails(params);
    }

    public Observable<BaseResponse> transferMaster(Map<String, Object> params) {
        return apiService.transferMaster(params);
    }

    /**
     * Administrator data comes from checkUserInfo; the map is passed through unchanged.
     */
    public Observable<AdministratorInfoBean> getAdministrators(Map<String, Object> params) {
        return apiService.checkUserInfo(params);
    }

    public Observable<ClassFileBean> getClassFiles(Map<String, Object> params) {
        return apiService.getClassGroupFile(params);
    }

    public Observable<ClassMemberBean> getClassMembers(Map<String, Object> params) {
        return apiService.getGroupUserList(params);
    }

    public Observable<ClassScheduleBean> getClassSchedule(Map<String, Object> params) {
        return apiService.getClassCard(params);
    }

    public Observable<CommonBooleanRespones> publishNotice(Map<String, Object> params) {
        return apiService.publishNotice(params);
    }

    public Observable<BaseResponse> loadGroupUser(Map<String, Object> params) {
        return apiService.loadGroupUser(params);
    }

    public Observable<ReadNoticeBean> getReadNotice(Map<String, Object> params) {
        return apiService.getNoticeStatistics(params);
    }

    public Observable<NoticeItemBean> getNoticeItems(Map<String, Object> params) {
        return apiService.getNoticeList(params);
    }

    public Observable<NoticeDetailsItemBean> getNoticeDetails(Map<String, Object> params) {
        return apiService.getNoticeDetails(params);
    }

    public Observable<CommonBooleanRespones> deleteNotice(Map<String, Object> params) {
        return apiService.deleteNotice(params);
    }

    public Observable<CommonBooleanRespones> deleteInteresting(Map<String, Object> params) {
        return apiService.deleteInteresting(params);
    }

    public Observable<NoticeItemBean> getThingList(Map<String, Object> params) {
        return apiService.getThingList(params);
    }

    public Observable<CommonBooleanRespones> addInteresting(Map<String, Object> params) {
        return apiService.addInteresting(params);
    }

    public Observable<NoticeDetailsItemBean> getInterestingDetails(Map<String, Object> params) {
        return apiService.getInterestingDetails(params);
    }

    public Observable<CommonStringRespones> praiseInteresting(Map<String, Object> params) {
        return apiService.praiseInteresting(params);
    }

    /**
     * Liked information is fetched with getPraiseList.
     */
    public Observable<LikedBean> getLikedInfo(Map<String, Object> params) {
        return apiService.getPraiseList(params);
    }

    public Observable<CommonBooleanRespones> publishPunch(Map<String, Object> params) {
        return apiService.publishPunch(params);
    }

    public Observable<PunchBean> getPunchInfo(Map<String, Object> params) {
        // Punch info comes from getGroupPunchList as a PunchBean.
        return apiService.getGroupPunchList(params);
    }

    public Observable<PunchResultBean> getPunchUserList(Map<String, Object> params) {
        return apiService.getPunchUserList(params);
    }

    public Observable<PunchDetailsBean> getPunchDetails(Map<String, Object> params) {
        return apiService.getPunchDetails(params);
    }

    public Observable<PunchCalendarBean> getPunchCalendar(Map<String, Object> params) {
        return apiService.getPunchCalendar(params);
    }

    public Observable<PunchRankingBean> getPunchRanking(Map<String, Object> params) {
        return apiService.getPunchRanking(params);
    }

    /**
     * Punch results come back as PunchData from getPunchResult, with no response checking here.
     */
    public Observable<PunchData> getPunchResult(Map<String, Object> params) {
        return apiService.getPunchResult(params);
    }
}
