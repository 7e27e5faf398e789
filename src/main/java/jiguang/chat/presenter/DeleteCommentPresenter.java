/*
 * Deletes a comment on a punch result by sending its punch, result and comment ids to the Rx chat
 * API's deletePunchComment call, reporting to a LoadCallback view. The three setters must run
 * before start(), which builds the map and subscribes with the work on the IO scheduler and
 * callbacks on the main thread. The view gets onStartLoad, then onSuccess when isSuccess() is
 * true, or onFailed with the server's errorMessage or the exception message.
 */
package jiguang.chat.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeleteCommentPresenter extends BasePresenter2<LoadCallback<CommonBooleanRespones>> {

    private String punchId;
    private String resultId;
    private String commentId;

    /**
     * All three ids are put even when null; no local check stops a request that is missing an id.
     */
    private void deleteComment() {
        Map<String, Object> values = new HashMap<>();
        values.put("punchId", punchId);
        values.put("resultId", resultId);
        values.put("commentId", commentId);

        addSubscription(ChatApiService.withMode("normal")
                .deletePunchComment(values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    // Both failure paths pass true for the toast flag.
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
        deleteComment();
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
