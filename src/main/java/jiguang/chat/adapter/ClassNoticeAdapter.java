/*
 * Binds class notices: title, content, sender and time, read and unread counts, attachment count,
 * the first image as an illustration, and a read button. The class info passed to the constructor
 * and the logged-in user read at construction decide which header part each row shows. Clicks on
 * the read button go through the adapter's child click listener.
 */
package jiguang.chat.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtalin.baselib.utils.GlideUtils;

import jiguang.chat.R;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.NoticeItemBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.utils.UserManager;

public class ClassNoticeAdapter extends BaseQuickAdapter<NoticeItemBean.SendedNoticeInfo, BaseViewHolder> {

    private UserInfoBean currentUserInfo;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    public ClassNoticeAdapter(@LayoutRes int layoutResId, ClassInfoBean.ClassInfoDetails.ClassInfo classInfo) {
        super(layoutResId);
        this.classInfo = classInfo;
        // The user is read once at construction, so a later login change is not seen by this
        // adapter.
        this.currentUserInfo = UserManager.getInstance().getUserInfo();
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeItemBean.SendedNoticeInfo item) {
        if (null == item) return;
        // With no classInfo neither part's visibility is set, and the layout defaults apply.
        if (null != classInfo) {
            // && binds tighter than ||, so the test is: userType 2 or 3, or type "school" with a
            // login user type other than "SchoolManager". For example, userType 1, type "school"
            // and login type "Teacher" shows student_part. currentUserInfo is read only in that
            // last case.
            if (classInfo.userType == 2 || classInfo.userType == 3 || TextUtils.equals(classInfo.type, "school") &&
                    !TextUtils.equals(currentUserInfo.getLoginUserType(), "SchoolManager")) {
                helper.setVisible(R.id.student_part, true);
                helper.setVisible(R.id.header_master_part, false);
            } else {
                helper.setVisible(R.id.header_master_part, true);
                helper.setVisible(R.id.student_part, false);
            }
        }
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.send_user_and_time, item.userName + " | " + item.createTime);
        helper.setText(R.id.tv_read_num, "" +item.readCount);
        // Unread is the total minus the read count: userCount 30 and readCount 12 show 18.
        helper.setText(R.id.tv_unread_num, "" + (item.userCount - item.readCount));
        helper.setText(R.id.attchment_num, "" + (item.fileList == null ? 0 : item.fileList.size()));
        // The attachment row shows only when fileList is non-null and non-empty.
        helper.setGone(R.id.ll_attchment, item.fileList != null && item.fileList.size() != 0);

        boolean hasImage = false;
        if (item.fileList != null) {
            for (FileInfo fileInfo : item.fileList) {
                // A null entry ends the scan, so images after it are never looked at.
                if (null == fileInfo) break;
                // Only the first image is loaded, through its thumbnail URL, and the loop stops
                // there. Other types are skipped.
                if (fileInfo.fileType.contains("image")) {
                    int def_resid = R.drawable.jmui_picture_not_found;
                    Glide.with(mContext).load(ImageUtils.getThumbnailUrl(fileInfo.fileUrl))
                            .apply(GlideUtils.getSizedCenterCropOptions(def_resid, def_resid, 0))
                            .into((ImageView)helper.getView(R.id.illustration));
                    hasImage = true;
                    break;
                }
            }
        }
        // Without an image the illustration is removed, so a recycled row does not keep an old
        // picture.
        helper.setGone(R.id.illustration, hasImage);
        TextView textView = helper.getView(R.id.read_notice);
        // isReadNot 0 shows the action text on a blue background; any other value shows "已读" on
        // gray.
        textView.setText(item.isReadNot == 0 ? "读" : "已读");
        textView.setBackgroundResource(item.isReadNot == 0 ? R.drawable.blue_90 : R.drawable.gray_90);
        helper.addOnClickListener(R.id.read_notice);
    }
}
