package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//组织部门查询人
public class DeptUserBean extends BaseResponse{
    /**
     * msg : 错误信息
     * sign : true
     */

    @SerializedName("data")
    public List<InvitingUserBeanDataBean> data;
}
