/*
 * Loads the class list of the logged-in user and reports it to a ClassListView. start calls the
 * base start and then loadClassList, which reads the user id from UserManager at that moment. The
 * result is requested on the IO scheduler and delivered on the main thread. Only the sign flag
 * decides success here, and there is no redirect branch.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.List;

import jiguang.chat.entity.ClassListBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassListPresenter extends BasePresenter2<ClassListPresenter.ClassListView> {

    private Context context;

    public ClassListPresenter(Context context) {
        this.context = context;
    }

    private void loadClassList() {
        // getUserInfo is dereferenced directly, so the call needs a stored user when start runs.
        UserInfoBean userInfo = UserManager.getInstance(context).getUserInfo();

        addSubscription(ChatApiService.withMode("normal")
                .getClassList(userInfo.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(ClassListBean classListBean) {
                        // When sign is true, the inner data list goes to onSuccess. When it is
                        // false, msg goes to onFailed with isServer true.
                        if (classListBean.sign) {
                            getView().onSuccess(classListBean.getData());
                        } else {
                            getView().onFailed(true, classListBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors report isServer false, which lets the view tell them apart
                        // from a rejected response.
                        getView().onFailed(false, e.getMessage());
                    }
                    @Override
                    public void onNext(Object classListBean) {
                        handleBean((ClassListBean) classListBean);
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
        loadClassList();
    }

    /**
     * Receives the three outcomes. onStartLoad fires from the subscriber's onStart, before any
     * result arrives.
     */
    public interface ClassListView {
        void onSuccess(List<ClassListBean.ClassBean> classList);

        void onFailed(boolean isServer, String msg);

        void onStartLoad();
    }
}
