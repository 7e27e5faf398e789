/*
 * Maps the detail view of one sign-in task, delivered under "result" as a single PunchDetails
 * object. The inner PunchDetails is Parcelable so it can be handed between Android components. Its
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PunchDetailsBean extends ResponseBase implements Parcelable {

	@SerializedName("result")
	public PunchDetails result;

	public static class PunchDetails implements Parcelable {
		/**
		 * 发布时间
		 */
		@SerializedName("createTime")
		public String createTime;
		/**
		 * 课程
		 */
		@SerializedName("className")
		public String className;
		/**
		 * 课程结束时间
		 */
		@SerializedName("endTime")
		public String endTime;

		/**
		 * 频率
		 */
		@SerializedName("frequency")
		public String frequency;

		/**
		 * Bound to the key "punchTime". recordFemind and recordDay are likewise bound to
		 * "punchRemind" and "countDay", and recordDay is kept as a String even though it holds a
		 * day count.
		 */
		@SerializedName("punchTime")
		public String recordFrequency;

		/**
		 * 提醒时间
		 */
		@SerializedName("punchRemind")
		public String recordFemind;

		/**
		 * 签到连续天数
		 */
		@SerializedName("countDay")
		public String recordDay;

		/**
		 * 签到标题
		 */
		@SerializedName("title")
		public String title;

		/**
		 * 用户名字
		 */
		@SerializedName("userName")
		public String userName;

		/**
		 * 用户id
		 */
		@SerializedName("userId")
		public String userId;
		/**
		 * 签到id
		 */
		@SerializedName("id")
		public String id;

		/**
		 * 附件信息列表
		 */
		@SerializedName("fileList")
		public List<FileInfo> fileList;
		/**
		 * 签到具体文字内容
		 */
		@SerializedName("content")
		public String content;

		public PunchDetails() {
		}

		/**
		 * Reads twelve strings in write order: createTime, className, endTime, title, userName,
		 * userId, content, recordFrequency, recordFemind, frequency, recordDay, id. Because every
		 * field is a String, swapping two lines raises no error; it silently moves values into the
		 * wrong fields.
		 */
		protected PunchDetails(Parcel in) {
			createTime = in.readString();
			className = in.readString();
			endTime = in.readString();
			title = in.readString();
			userName = in.readString();
			userId = in.readString();
			content = in.readString();
			recordFrequency = in.readString();
			recordFemind = in.readString();
			frequency = in.readString();
			recordDay = in.readString();
			id = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Must match the read order above one for one.
			dest.writeString(createTime);
			dest.writeString(className);
			dest.writeString(endTime);
			dest.writeString(title);
			dest.writeString(userName);
			dest.writeString(userId);
			dest.writeString(content);
			dest.writeString(recordFrequency);
			dest.writeString(recordFemind);
			dest.writeString(frequency);
			dest.writeString(recordDay);
			dest.writeString(id);
		}

		/**
		 * Rebuilds PunchDetails through the Parcel constructor; newArray only allocates an empty
		 * array of the requested size.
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

	public PunchDetailsBean() {
	}

	protected PunchDetailsBean(Parcel in) {
	}

	public static final Creator<PunchDetailsBean> CREATOR = new Creator<PunchDetailsBean>() {
		@Override
		public PunchDetailsBean createFromParcel(Parcel in) {
			return new PunchDetailsBean(in);
		}

		@Override
		public PunchDetailsBean[] newArray(int size) {
			return new PunchDetailsBean[size];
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
