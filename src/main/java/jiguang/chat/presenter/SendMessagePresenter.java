/*
 * Sends text and files to a group through the Rx chat API's addInteresting call and reports to a
 * LoadCallback view. The setters fill groupId, content and files; start() then builds the map and
 * subscribes with the work on the IO scheduler and callbacks on the main thread. The view gets
 * onStartLoad, then onSuccess when isSuccess() is true, or onFailed with the server's errorMessage
 * or the exception message.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendMessagePresenter extends BasePresenter2<LoadCallback<CommonBooleanRespones>> {

    private Context context;
    private String content;
    private String groupId;     // 群组Id
    private String files;

    public SendMessagePresenter(Context context) {
        this.context = context;
    }

    private void sendMessage() {
        // All three values are put even when null or empty. Unlike AddCommentPresenter, files is
        // not left out, so with no setFiles call "files" is sent mapped to null.
        Map<String, Object> values = new HashMap<>();
        values.put("groupId", groupId);
        values.put("content", content);
        values.put("files", files);

        addSubscription(ChatApiService.withMode("normal")
                .addInteresting(values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(CommonBooleanRespones response) {
                        if (response.isSuccess()) {
                            getView().onSuccess(response);
                        } else {
                            getView().onFailed(true, response.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommonBooleanRespones) o);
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
        sendMessage();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFiles(String files) {
        this.files = files;
    }
}
