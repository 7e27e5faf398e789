package com.galtalin.baselib.callback;

import com.galtalin.baselib.R;
import com.kingja.loadsir.callback.Callback;

/**
 * State page shown when a list is empty; its no_content text is set by the screen.
 */
public class EmptyCallback2 extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.empty_layout2;
    }
}
