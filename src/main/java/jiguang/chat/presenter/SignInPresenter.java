/*
 * Sends a class group id, a login name and a class id to the transferMaster endpoint and reports
 * the result to the view. The values come from setters and are read when start runs the private
 * signIn. Success is judged by the response's sign flag and the failure text comes from msg, not
 * from an isSuccess check.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.model.BaseResponse;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 签到的 Presenter
 */
public class SignInPresenter extends BasePresenter2<MemberListView<BaseResponse>> {

    /**
     * 群组编号
     */
    private String classGroupId;
    /**
     * 登录名
     */
    private String loginName;
    /**
     * classId
     */
    private String classId;

    private Context mContext;

    public SignInPresenter(Context context) {
        mContext = context;
    }

    private void signIn() {
        Map<String, Object> params = new HashMap<>();
        // Keys are sent exactly as written, classgroupid in lower case and clasId as spelled, so
        // renaming them changes the request.
        params.put("classgroupid", classGroupId);
        params.put("loginName", loginName);
        params.put("clasId", classId);
        addSubscription(ChatApiService.withMode("normal")
                .transferMaster(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // sign is read directly as a boolean field; false sends msg to onFailed.
                        if (response.sign) {
                            getView().onSuccess(response);
                        } else {
                            getView().onFailed(true, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Exceptions use their message, so the view gets the same onFailed call
                        // for network failures and server failures.
                        getView().onFailed(true, e.getMessage());
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        signIn();
    }

    public void setClassGroupId(String classGroupId) {
        this.classGroupId = classGroupId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
