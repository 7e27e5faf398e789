/*
 * Fetches the current user's class info list by GET and passes the parsed GroupChatBean to the
 * attached GroupChatCallback. The user id is read from UserManager when start runs, so a user must
 * be stored there first. attachView must come before the reply arrives, because onSuccess calls
 * the callback without a null check.
 */
package jiguang.chat.presenter;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.GroupChatBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.UserManager;

public class GroupChatPresenter implements Presenter<GroupChatPresenter.GroupChatCallback> {

    private GroupChatCallback callback;

    private boolean done;
    private Context context;

    public GroupChatPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        UserInfoBean userInfo = UserManager.getInstance(context).getUserInfo();
        // For a user id of 42, the text userId=42 is appended directly to loadClassInfoListUrl
        // before prependBaseUrl adds the base.
        String url = ApiUrls.prependBaseUrl(ApiUrls.loadClassInfoListUrl + "userId=" + userInfo.getUserId());
        HttpHelper.LoadingCallback2<GroupChatBean> loadCallback =
                new HttpHelper.LoadingCallback2<GroupChatBean>(context, GroupChatBean.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        callback.getResult(getData());
                        done = true;
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        super.onFailure(e, s);
                        done = true;
                    }
                };
        // This request runs without the loading indicator; failure only runs the base handling and
        // sets done.
        loadCallback.setShowLoading(false);
        HttpHelper.get(url, loadCallback);
    }


        public interface  GroupChatCallback{
        void getResult(GroupChatBean bean);
    }

    @Override
    public void attachView(GroupChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void detachView() {

    }
}
