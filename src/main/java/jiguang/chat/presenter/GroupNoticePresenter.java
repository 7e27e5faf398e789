/*
 * Requests a work group's notices from the server and passes the parsed GroupNoticeBean to a
 * NoticeCallback. The work group id comes in through the constructor. The user id is also read
 * once in the constructor, so a presenter keeps the user that was logged in when it was built.
 * start posts a fixed request for offset 1 and one notice, with loading display turned off.
 */
package jiguang.chat.presenter;

import android.content.Context;

import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.entity.GroupNoticeBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.utils.UserManager;

public class GroupNoticePresenter implements Presenter<GroupNoticePresenter.NoticeCallback> {
    private String workgroupId;
    private NoticeCallback callback;
    /**
     * Kept as a String because the params map holds strings only. Together with offset 1, the
     * request carries offset "1" and pagesize "1".
     */
    private String pageSize = "1";
    private int offset = 1;
    private final UserInfoBean userInfo;
    private Context context;

    public GroupNoticePresenter(Context context, String workgroupId) {
        this.context = context;
        this.workgroupId = workgroupId;
        // Read once here, so getUserInfo must return a user at construction time.
        userInfo = UserManager.getInstance(context).getUserInfo();
    }

    @Override
    public void start() {
        Map<String, String> map = new HashMap<>();
        map.put("offset", String.valueOf(offset));
        map.put("workgroupid", workgroupId);
        map.put("pagesize", pageSize);
        map.put("userid", userInfo.getUserId());

        String url = ApiUrls.prependBaseUrl("phone/imworkgroupnotice/getTDayNotice");
        HttpHelper.LoadingCallback2<GroupNoticeBean> loadingCallback = new HttpHelper.LoadingCallback2<GroupNoticeBean>(context, GroupNoticeBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // callback must be attached before the response arrives, or this line has nothing
                // to call.
                callback.onSuccess4(getData());
            }
        };
        // Set to false here, while DeptInfoPresenter leaves the callback's default in place.
        loadingCallback.setShowLoading(false);
        HttpHelper.post(url, map, loadingCallback);
    }

    @Override
    public void attachView(NoticeCallback noticeCallback) {
        this.callback = noticeCallback;
    }

    @Override
    public void detachView() {

    }

    public interface NoticeCallback {
        void onSuccess4(GroupNoticeBean response);
    }
}
