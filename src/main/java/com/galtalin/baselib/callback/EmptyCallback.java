package com.galtalin.baselib.callback;

import com.galtalin.baselib.R;
import com.kingja.loadsir.callback.Callback;

/**
 * State page shown when there is nothing to show.
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.empty_layout;
    }
}
