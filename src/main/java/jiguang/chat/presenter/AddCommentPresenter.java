/*
 * Posts a comment on a punch result through the Rx chat API and reports progress and outcome to a
 * LoadCallback view. Callers set the ids and the optional content and file ids, then call start(),
 * which builds the request map and subscribes. The request runs on the IO scheduler and every view
 * callback arrives on the Android main thread: onStartLoad first, then onSuccess or onFailed.
 */
package jiguang.chat.presenter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.model.AddCommentSuccessBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCommentPresenter extends BasePresenter2<LoadCallback<AddCommentSuccessBean>> {

    private String punchId;
    private String resultId;
    private String content;
    private String fileIds;

    /**
     * Fields are read only here, so setters called after start() do not change a request already
     * sent. Empty or null content and fileIds are left out of the map entirely. For example,
     * content "" with fileIds null sends just punchId and resultId. The two ids are always put,
     * even when null.
     */
    private void addComment() {
        Map<String, Object> values = new HashMap<>();
        values.put("punchId", punchId);
        values.put("resultId", resultId);

        if (!TextUtils.isEmpty(fileIds)) {
            values.put("fileIds", fileIds);
        }

        if (!TextUtils.isEmpty(content)) {
            values.put("content", content);
        }

        addSubscription(ChatApiService.withMode("normal")
                .addComment(values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(AddCommentSuccessBean response) {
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
                        handleResponse((AddCommentSuccessBean) o);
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
        addComment();
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }
}
