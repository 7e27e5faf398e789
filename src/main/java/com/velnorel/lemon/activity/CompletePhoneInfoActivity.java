/*
 * Hosts the phone-number entry flow. When created, it places a GetAuthCodeFragment, given 1 under
 * 'arguments_one', into the container, and it blocks the back button while that fragment is shown.
 */
package com.velnorel.lemon.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.GetAuthCodeFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_login_by_mobile_num)
public class CompletePhoneInfoActivity extends BaseActivity {

    private String logTag = getClass().getSimpleName();

    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(false);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        // While the code fragment occupies the container, back presses are ignored, so the user
        // cannot leave this step that way.
        if (fragment != null) {
            if (fragment instanceof GetAuthCodeFragment) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        GetAuthCodeFragment getAuthCodeFragment = new GetAuthCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arguments_one", 1);
        getAuthCodeFragment.setArguments(bundle);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container, getAuthCodeFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The transaction is also added to the back stack, but while the fragment is showing, the
        // override above keeps back from popping it.
        ft.addToBackStack(null);
        ft.commit();
    }
}
