/*
 * Fetches the organizations for the current session and shows them in an OrganizationListView.
 * start runs the base start and then loadOrganizations, which sends an empty parameter map.
 * Results arrive on the main thread. A rejected reply fails with true, while a thrown error fails
 * with false.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrganizationListPresenter extends BasePresenter2<OrganizationListPresenter.OrganizationListView> {
    private Context context;

    public OrganizationListPresenter(Context context) {
        this.context = context;
    }

    private void loadOrganizations() {
        // Sent empty, since no field of this presenter feeds the request.
        HashMap<String, Object> map = new HashMap<>();
        addSubscription(ChatApiService.withMode("normal")
                .getUserClass(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(OrganizationInfoBean organizationResult) {
                        if (organizationResult.isSuccess()) {
                            // Only the inner result list goes to the view, not the wrapper bean.
                            getView().onSuccess(organizationResult.result);
                        } else {
                            getView().onFailed(true, organizationResult.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // false marks a thrown error, in contrast to the true that handleBean
                        // passes for a rejected reply.
                        getView().onFailed(false, e.getMessage());
                    }
                    @Override
                    public void onNext(Object organizationInfoBean) {
                        // The cast assumes getUserClass emits OrganizationInfoBean.
                        handleBean((OrganizationInfoBean) organizationInfoBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs before the IO work starts.
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        loadOrganizations();
    }

    public interface OrganizationListView {
        void onSuccess(List<OrganizationInfoBean.OrganizationInfo> list);

        void onStartLoad();

        void onFailed(boolean isServer, String msg);
    }
}
