/*
 * Renames a chat group by posting the group id and the new name to a server path through
 * HttpHelper, without RxJava subscriptions. The caller sets both values and attaches a callback,
 * then calls start; a successful reply is parsed into a BaseResponse and passed to onGroupUpdated.
 */
package jiguang.chat.presenter;

import android.content.Context;

import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.entity.BaseResponse;
import jiguang.chat.api2.HttpHelper;

public class UpdateGroupPresenter implements Presenter<UpdateGroupPresenter.UpdateGroupCallback> {

    /**
     * IM 群组编号
     */
    private String jgGroupId;
    /**
     * 群名
     */
    private String groupName;

    private UpdateGroupCallback callback;

    private Context context;

    public UpdateGroupPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        Map<String, String> map = new HashMap<>();
        map.put("jggroupid", jgGroupId);
        map.put("groupname", groupName);
        // The path is relative and prependBaseUrl adds the base address; the form keys are the
        // lower-case jggroupid and groupname.
        HttpHelper.post(ApiUrls.prependBaseUrl("phone/imworkgroup/update"),
                map,
                new HttpHelper.LoadingCallback2<BaseResponse>(this.context, BaseResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // callback must be attached before a reply arrives; only the success path
                        // is overridden here.
                        UpdateGroupPresenter.this.callback.onGroupUpdated(getData());
                    }
                });
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void attachView(UpdateGroupCallback callback) {
        this.callback = callback;
    }

    public void setJgGroupId(String jgGroupId) {
        this.jgGroupId = jgGroupId;
    }

    /**
     * Does nothing, so the callback stays attached after detach.
     */
    @Override
    public void detachView() {

    }

    public interface UpdateGroupCallback {
        void onGroupUpdated(BaseResponse response);
    }
}
