/*
 * Maps per-user sign-in rows under "result" as UserListBean entries, each with a name, a user id,
 * an isPunch code and an isActiveBtn flag. result refers to UserListBean directly, so
 * UserPunchBean's own userResultDate and userList are not filled from this response.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PunchResultBean extends ResponseBase {


	@SerializedName("result")
	public List<UserPunchBean.UserListBean> result;

	public class UserPunchBean {
		@SerializedName("userResultDate")
		public int userResultDate;
		@SerializedName("userList")
		public List<UserListBean> userList;

		public class UserListBean {
			/**
			 * 用户名称
			 */
			@SerializedName("userName")
			public String userName;

			/**
			 * userId
			 */
			@SerializedName("userId")
			public String userId;

			/**
			 * isPunch
			 * 1 是
			 * 2 不
			 */

			@SerializedName("isPunch")
			public int isPunch;

			/**
			 * 是否可点击催卡
			 */

			@SerializedName("isActiveBtn")
			public boolean isActiveBtn;
		}
	}
}
