/*
 * Renders the common-contacts list of a selection screen, where each entry is either a department
 * or a single person. createView reuses row views through a ContactViewHolder kept in the view
 * tag, then sets the name, a count such as "(2/5)", the visibility of checkbox, icon and the
 * right-hand lower-level area, and colours taken from the entry's selection state. Department rows
 * show a checkbox only for certain class ids, while person rows load an avatar whose fallback
 * image depends on the logged-in user's role. Tapping a row hands the entry to the
 * ItemClickListener and flips the checkbox view.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.entity.CommonContactDataBean;

/**
 * 常用联系人
 */

public class CommonContactAdapter2 extends AppBaseAdapter<CommonContactDataBean.DataBean> {
    private String tag = getClass().getSimpleName();
    /**
     * Optional; when it is null a row tap only toggles the checkbox.
     */
    ItemClickListener itemClickListener;
    /**
     * Stored through setContactListener; its interface declares no methods.
     */
    ContactListener contactListener;

    public CommonContactAdapter2(List<CommonContactDataBean.DataBean> dataBeanList,
                                 Context context) {
        super(context, dataBeanList);
    }

    public void setContactListener(ContactListener contactListener) {
        this.contactListener = contactListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parentView) {
        ContactViewHolder contactViewHolder;
        // Only a newly inflated row looks up its child views; recycled rows reuse the holder from
        // their tag, so every field below has to be reset on each call.
        if (convertView == null) {
            contactViewHolder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.label_select_contact_item, null);

            contactViewHolder.contactItemLayout = convertView.findViewById(R.id.contact_item_lay);
            contactViewHolder.rightLayout = convertView.findViewById(R.id.right_lay);
            contactViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_id);
            contactViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            contactViewHolder.descriptionText = (TextView) convertView.findViewById(R.id.tv_description);

            contactViewHolder.numText = (TextView) convertView.findViewById(R.id.num);
            contactViewHolder.departmentTypeText =
                    (TextView) convertView.findViewById(R.id.department_type);
            contactViewHolder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
            convertView.setTag(contactViewHolder);
        } else {
            contactViewHolder = (ContactViewHolder) convertView.getTag();
        }
        CommonContactDataBean.DataBean contact = getData(position);
        // With no entry at this position the row is returned as it is, still showing whatever it
        // last held.
        if (null == contact) {
            return convertView;
        }
        String name = contact.getName();
        // Only the part before the first space is shown, e.g. "abc def" becomes "abc".
        if (name != null && name.contains(" ")) {
            name = name.substring(0, name.indexOf(" "));
        }
        contactViewHolder.nameText.setText(name);

        // The count is hidden when zero; the text reads "(5)" with nothing selected and "(2/5)"
        // when 2 of 5 are selected.
        contactViewHolder.numText.setVisibility(contact.getCount() == 0 ? View.GONE : View.VISIBLE);
        contactViewHolder.numText.setText(
                (contact.selectedCount == 0 ? "(" : "(" + contact.selectedCount + "/")
                        + String.valueOf(contact.getCount()) + ")");
        contactViewHolder.departmentTypeText.setText(context.getString(R.string.lower_level));

        if (contact.isDepartment()) {
            contactViewHolder.descriptionText.setVisibility(View.GONE);
            // The department checkbox appears only for ids containing "cls_" together with "stu"
            // or "guard", e.g. "cls_12_stu" shows it while "dept_3" does not.
            if (!TextUtils.isEmpty(contact.getId())
                    && contact.getId().contains("cls_")
                    && (contact.getId()
                    .contains("stu") || contact.getId().contains("guard"))) {
                contactViewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                contactViewHolder.checkBox.setVisibility(View.GONE);
            }
            contactViewHolder.rightLayout.setVisibility(View.VISIBLE);
            contactViewHolder.userIcon.setVisibility(View.GONE);

            // The count and the lower-level label both use chat_bg while the entry is unselected
            // and grey_1 once it is selected.
            contactViewHolder.numText.setTextColor(!contact.isSeclect()
                    ? context.getResources().getColor(R.color.chat_bg)
                    : context.getResources().getColor(R.color.grey_1));
            contactViewHolder.departmentTypeText.setTextColor(!contact.isSeclect()
                    ? context.getResources().getColor(R.color.chat_bg)
                    : context.getResources().getColor(R.color.grey_1));
        } else {
            contactViewHolder.checkBox.setVisibility(View.VISIBLE);
            contactViewHolder.userIcon.setVisibility(View.VISIBLE);
            contactViewHolder.rightLayout.setVisibility(View.GONE);

            // The fallback image comes from the role of the current logged-in user, read from
            // PreferenceStore, not from the contact's own role.
            final int roleImgSrc = UserInfoBean.getSelectedRoleImg(PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType());

            Glide.with(context).load(StringUtils.prependBaseUrl(contact.getHeadIcon()))
                    .apply(GlideUtils.getRequestOptions(roleImgSrc, roleImgSrc))
                    .into(contactViewHolder.userIcon);

            // A course-teacher line is shown only for ids starting with "teac_" that also carry a
            // subject name.
            if (!TextUtils.isEmpty(contact.getId())
                    && !TextUtils.isEmpty(contact.getSubName())
                    && contact.getId().startsWith("teac_")) {
                contactViewHolder.descriptionText.setVisibility(View.VISIBLE);
                contactViewHolder.descriptionText.setText(context.getString(R.string.n_course_teacher, contact.getSubName()));
            } else {
                contactViewHolder.descriptionText.setVisibility(View.GONE);
            }
        }

        // The checked state is set on every bind because the view may be recycled from another
        // entry.
        if (contact.isSeclect()) {
            contactViewHolder.checkBox.setChecked(true);
        } else {
            contactViewHolder.checkBox.setChecked(false);
        }

        // Local copy of the holder that the click lambda below reads.
        ContactViewHolder temp = contactViewHolder;

        // A tap first hands list.get(position) to the listener and then toggles only the checkbox
        // view; the entry's selected flag is not changed here, so the next bind shows whatever the
        // listener left in it.
        contactViewHolder.contactItemLayout.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.OnItemClickListener(list.get(position), position);
            }
            temp.checkBox.setChecked(!temp.checkBox.isChecked());
        });

        // The background follows the entry's selected flag at bind time, blue when selected and
        // gray otherwise, and stays so until the next bind.
        contactViewHolder.checkBox.setBackgroundResource(contact.isSeclect()
                ? R.drawable.check_mark_blue : R.drawable.check_mark_gray);

        return convertView;
    }

    /**
     * Child views of one row, cached in the row's tag so recycled rows skip the lookups.
     */
    public class ContactViewHolder {
        View contactItemLayout, rightLayout;
        ImageView userIcon;
        TextView nameText, numText, descriptionText, departmentTypeText;
        CheckBox checkBox;
    }

    public interface ContactListener {

    }

    /**
     * Receives the tapped entry and its position.
     */
    public interface ItemClickListener {
        void OnItemClickListener(CommonContactDataBean.DataBean data, int pos);
    }
}
