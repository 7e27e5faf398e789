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

import rx.b_2;

/**
 * Thin facade over one shared apiService. Every method passes its argument unchanged to the
 * apiService call it makes and returns that call's result.
 */
public class ChatApiService<T> {

    /**
     * Runs once, on the first withMode call, so apiService is built from the mode given to that
     * first call.
     */
    private ChatApiService() {
        apiService = ApiService.ServiceFactory.create(mode);
    }

    /**
     * Holder idiom: the instance is created only when ApiHolder is first touched. Class
     * initialisation makes that creation happen exactly once, even across threads.
     */
    private static  class ApiHolder {
        private static ChatApiService instance = new ChatApiService();
    }

    /**
     * Static, so every caller of this class shares one service and one mode.
     */
    private static ApiService apiService;
    private static String mode;

    /**
     * mode must be assigned before ApiHolder.instance is read, or the constructor would see the
     * previous value. Later calls only update the field and return the same instance. They do not
     * rebuild apiService, so a different mode passed after the first call does not change which
     * service handles requests.
     */
    public static ChatApiService withMode(String mode) {
        ChatApiService.mode = mode;
        return ApiHolder.instance;
    }

    /**
     * Swaps the shared apiService for one built with "normal" for every holder of the instance.
     * The mode field keeps its last value, and a later withMode call does not rebuild the service.
     */
    public static void resetMode() {
        apiService = ApiService.ServiceFactory.create("normal");
    }

    public b_2<CommonBooleanRespones> saveClassSettings(Map<String, Object> queryMap) {
        return apiService.addPunch(queryMap);
    }

    public b_2<CommonBooleanRespones> deleteClass(Map<String, Object> queryMap) {
        return apiService.addPunchResult(queryMap);
    }

    public b_2<SpecifiedDateResultsBean> getSpecifiedDateResults(Map<String, Object> map) {
        return apiService.getPunchDateResults(map);
    }

    public b_2<CommonRespones> getCommonResponse(Map<String, Object> map) {
        return apiService.readNotice(map);
    }

    public b_2<TopMsgBean> getTopMessage(Map<String, Object> map) {
        return apiService.getAdviseInfo(map);
    }

    public b_2<BaseResponse> getBaseResponse(Map<String, Object> map) {
        return apiService.deleteClientsMsg(map);
    }

    public b_2<BaseResponse> sendBaseRequest(Map<String, Object> map) {
        return apiService.deleteFile(map);
    }

    public b_2<CommonBooleanRespones> approveJoin(Map<String, Object> map) {
        return apiService.stopPunch(map);
    }

    public b_2<CommonBooleanRespones> rejectJoin(Map<String, Object> map) {
        return apiService.deletePunch(map);
    }

    public b_2<AddCommentSuccessBean> addComment(Map<String, Object> map) {
        return apiService.addPunchComment(map);
    }

    public b_2<CommonBooleanRespones> removeMember(Map<String, Object> map) {
        return apiService.deletePunchComment(map);
    }

    public b_2<CommonRespones> transferOwner(Map<String, Object> map) {
        return apiService.getApplyCount(map);
    }

    public b_2<RelatedFriendsBean> getRelatedFriends(Map<String, Object> map) {
        return apiService.getUserChildrenByParents(map);
    }

    public b_2<PersonInfoBean> getPersonInfo(Map<String, Object> map) {
        return apiService.getUserInfo(map);
    }

    public b_2<CommonBooleanRespones> checkPunch(Map<String, Object> map) {
        return apiService.modelClick(map);
    }

    public b_2<CommonBooleanRespones> confirmPunch(Map<String, Object> map) {
        return apiService.userModelClick(map);
    }

    public b_2<SignBean> getSign(Map<String, Object> params) {
        return apiService.getSingFirstData(params);
    }

    public b_2<RelatedFriendsBean> getGroupChildren(Map<String, Object> params) {
        return apiService.getGroupChildren(params);
    }

    public b_2<CommonStringRespones> getCommonString(Map<String, Object> params) {
        return apiService.getQrCodeParam(params);
    }

    public b_2<OrganizationInfoBean> getOrganizationInfoBean(Map<String, Object> params) {
        return apiService.getUserClass(params);
    }

    /**
     * Unlike the other methods, this one takes a typed bean instead of a query map.
     */
    public b_2<CommonBooleanRespones> sendAffair(SendAffairBean params) {
        return apiService.sendJsonMessage(params);
    }

    /**
     * Takes a single string instead of a map.
     */
    public b_2<ClassListBean> getClassList(String params) {
        return apiService.getClassGroupByUserId(params);
    }

    public b_2<OrganizationInfo> getOrganization(Map<String, Object> params) {
        return apiService.getGroupDetails(params);
    }

    public b_2<BaseResponse> queryBaseRecord(Map<String, Object> params) {
        return apiService.transferMaster(params);
    }

    public b_2<AdministratorInfoBean> getAdministrators(Map<String, Object> params) {
        return apiService.checkUserInfo(params);
    }

    public b_2<ClassFileBean> getClassFiles(Map<String, Object> params) {
        return apiService.getClassGroupFile(params);
    }

    public b_2<ClassMemberBean> getClassMembers(Map<String, Object> params) {
        return apiService.getGroupUserList(params);
    }

    public b_2<ClassScheduleBean> getClassSchedule(Map<String, Object> params) {
        return apiService.getClassCard(params);
    }

    public b_2<CommonBooleanRespones> updateSchedule(Map<String, Object> params) {
        return apiService.publishNotice(params);
    }

    public b_2<BaseResponse> deleteNotice(Map<String, Object> params) {
        return apiService.loadGroupUser(params);
    }

    public b_2<ReadNoticeBean> getReadNotice(Map<String, Object> params) {
        return apiService.getNoticeStatistics(params);
    }

    public b_2<NoticeItemBean> getNoticeItems(Map<String, Object> params) {
        return apiService.getNoticeList(params);
    }

    public b_2<NoticeDetailsItemBean> getNoticeDetails(Map<String, Object> params) {
        return apiService.getNoticeDetails(params);
    }

    public b_2<CommonBooleanRespones> setNoticeRead(Map<String, Object> params) {
        return apiService.deleteNotice(params);
    }

    public b_2<CommonBooleanRespones> submitNotice(Map<String, Object> params) {
        return apiService.deleteInteresting(params);
    }

    public b_2<NoticeItemBean> getNoticeItemsPage(Map<String, Object> params) {
        return apiService.getThingList(params);
    }

    public b_2<CommonBooleanRespones> cancelNotice(Map<String, Object> params) {
        return apiService.addInteresting(params);
    }

    public b_2<NoticeDetailsItemBean> getNoticeDetailsPage(Map<String, Object> params) {
        return apiService.getInterestingDetails(params);
    }

    public b_2<CommonStringRespones> getCommonStrings(Map<String, Object> params) {
        return apiService.praiseInteresting(params);
    }

    public b_2<LikedBean> getLikedInfo(Map<String, Object> params) {
        return apiService.getPraiseList(params);
    }

    public b_2<CommonBooleanRespones> checkLiked(Map<String, Object> params) {
        return apiService.publishPunch(params);
    }

    public b_2<PunchBean> getPunchInfo(Map<String, Object> params) {
        return apiService.getGroupPunchList(params);
    }

    public b_2<PunchResultBean> getPunchResult(Map<String, Object> params) {
        return apiService.getPunchUserList(params);
    }

    public b_2<PunchDetailsBean> getPunchDetails(Map<String, Object> params) {
        return apiService.getPunchDetails(params);
    }

    public b_2<PunchCalendarBean> getPunchCalendar(Map<String, Object> params) {
        return apiService.getPunchCalendar(params);
    }

    public b_2<PunchRankingBean> getPunchRanking(Map<String, Object> params) {
        return apiService.getPunchRanking(params);
    }

    public b_2<PunchData> getPunchData(Map<String, Object> params) {
        return apiService.getPunchResult(params);
    }
}
