/*
 * Requests the current user's work groups by GET and passes the parsed ImGroupListBean, together
 * with the stored type, to the attached GroupListCallback. Because the callback is checked for
 * null, a reply that arrives after detachView is dropped. setConversations and getConversations
 * store and return a conversation list, which start does not read.
 */
package jiguang.chat.presenter;

import android.content.Context;

import cn.jpush.im.android.api.model.Conversation;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.ImGroupListBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.UserManager;

public class GroupListPresenter implements Presenter<GroupListPresenter.GroupListCallback> {

    private GroupListCallback callback;
    private int type;
    private List<Conversation> conversations;


    public interface GroupListCallback {
        void onGroupsLoaded(ImGroupListBean groups, int requestType);
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    private Context context;


    public GroupListPresenter( Context context) {
        this.context = context;
    }

    @Override
    public void start() {

        UserInfoBean userInfo = UserManager.getInstance(context).getUserInfo();

        // For a user id of 42 the path becomes phone/imworkgroup/loadByUserId?userid=42 before the
        // base is added; the query key here is lowercase userid.
        String url = ApiUrls.prependBaseUrl("phone/imworkgroup/loadByUserId?userid=" + userInfo.getUserId());
        HttpHelper.LoadingCallback2<ImGroupListBean> loadCallback =
                new HttpHelper.LoadingCallback2<ImGroupListBean>(context, ImGroupListBean.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        if (callback != null) {
                            // type is forwarded as requestType and holds 0 unless assigned.
                            callback.onGroupsLoaded(getData(), type);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        super.onFailure(e, s);
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();

                    }
                };
        // No loading indicator is shown; failure and cancellation run only the base handling, so
        // the callback hears nothing in those cases.
        loadCallback.setShowLoading(false);
        HttpHelper.get(url, loadCallback);
    }


    @Override
    public void attachView(GroupListCallback callback) {
        this.callback = callback;
    }


    @Override
    public void detachView() {
        callback = null;
    }

    public List<Conversation> getConversations() {
        return conversations;
    }
}
