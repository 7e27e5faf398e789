/*
 * Maps the users who have read a notice, listed under "result". Each ReadNoticeUser carries a
 * userId and a separate jgUserId, a name and a phone number.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReadNoticeBean extends ResponseBase {


	@SerializedName("result")
	public List<ReadNoticeUser> result;

	public class ReadNoticeUser {

		/**
		 * 用户id
		 */
		@SerializedName("userId")
		public String userId;
		@SerializedName("jgUserId")
		public String jgUserId;
		/**
		 * 名字
		 */
		@SerializedName("userName")
		public String userName;

		/**
		 * 手机号
		 */
		@SerializedName("userPhone")
		public String userPhone;
	}
}
