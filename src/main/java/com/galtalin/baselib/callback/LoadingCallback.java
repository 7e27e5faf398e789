/*
 * Supplies the loading_layout view to LoadSir as the state page shown while content is loading.
 */
package com.galtalin.baselib.callback;

import com.galtalin.baselib.R;
import com.kingja.loadsir.callback.Callback;

/**
 * State page shown while loading.
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loading_layout;
    }
}
