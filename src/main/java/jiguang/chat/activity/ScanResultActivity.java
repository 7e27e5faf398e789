/*
 * Screen that only supplies its layout, activity_scan_result; onCreate adds nothing beyond the
 * superclass behaviour.
 */
package jiguang.chat.activity;

import android.os.Bundle;

import jiguang.chat.R;

public class ScanResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.activity_scan_result;
    }
}
