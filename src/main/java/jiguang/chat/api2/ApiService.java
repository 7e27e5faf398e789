/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose methods return RxJava 1
 * Observables, with a nested factory that builds the implementation. A caller passes a server type
 * to ServiceFactory.create, which asks ServerUrls for a base URL, falls back to a fixed host when
 * that is empty, and binds an OkHttp client that stamps headers on each request. The one piece of
 * shared state is the session id in UserManager, which is read again for every request. Most
 * endpoints send their map as URL query parameters. The @FormUrlEncoded ones send form fields
 * instead, and sendJsonMessage sends a Gson-serialised body.
 */
package jiguang.chat.api2;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jiguang.chat.entity.AdministratorInfoBean;
import jiguang.chat.entity.AffiarListBean;
import jiguang.chat.entity.ApplicationBean;
import jiguang.chat.entity.BasicInfoBean;
import jiguang.chat.entity.CheckInfoBean;
import jiguang.chat.entity.ClassFileBean;
import jiguang.chat.entity.ClassListBean;
import jiguang.chat.entity.ClassMemberBean;
import jiguang.chat.entity.ClassScheduleBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.entity.DomainBean;
import jiguang.chat.entity.LikedBean;
import jiguang.chat.entity.NoticeDetailsItemBean;
import jiguang.chat.entity.NoticeItemBean;
import jiguang.chat.entity.OrgAndDeptBean;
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
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.model.AddCommentSuccessBean;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.utils.UserManager;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.Retrofit;

import rx.Observable;

/**
 * 接口定义
 */
public interface ApiService {

    /**
     * A class nested in an interface is implicitly public and static. It can therefore be used as
     * ApiService.ServiceFactory without any ApiService instance.
     */
    class ServiceFactory {

        /**
         * Each call builds a new OkHttpClient and Retrofit, and nothing is cached, so callers that
         * create services repeatedly also create repeated connection pools. serverType decides two
         * things: which base URL is used, and whether requests carry the session headers. For
         * example, "get_base_url" never carries them.
         */
        public static ApiService create(String serverType) {
            // Logs every service creation at error level, under a tag borrowed from the adapter
            // library's SimpleClickListener.
            Log.e(SimpleClickListener.TAG, "newService: " + serverType);
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // At Level.NONE this interceptor logs nothing. Raising the level would print requests
            // and responses, including the session headers added before it.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // Application interceptors run in the order they are added, so this header interceptor
            // runs before the logging one. Connect, read and write each time out after 30 seconds.
            // Failed connections may be retried.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The session id is read inside intercept rather than once in create. A login
                    // that happens after the service was built still affects later requests.
                    String sessionId = UserManager.getInstance().getSessionId();
                    Request request;
                    // 获取基础地址的请求不带会话头
                    if (TextUtils.isEmpty(sessionId) || TextUtils.equals("get_base_url", serverType)) {
                        // This branch is taken when the session id is null or empty, or when
                        // serverType is "get_base_url". In both cases only X-Requested-With is
                        // added. For example, with session "abc" and type "get_base_url", no
                        // session header is sent.
                        request = chain.request().newBuilder()
                                .addHeader("X-Requested-With", "XMLHttpRequest").build();
                    } else {
                        // The same id is sent under two header names, sessionId and session_id.
                        // For a session "abc" the request carries sessionId: abc and session_id:
                        // abc, plus X-Requested-With.
                        request = chain.request().newBuilder()
                                .addHeader("X-Requested-With", "XMLHttpRequest")
                                .addHeader("sessionId", sessionId)
                                .addHeader("session_id", sessionId)
                                .build();
                    }
                    // newBuilder copies the request, so chain.request() itself is left unchanged.
                    // Only the rebuilt copy with headers is passed on.
                    return chain.proceed(request);
                }
            }).connectTimeout(30L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();
            // A null serverType throws NullPointerException from the String switch in ServerUrls.
            // Any unrecognised type falls back to the regular API base URL.
            String baseUrl = ServerUrls.getBaseUrl(serverType);
            // isEmpty treats both null and "" as empty. Either result, whether from BaseUrls or
            // from the system property, is replaced by the fixed host below.
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = "http://api.chatserver.example:18080/";
            }
            // Retrofit rejects a base URL whose path does not end in "/" with
            // IllegalArgumentException. The fallback and the ServerUrls literals all end with it.
            // Gson converts bodies and responses into the bean types. The RxJava adapter created
            // without a scheduler runs each call synchronously on whatever thread subscribes.
            // Every subscription sends a new HTTP request.
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
    }

    // 文件删除/撤回
    @POST("phone/util/delFile")
    Observable<BaseResponse> deleteFile(@QueryMap Map<String, Object> options);

    // phone/deleteClientsMsg
    @POST("phone/deleteClientsMsg")
    Observable<BaseResponse> deleteClientsMsg(@QueryMap Map<String, Object> options);

    // 获取公告
    @POST("group/getAdviseInfo")
    Observable<TopMsgBean> getAdviseInfo(@QueryMap Map<String, Object> options);

    // notice/readNotice
    @POST("notice/readNotice")
    Observable<CommonRespones> readNotice(@QueryMap Map<String, Object> options);

    // 获取某一天打卡结果
    @POST("punch/getDateResultList")
    Observable<SpecifiedDateResultsBean> getPunchDateResults(@QueryMap Map<String, Object> options);

    // 添加对某一天的打卡记录
    @POST("punch/addResult")
    Observable<CommonBooleanRespones> addPunchResult(@QueryMap Map<String, Object> options);

    // 创建打卡
    @POST("punch/addPunch")
    Observable<CommonBooleanRespones> addPunch(@QueryMap Map<String, Object> options);

    // 停止打卡任务
    @POST("punch/stopPunch")
    Observable<CommonBooleanRespones> stopPunch(@QueryMap Map<String, Object> options);

    @POST("punch/deletePunch")
    Observable<CommonBooleanRespones> deletePunch(@QueryMap Map<String, Object> options);

    /**
     * Unlike the other punch calls, adding a comment returns AddCommentSuccessBean rather than a
     * boolean wrapper, so the caller gets a comment-specific payload.
     */
    @POST("punch/addComment")
    Observable<AddCommentSuccessBean> addPunchComment(@QueryMap Map<String, Object> options);

    /**
     * The options are sent as query parameters. The result is the shared boolean response type
     * used by deletePunch.
     */
    @POST("punch/deleteComment")
    Observable<CommonBooleanRespones> deletePunchComment(@QueryMap Map<String, Object> options);

    // contacts/showApplyCount
    @POST("contacts/showApplyCount")
    Observable<CommonRespones> getApplyCount(@QueryMap Map<String, Object> options);

    // phone/modPersonHeader
    @POST("phone/modPersonHeader")
    Observable<BasicInfoBean> modifyPersonHeader(@QueryMap Map<String, Object> options);

    // 查看消息中心列表 clients/msg/msgList
    @POST("clients/msg/msgList")
    Observable<AffiarListBean> getMessageList(@QueryMap Map<String, Object> options);

    //  clients/msg/updateMultipleStatusByReceiveId
    @POST("clients/msg/updateMultipleStatusByReceiveId")
    Observable<CommonRespones> updateMultipleMessageStatus(@QueryMap Map<String, Object> options);

    //  消息中心获取未读数量 clients/msg/unreadCount
    @POST("clients/msg/unreadCount")
    Observable<CommonRespones> getUnreadCount(@QueryMap Map<String, Object> options);

    //  获取应用列表 clients/getUserClientList
    @POST("clients/getUserClientList")
    Observable<ApplicationBean> getUserClients(@QueryMap Map<String, Object> options);

    //  新的好友列表 contacts/showApplyList
    @POST("contacts/showApplyList")
    Observable<RelatedFriendsBean> getApplyList(@QueryMap Map<String, Object> options);

    //  处理好友申请 contacts/doFriendApply
    @POST("contacts/doFriendApply")
    Observable<CommonRespones> doFriendApply(@QueryMap Map<String, Object> options);

    //  删除好友 contacts/deleteFriend
    @POST("contacts/deleteFriend")
    Observable<CommonRespones> deleteFriend(@QueryMap Map<String, Object> options);

    //  contacts/findMyFriends
    @POST("contacts/findMyFriends")
    Observable<RelatedFriendsBean> findMyFriends(@QueryMap Map<String, Object> options);

    //  搜索联系人 contacts/search
    @POST("contacts/search")
    Observable<RelatedFriendsBean> searchContacts(@QueryMap Map<String, Object> options);

    //  申请好友 contacts/applyFriend
    @POST("contacts/applyFriend")
    Observable<CommonRespones> applyFriend(@QueryMap Map<String, Object> options);

    //  登入 user/login/userNameLogin
    @FormUrlEncoded
    @POST("user/login/userNameLogin")
    Observable<UserLoginBean> loginByUserName(@FieldMap Map<String, Object> options);

    // group/getChildrenByParents
    @POST("group/getChildrenByParents")
    Observable<RelatedFriendsBean> getGroupChildren(@QueryMap Map<String, Object> options);

    //  删除学生  userInfo/deleteStudent
    @POST("userInfo/deleteStudent")
    Observable<CommonBooleanRespones> deleteStudent(@QueryMap Map<String, Object> options);

    //  获取学校班级信息
    @GET("phone/imClassGroup/loadByUserId")
    Observable<ClassListBean> getClassGroupByUserId(@Query("userId") String userId);

    //  获取群组详情
    @POST("group/getGroupDetais")
    Observable<OrganizationInfo> getGroupDetails(@QueryMap Map<String, Object> options);

    //  发送待办事务
    @POST("sysmsg/sendjson")
    Observable<CommonBooleanRespones> sendJsonMessage(@Body SendAffairBean sendAffairBean);

    //  绑定学生  userInfo/addStudent
    @POST("userInfo/addStudent")
    Observable<CommonBooleanRespones> addStudent(@QueryMap Map<String, Object> options);

    //  user/login/sendCode
    @POST("user/login/sendCode")
    Observable<CommonBooleanRespones> sendCode(@QueryMap Map<String, Object> options);

    //  找回密码 user/login/retrievePassword
    @FormUrlEncoded
    @POST("user/login/retrievePassword")
    Observable<CommonBooleanRespones> retrievePassword(@FieldMap Map<String, Object> options);

    //  修改密码 userInfo/updatePassword
    @FormUrlEncoded
    @POST("userInfo/updatePassword")
    Observable<CommonStringRespones> updatePassword(@FieldMap Map<String, Object> options);

    //  获取所有的域 zonecenter/getAll
    @POST("zonecenter/getAll")
    Observable<DomainBean> getZones(@QueryMap Map<String, Object> options);

    //  user/login/testingPhoneCode
    @POST("user/login/testingPhoneCode")
    Observable<CommonBooleanRespones> testPhoneCode(@QueryMap Map<String, Object> options);

    //获取个人信息 userInfo/getUserInfo
    @POST("userInfo/getUserInfo")
    Observable<PersonInfoBean> getUserInfo(@QueryMap Map<String, Object> options);

    // userInfo/getUsernameByPasswordInfo
    @FormUrlEncoded
    @POST("userInfo/getUsernameByPasswordInfo")
    Observable<PersonInfoBean> getUsernameByPasswordInfo(@FieldMap Map<String, Object> options);

    // user/login/registerOrgan
    @FormUrlEncoded
    @POST("user/login/registerOrgan")
    Observable<UserLoginBean> registerOrgan(@FieldMap Map<String, Object> options);

    // 手机登录 user/login/phonelogin
    @POST("user/login/phonelogin")
    Observable<UserLoginBean> loginByPhone(@QueryMap Map<String, Object> options);

    // 更新用户消息的接收状态  clients/msg/updateStatusByReceiveId
    @POST("clients/msg/updateStatusByReceiveId")
    Observable<CommonRespones> updateStatusByReceiveId(@QueryMap Map<String, Object> options);

    // 切换身份  userInfo/switchType
    @POST("userInfo/switchType")
    Observable<UserLoginBean> switchType(@QueryMap Map<String, Object> options);

    // 獲取token clients/getUserToken
    @POST("clients/getUserToken")
    Observable<CommonStringRespones> getUserToken(@QueryMap Map<String, Object> options);

    // 當前用戶所有班級 group/getClassByUserId
    @POST("group/getClassByUserId")
    Observable<OrganizationInfoBean> getClassByUserId(@QueryMap Map<String, Object> options);

    // 退出 user/login/loginOut
    @POST("user/login/loginOut")
    Observable<CommonBooleanRespones> loginOut(@QueryMap Map<String, Object> options);

    // // 记录应用主页点击事件 主页应用点击 user/statistics/modelClick
    // // 记录应用主页点击事件 userApplication页面点击 user/statistics/userModelClick
    @POST("user/statistics/modelClick")
    Observable<CommonBooleanRespones> modelClick(@QueryMap Map<String, Object> options);

    /**
     * This call has the same request and response shape as modelClick. Only the path differs, so a
     * caller chooses the endpoint by which page recorded the click.
     */
    @POST("user/statistics/userModelClick")
    Observable<CommonBooleanRespones> userModelClick(@QueryMap Map<String, Object> options);

    // 获取签到基本信息 post sign/getSingFirstData
    @POST("sign/getSingFirstData")
    Observable<SignBean> getSingFirstData(@QueryMap Map<String, Object> options);

    // 签到 post sign/sing
    @POST("sign/sing")
    Observable<CommonBooleanRespones> sing(@QueryMap Map<String, Object> options);

    // 已经签到人员职务post sign/singUserList
    @POST("sign/singUserList")
    Observable<CheckInfoBean> getSingUserList(@QueryMap Map<String, Object> options);

    // 根据群组ID获取单位部门列表 sign/getOrgDeptList
    @POST("sign/getOrgDeptList")
    Observable<OrgAndDeptBean> getOrgDeptList(@QueryMap Map<String, Object> options);

    // 根据群组ID获取部门人员列表 sign/getOrgUserList
    @POST("sign/getOrgUserList")
    Observable<OrgAndDeptBean> getOrgUserList(@QueryMap Map<String, Object> options);

    // 根据人名模糊搜索签到人员列表 sign/userLikeName
    @POST("sign/userLikeName")
    Observable<OrgAndDeptBean> searchSignUserByName(@QueryMap Map<String, Object> options);

    // 获取关联亲友 post userInfo/getChildrenByParents
    @POST("userInfo/getChildrenByParents")
    Observable<RelatedFriendsBean> getUserChildrenByParents(@QueryMap Map<String, Object> options);

    // userInfo/devices
    @POST("userInfo/devices")
    Observable<CommonStringRespones> getDevices(@QueryMap Map<String, Object> options);

    // 根据当前用户token申请扫码唯一标识
    @POST("api/user/getQrCodeParam")
    Observable<CommonStringRespones> getQrCodeParam(@QueryMap Map<String, Object> options);

    // 获取群组班级列表
    @POST("group/getUserClass")
    Observable<OrganizationInfoBean> getUserClass(@QueryMap Map<String, Object> options);

    // 普通转群主
    @GET("phone/imclassgroup/transferMaster?")
    Observable<BaseResponse> transferMaster(@QueryMap Map<String, Object> options);

    // 检验群主信息
    @GET("phone/imclassgroup/checkUserInfo?")
    Observable<AdministratorInfoBean> checkUserInfo(@QueryMap Map<String, Object> options);

    // 获取群组的同步下载文件列表
    @POST("group/getClassGroupFile")
    Observable<ClassFileBean> getClassGroupFile(@QueryMap Map<String, Object> options);

    // 筛选群用户信息
    @POST("group/getGroupUserList")
    Observable<ClassMemberBean> getGroupUserList(@QueryMap Map<String, Object> options);

    // 获取课程表信息
    @POST("group/getClassCard")
    Observable<ClassScheduleBean> getClassCard(@QueryMap Map<String, Object> options);

    // 发布公告
    @POST("notice/publishNotice")
    Observable<CommonBooleanRespones> publishNotice(@QueryMap Map<String, Object> options);

    // 更新群组员消息
    @POST("phone/imClassGroup/lodeGroupUser")
    Observable<BaseResponse> loadGroupUser(@QueryMap Map<String, Object> options);

    // 根据公告ID获取公告接收对象统计信息
    @POST("notice/getNoticeStatistics")
    Observable<ReadNoticeBean> getNoticeStatistics(@QueryMap Map<String, Object> options);

    // 获取公告列表
    @POST("notice/getNoticeList")
    Observable<NoticeItemBean> getNoticeList(@QueryMap Map<String, Object> options);

    // 获取公告详情
    @POST("notice/getNoticeDetails")
    Observable<NoticeDetailsItemBean> getNoticeDetails(@QueryMap Map<String, Object> options);

    // 删除公告
    @POST("notice/deleteNotice")
    Observable<CommonBooleanRespones> deleteNotice(@QueryMap Map<String, Object> options);

    // interesting/delete
    @POST("interesting/delete")
    Observable<CommonBooleanRespones> deleteInteresting(@QueryMap Map<String, Object> options);

    // interesting/getThingList
    @POST("interesting/getThingList")
    Observable<NoticeItemBean> getThingList(@QueryMap Map<String, Object> options);

    // interesting/add
    @POST("interesting/add")
    Observable<CommonBooleanRespones> addInteresting(@QueryMap Map<String, Object> options);

    // 详情
    @POST("interesting/showDetails")
    Observable<NoticeDetailsItemBean> getInterestingDetails(@QueryMap Map<String, Object> options);

    // 点赞/取消点赞
    @POST("interesting/praise")
    Observable<CommonStringRespones> praiseInteresting(@QueryMap Map<String, Object> options);

    // 获取点赞用户列表
    @POST("interesting/getPraiseList")
    Observable<LikedBean> getPraiseList(@QueryMap Map<String, Object> options);

    // 发布打卡
    @POST("punch/publishPunch")
    Observable<CommonBooleanRespones> publishPunch(@QueryMap Map<String, Object> options);

    // 获取打卡消息列表
    @POST("punch/getGroupPunchList")
    Observable<PunchBean> getGroupPunchList(@QueryMap Map<String, Object> options);

    // 获取参与打卡定位信息
    @POST("punch/getPunchUserList")
    Observable<PunchResultBean> getPunchUserList(@QueryMap Map<String, Object> options);

    // 获取打卡列表详情
    @POST("punch/getPunchDetails")
    Observable<PunchDetailsBean> getPunchDetails(@QueryMap Map<String, Object> options);

    // 获取打卡日历
    @POST("punch/punchCalendar")
    Observable<PunchCalendarBean> getPunchCalendar(@QueryMap Map<String, Object> options);

    // 获取打卡排名
    @POST("punch/punchRanking")
    Observable<PunchRankingBean> getPunchRanking(@QueryMap Map<String, Object> options);

    // 获取打卡结果
    @POST("punch/getPunchResult")
    Observable<PunchData> getPunchResult(@QueryMap Map<String, Object> options);
}
