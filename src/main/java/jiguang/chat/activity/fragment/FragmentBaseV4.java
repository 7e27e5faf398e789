/*
 * Base fragment that inflates its layout from getLayoutId once and keeps that root view. Later
 * onCreateView calls return the same view and bind it with ButterKnife again. init runs after the
 * activity is created, and onVisible runs each time the fragment is marked visible to the user.
 */
package jiguang.chat.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class FragmentBaseV4 extends Fragment {

    private View rootView;
    private String simpleName = getClass().getSimpleName();
    private Unbinder unbinder;

    protected void init() {
    }

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept across view re-creation, so the layout is inflated only once per
        // fragment instance.
        if (rootView == null)
            rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 响应页面可视
     */
    protected abstract void onVisible();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers onVisible; becoming hidden calls nothing.
        if (isVisibleToUser) {
            onVisible();
        }
    }
}
