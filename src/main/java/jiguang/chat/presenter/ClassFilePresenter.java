/*
 * Fetches one page of a group's class files and reports the outcome to a MemberListView. Callers
 * set groupId and page, then call start, which runs the base start and then loadClassFiles. The
 * request runs on the IO scheduler and its result arrives on the Android main thread. There,
 * handleBean routes it to onSuccess, onRedirect or onFailed.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.ClassFileBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassFilePresenter extends RedirectPresenter<MemberListView<ClassFileBean>> {
    private String groupId;
    /**
     * Defaults to 0 until setPage is called and is sent as-is, so the server decides whether pages
     * count from 0 or 1.
     */
    private int page;

    /**
     * Static and not final, so changing it alters the size sent by every instance. With page 2 the
     * request carries page 2 and size 10.
     */
    public static int PAGE_SIZE = 10;

    public ClassFilePresenter(Context context) {
        super(context);
    }

    private void loadClassFiles() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("page", page);
        map.put("size", PAGE_SIZE);

        addSubscription(ChatApiService.withMode("normal")
                .getClassFiles(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    // Success is checked before redirect. A response that is neither reports its
                    // errorMessage with true as the first argument.
                    public void handleBean(ClassFileBean classFileBean) {
                        if (classFileBean.isSuccess()) {
                            getView().onSuccess(classFileBean);
                        } else if (classFileBean.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onFailed(true, classFileBean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }
                    @Override
                    public void onNext(Object classFileBean) {
                        handleBean((ClassFileBean) classFileBean);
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
        loadClassFiles();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
