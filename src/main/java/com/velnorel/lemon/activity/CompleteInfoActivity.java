/*
 * Starts the information-completion flow: it inflates the registration screen layout and fills its
 * container with a new teacher-info fragment through the platform fragment manager.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.TeacherImproveInfoFragment;

/**
 * 完善个人信息: 装载教师信息的第一步 (TeacherImproveInfoFragment), 后面各步在同一容器里切换。
 */
public class CompleteInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_register);
        // replace drops any fragment already in the container.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, new TeacherImproveInfoFragment())
                .commit();
    }
}
