/*
 * Maps the result of a finished sign-in task, carried under the "data" key of a BaseResponse
 * rather than ResponseBase's "result". PunchEndDetail holds a count, a list of per-member
 * PunchEndList rows and a PunchDetail summary. It parcels all three by nesting: the list goes
 * through the rows' CREATOR, and the summary is written as a Parcelable together with its class
 * name.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PunchEndBean extends BaseResponse implements Parcelable {


	@SerializedName("data")
	public PunchEndDetail data;


	public static class PunchEndDetail implements Parcelable {

		@SerializedName("resultCount")
		public int resultCount;

		@SerializedName("dataList")
		public List<PunchEndList> dataList;

		public PunchDetail punchDetails;

		public PunchEndDetail() {
		}

		/**
		 * Reads back the count, member list and sign-in details in the order writeToParcel writes them.
		 */
		protected PunchEndDetail(Parcel in) {
			resultCount = in.readInt();
			// A null list written by writeTypedList comes back as null here, because Android
			// writes a length of -1 for it; an empty list comes back empty.
			dataList = in.createTypedArrayList(PunchEndList.CREATOR);
			// writeParcelable stores the class name first, so reading needs a class loader that
			// can find PunchDetail; a null summary reads back as null.
			punchDetails = in.readParcelable(PunchDetail.class.getClassLoader());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(resultCount);
			dest.writeTypedList(dataList);
			dest.writeParcelable(punchDetails, flags);
		}

		public static class PunchDetail implements Parcelable {

			private String title;
			private String end_time;
			private int punchDay;

			public PunchDetail() {
			}

			/**
			 * Reads end_time, punchDay and title in the order writeToParcel writes them.
			 */
			protected PunchDetail(Parcel in) {
				end_time = in.readString();
				punchDay = in.readInt();
				title = in.readString();
			}

			public static final Creator<PunchDetail> CREATOR = new Creator<PunchDetail>() {
				@Override
				public PunchDetail createFromParcel(Parcel in) {
					return new PunchDetail(in);
				}

				@Override
				public PunchDetail[] newArray(int size) {
					return new PunchDetail[size];
				}
			};

			@Override
			public int describeContents() {
				return 0;
			}

			public String getEnd_time() {
				return end_time;
			}

			public int getPunchDay() {
				return punchDay;
			}

			public String getTitle() {
				return title;
			}

			public void setEnd_time(String end_time) {
				this.end_time = end_time;
			}

			public void setPunchDay(int punchDay) {
				this.punchDay = punchDay;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(end_time);
				dest.writeInt(punchDay);
				dest.writeString(title);
			}
		}

		/**
		 * One member's row in the finished task. It is parcelled as two ints around three strings:
		 * punchData first, then userName, header and userId, then isPunchcomplete and countDay.
		 */
		public static class PunchEndList implements Parcelable {
			/**
			 * punchData : 2=未签到， 1=已签到
			 */
			@SerializedName("punchData")
			public int punchData;

			/**
			 * 名字
			 */
			@SerializedName("userName")
			public String userName;

			@SerializedName("header")
			public String header;

			@SerializedName("userId")
			public String userId;

			@SerializedName("isPunchcomplete")
			public int isPunchcomplete;


			/**
			 * 签到天数
			 */
			@SerializedName("countDay")
			public int countDay;

			public PunchEndList() {
			}

			/**
			 * Must mirror writeToParcel line for line. The three middle strings would silently
			 * swap if reordered, while moving an int across them would misalign every later read.
			 */
			protected PunchEndList(Parcel in) {
				punchData = in.readInt();
				userName = in.readString();
				header = in.readString();
				userId = in.readString();
				isPunchcomplete = in.readInt();
				countDay = in.readInt();
			}

			public static final Creator<PunchEndList> CREATOR = new Creator<PunchEndList>() {
				@Override
				public PunchEndList createFromParcel(Parcel in) {
					return new PunchEndList(in);
				}

				@Override
				public PunchEndList[] newArray(int size) {
					return new PunchEndList[size];
				}
			};

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(punchData);
				dest.writeString(userName);
				dest.writeString(header);
				dest.writeString(userId);
				dest.writeInt(isPunchcomplete);
				dest.writeInt(countDay);
			}
		}

		public static final Creator<PunchEndDetail> CREATOR = new Creator<PunchEndDetail>() {
			@Override
			public PunchEndDetail createFromParcel(Parcel in) {
				return new PunchEndDetail(in);
			}

			@Override
			public PunchEndDetail[] newArray(int size) {
				return new PunchEndDetail[size];
			}
		};
	}

	public PunchEndBean() {
	}

	protected PunchEndBean(Parcel in) {
	}

	public static final Creator<PunchEndBean> CREATOR = new Creator<PunchEndBean>() {
		@Override
		public PunchEndBean createFromParcel(Parcel in) {
			return new PunchEndBean(in);
		}

		@Override
		public PunchEndBean[] newArray(int size) {
			return new PunchEndBean[size];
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
