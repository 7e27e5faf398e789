/*
 * Deprecated fragment with an empty click handler.
 */
package com.velnorel.lemon.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

@Deprecated
public class AllCourseSubjectFragment extends Fragment implements View.OnClickListener {


    @Override
    public void onClick(View view) {
    }


}
