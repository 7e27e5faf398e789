/*
 * Builds the view for one keyboard entity of a given type inside its parent.
 */
package jiguang.chat.utils.keyboard.callback;

import android.view.View;
import android.view.ViewGroup;

import jiguang.chat.utils.keyboard.data.KeyboardEntity;

public interface ItemViewFactory<T extends KeyboardEntity> {
    View createView(ViewGroup parent, int type, T entity);
}
