/*
 * Loads one group's organization details and reports them to an OrganizationView, which has its
 * own method names. Callers set groupId and call start, which runs the base start and then
 * loadOrganizationInfo. The request goes out on the IO scheduler and the reply is handled on the
 * main thread. A redirect reply calls onRedirect from the base class instead of reaching the view.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.OrganizationInfo;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrganizationInfoPresenter extends RedirectPresenter<OrganizationInfoPresenter.OrganizationView> {
    private String groupId;

    /**
     * A second copy of the context that is also passed to the base constructor.
     */
    private Context context;

    public OrganizationInfoPresenter(Context context) {
        super(context);
        this.context = context;
    }

    private void loadOrganizationInfo() {
        Map<String, Object> map = new HashMap<>();
        // groupId goes into the map even when it is null, if setGroupId was never called.
        map.put("groupId", groupId);

        addSubscription(ChatApiService.withMode("normal")
                .getOrganization(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(OrganizationInfo organizationInfo) {
                        // Success is checked before redirect. Any other response goes to onOrganizationFailed
                        // with errorMessage.
                        if (organizationInfo.isSuccess()) {
                            getView().onOrganizationLoaded(organizationInfo);
                        } else if (organizationInfo.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onOrganizationFailed(true, organizationInfo.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors reach the same failure method with true and the
                        // exception's message, which may be null.
                        getView().onOrganizationFailed(true, e.getMessage());
                    }
                    @Override
                    public void onNext(Object organizationInfo) {
                        handleBean((OrganizationInfo) organizationInfo);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Fires from the subscriber's onStart, before any reply arrives.
                        getView().onOrganizationLoadStart();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        loadOrganizationInfo();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Has the same three outcomes as the list views but with organization-specific method names,
     * each called on the main thread.
     */
    public interface OrganizationView {
        void onOrganizationLoaded(OrganizationInfo organization);

        void onOrganizationFailed(boolean isServer, String msg);

        void onOrganizationLoadStart();
    }
}
