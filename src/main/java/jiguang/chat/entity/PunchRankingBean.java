/*
 * Maps a sign-in ranking whose "result" key is a list of PunchUserDetails, one per user. Each
 * entry is Parcelable, so a ranked user can be passed between Android components.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PunchRankingBean extends ResponseBase implements Parcelable {

	@SerializedName("result")
	public List<PunchUserDetails> result;

	/**
	 * header is bound to "userHeadImage" and punchDay to "contDay", so these JSON keys differ from
	 * the field names.
	 */
	public static class PunchUserDetails implements Parcelable {

		/**
		 * 签到人用户id
		 */
		@SerializedName("userId")
		public String userId;

		/**
		 * 头像
		 */
		@SerializedName("userHeadImage")
		public String header;

		/**
		 * 签到次数
		 */
		@SerializedName("punchCount")
		public int punchCount;
		/**
		 * 连续签到天数
		 */
		@SerializedName("contDay")
		public int punchDay;

		/**
		 * 签到用户名称
		 */
		@SerializedName("userName")
		public String userName;
		/**
		 * 签到id
		 */
		@SerializedName("id")
		public String id;

		public PunchUserDetails() {
		}

		/**
		 * Reads header, punchDay, userName, userId, id and punchCount in the order writeToParcel
		 * writes them. userName, userId and id are adjacent strings, so swapping any two would
		 * move values without any error.
		 */
		protected PunchUserDetails(Parcel in) {
			header = in.readString();
			punchDay = in.readInt();
			userName = in.readString();
			userId = in.readString();
			id = in.readString();
			punchCount = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(header);
			dest.writeInt(punchDay);
			dest.writeString(userName);
			dest.writeString(userId);
			dest.writeString(id);
			dest.writeInt(punchCount);
		}

		/**
		 * Rebuilds an entry through the Parcel constructor above.
		 */
		public static final Creator<PunchUserDetails> CREATOR = new Creator<PunchUserDetails>() {
			@Override
			public PunchUserDetails createFromParcel(Parcel in) {
				return new PunchUserDetails(in);
			}

			@Override
			public PunchUserDetails[] newArray(int size) {
				return new PunchUserDetails[size];
			}
		};
	}


	public PunchRankingBean() {
	}

	protected PunchRankingBean(Parcel in) {
	}

	public static final Creator<PunchRankingBean> CREATOR = new Creator<PunchRankingBean>() {
		@Override
		public PunchRankingBean createFromParcel(Parcel in) {
			return new PunchRankingBean(in);
		}

		@Override
		public PunchRankingBean[] newArray(int size) {
			return new PunchRankingBean[size];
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
