/*
 * Publishes a notice to a group through the Rx chat API's publishNotice call and reports the
 * outcome to a LoadCallback view. Six setters fill the reader type, group, title, content, sender
 * and files. start() then reads them all into one map and subscribes, with the network work on the
 * IO scheduler and callbacks on the main thread. The view gets onStartLoad first, then onSuccess
 * or onFailed.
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

public class SendNoticePresenter extends BasePresenter2<LoadCallback<CommonBooleanRespones>> {

    private Context context;
    private String readUserType;
    private String groupId;
    private String title;
    private String content;
    private String sendUser;
    private String files;

    public SendNoticePresenter(Context context) {
        this.context = context;
    }

    private void sendNotice() {
        // Every key is put even when its value is null or empty, so a notice without files still
        // sends a "files" entry. Values are read at start() time, so later setter calls affect
        // only a later start().
        Map<String, Object> values = new HashMap<>();
        values.put("readUserType", readUserType);
        values.put("groupId", groupId);
        values.put("title", title);
        values.put("content", content);
        values.put("sendUser", sendUser);
        values.put("files", files);

        addSubscription(ChatApiService.withMode("normal")
                .publishNotice(values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(CommonBooleanRespones response) {
                        // Success is judged only by isSuccess(); when it is false, the server's
                        // errorMessage goes to the view as the toast text.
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
        sendNotice();
    }

    public void setReadUserType(String readUserType) {
        this.readUserType = readUserType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public void setFiles(String files) {
        this.files = files;
    }
}
