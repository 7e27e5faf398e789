/*
 * Carries a list of sign-in tasks returned under the "result" key, with ResponseBase supplying
 * status and errorMessage. Each PunchDetails entry can be passed between Android components as a
 * Parcelable, written and read field by field and rebuilt through its CREATOR.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PunchBean extends ResponseBase implements Parcelable {

	@SerializedName("result")
	public List<PunchDetails> result;

	/**
	 * One sign-in task. Several fields are bound to JSON keys that differ from their names:
	 * isPunchDel from "isEnd", resultCount from "restCount", continueTime from "count_day" and
	 * userPunchCount from "punchCount".
	 */
	public static class PunchDetails implements Parcelable {
		/**
		 * 签到发布时间
		 */
		@SerializedName("create_time")
		public String createTime;
		/**
		 * 签到主题
		 */
		@SerializedName("title")
		public String title;

		/**
		 * 签到结束时间
		 */
		@SerializedName("end_time")
		public String endTime;
		/**
		 * 签到id
		 */
		@SerializedName("id")
		public String id;

		/**
		 * 发起者用户名称
		 */
		@SerializedName("user_name")
		public String userName;
		/**
		 * 是否结束
		 * isEnd (1是 0否), 为1按钮时间结束不可点击,为0按钮为可点击状态
		 */
		@SerializedName("isEnd")
		public int isPunchDel;
		/**
		 * 已签到返回的状态码
		 */
		@SerializedName("restCount")
		public int resultCount;

		/**
		 * 签到次数
		 */
		@SerializedName("count_day")
		public int continueTime;

		/**
		 * 签到频次(1每天 2每周 3每月)
		 */
		@SerializedName("punch_time")
		public String frequency;


		/**
		 * 当前签到人结果
		 */

		@SerializedName("punchCount")
		public int userPunchCount;
		/**
		 * 签到发布用户id
		 */
		@SerializedName("send_user")
		public String userId;
		/**
		 * 当前课程的总人数
		 */
		@SerializedName("userCount")
		public int userCount;

		public PunchDetails() {
		}

		/**
		 * Reads back in exactly the order writeToParcel writes. That is the ints continueTime,
		 * resultCount and userCount, then createTime and id, then the ints userPunchCount and
		 * isPunchDel, then the remaining strings. A Parcel has no field names, so reordering
		 * either side shifts every later value.
		 */
		protected PunchDetails(Parcel in) {
			continueTime = in.readInt();
			resultCount = in.readInt();
			userCount = in.readInt();
			createTime = in.readString();
			id = in.readString();
			userPunchCount = in.readInt();
			isPunchDel = in.readInt();
			userName = in.readString();
			title = in.readString();
			userId = in.readString();
			frequency = in.readString();
			endTime = in.readString();
		}

		@Override
		public int describeContents() {
			// Zero, since no file descriptors are carried.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(continueTime);
			dest.writeInt(resultCount);
			dest.writeInt(userCount);
			dest.writeString(createTime);
			dest.writeString(id);
			dest.writeInt(userPunchCount);
			dest.writeInt(isPunchDel);
			dest.writeString(userName);
			dest.writeString(title);
			dest.writeString(userId);
			dest.writeString(frequency);
			dest.writeString(endTime);
		}

		/**
		 * Android uses this to rebuild PunchDetails from a Parcel and to size arrays of them; the
		 * Parcelable contract requires the name CREATOR.
		 */
		public static final Creator<PunchDetails> CREATOR = new Creator<PunchDetails>() {
			@Override
			public PunchDetails createFromParcel(Parcel in) {
				return new PunchDetails(in);
			}

			@Override
			public PunchDetails[] newArray(int size) {
				return new PunchDetails[size];
			}
		};
	}

	public PunchBean() {
	}

	protected PunchBean(Parcel in) {
	}

	public static final Creator<PunchBean> CREATOR = new Creator<PunchBean>() {
		@Override
		public PunchBean createFromParcel(Parcel in) {
			return new PunchBean(in);
		}

		@Override
		public PunchBean[] newArray(int size) {
			return new PunchBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
