package com.galtalin.baselib.views;

import android.content.Context;

/**
 * Loading dialog shown while a group request runs.
 */
public class CreateGroupLoadingDialog extends LoadingDialog {

    public CreateGroupLoadingDialog(Context context) {
        super(context, "", true);
    }
}
