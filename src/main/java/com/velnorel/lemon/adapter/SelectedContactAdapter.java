/*
 * Shows the selected contact groups, each with a name and count label and a delete button; rows
 * whose item is not marked selected are hidden. A delete clears the selection flag on the row's
 * item and on the matching entry in the selection list stored in PreferenceStore. It then notifies
 * the OnContactRemoveListener and writes the list back.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.helper.ToastUtil;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.entity.CommonContactDataBean;

public class SelectedContactAdapter extends AppBaseAdapter<CommonContactDataBean.DataBean> {

    /**
     * Optional; a delete still updates the stored list when no listener is set.
     */
    private OnContactRemoveListener listener;

    public SelectedContactAdapter(List<CommonContactDataBean.DataBean> list, Context context) {
        super(context, list);
    }

    public void setListener(OnContactRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(List<CommonContactDataBean.DataBean> list) {
        super.bindData(list);
    }

    @Override
    public View createView(int position, View cv, ViewGroup parent) {

        ViewHolder vh;
        if (cv == null) {

            cv = inflater.inflate(R.layout.label_selected_list_item, null);
            vh = new ViewHolder();
            vh.itemLayout = cv.findViewById(R.id.item_lay);
            vh.nameText = (TextView) cv.findViewById(R.id.item_name);
            vh.deleteButton = (TextView) cv.findViewById(R.id.delete_id);
            cv.setTag(vh);
        } else {

            vh = (ViewHolder) cv.getTag();
        }

        CommonContactDataBean.DataBean data = getData(position);
        if (data != null) {

            // Unselected items stay in the list but are set to GONE, so their rows take no space.
            if (data.isSeclect()) {

                vh.itemLayout.setVisibility(View.VISIBLE);
                final String name = data.getName();
                // label_list_name is given the name and the count converted to a string.
                vh.nameText.setText(context.getString(R.string.label_list_name, name, data.getCount() + ""));
                // A toast names the contact before the stored list is changed.
                vh.deleteButton.setOnClickListener(v -> {
                    ToastUtil.show(context, "删除联系人" + data.getName());

                    // The stored list is reloaded on every tap, so entries changed elsewhere since
                    // the row was bound are kept when the list is written back.
                    List<CommonContactDataBean.DataBean> list = PreferenceStore.getInstance().getContactList("total_selected_contacts_onetime");
                    for (CommonContactDataBean.DataBean storedContact : list) {

                        // Matching is by id and stops at the first hit; the row's own flag is
                        // cleared only when a stored entry with the same id is found.
                        if (data.getId().equals(storedContact.getId())) {
                            storedContact.setSeclect(false);
                            data.setSeclect(false);
                            break;
                        }
                    }
                    // The listener receives the item after its flag has been cleared.
                    if (listener != null) {

                        listener.onRemove(data);
                    }
                    // Runs after the listener, whether or not an id matched.
                    PreferenceStore.getInstance().setContactList("total_selected_contacts_onetime", list);
                });
            } else {

                vh.itemLayout.setVisibility(View.GONE);
            }
        }

        return cv;
    }

    private static class ViewHolder{

        View itemLayout;
        TextView nameText;
        TextView deleteButton;
    }


    public interface OnContactRemoveListener{

        void onRemove(CommonContactDataBean.DataBean data);
    }
}
