/*
 * Sends a file id and a user type to the Rx chat API's deleteFile call and reports the outcome to
 * a LoadCallback view. setFileId and setUserType must come before start(), which builds the map
 * and subscribes with the work on the IO scheduler and callbacks on the main thread. The view gets
 * onStartLoad, then onSuccess when the response's sign is true, or onFailed with the server's msg
 * or the exception message.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.model.BaseResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileUserTypePresenter extends BasePresenter2<LoadCallback<BaseResponse>> {

    private Context context;

    private String fileId;
    private String userType;

    public FileUserTypePresenter(Context context) {
        this.context = context;
    }

    /**
     * Both values are put even when null. They are read here, so setter calls after start() affect
     * only a later start().
     */
    private void deleteFile() {
        Map<String, Object> values = new HashMap<>();
        values.put("fileId", fileId);
        values.put("userType", userType);
        addSubscription(ChatApiService.withMode("normal")
                .deleteFile(values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(BaseResponse response) {
                        if (response.sign) {
                            getView().onSuccess(response);
                        } else {
                            getView().onFailed(true, response.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        deleteFile();
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
