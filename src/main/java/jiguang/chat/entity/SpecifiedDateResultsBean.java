/*
 * Gson model whose result list holds ResultData.ResultDetailsData entries, plus a nested
 * SpecifiedDateResult with two counts and its own listData. The nested type parcels
 * punchResultCount and then punchUserCount as two ints, and its Parcel constructor reads them back
 * in that order.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecifiedDateResultsBean extends ResponseBase implements Parcelable {

    /**
     * Each element uses the same key mapping as in ResultData, for example createTime into
     * punchTime and id into resultId.
     */
    @SerializedName("result")
    public List<ResultData.ResultDetailsData> result;


    public static class SpecifiedDateResult implements Parcelable {
        @SerializedName("punchResultCount")
        public int punchResultCount;
        @SerializedName("punchUserCount")
        public int punchUserCount;
        @SerializedName("listData")
        public List<ResultData.ResultDetailsData> listData;

        public SpecifiedDateResult() {
        }

        /**
         * Reads the two ints in the order writeToParcel writes them; swapping either side would
         * exchange the result count with the user count.
         */
        protected SpecifiedDateResult(Parcel in) {
            punchResultCount = in.readInt();
            punchUserCount = in.readInt();
        }

        /**
         * Android uses this static field to rebuild instances, and typed arrays of them, from a
         * Parcel.
         */
        public static final Creator<SpecifiedDateResult> CREATOR = new Creator<SpecifiedDateResult>() {
            @Override
            public SpecifiedDateResult createFromParcel(Parcel in) {
                return new SpecifiedDateResult(in);
            }

            @Override
            public SpecifiedDateResult[] newArray(int size) {
                return new SpecifiedDateResult[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(punchResultCount);
            dest.writeInt(punchUserCount);
        }
    }


    public SpecifiedDateResultsBean() {
    }

    protected SpecifiedDateResultsBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpecifiedDateResultsBean> CREATOR = new Creator<SpecifiedDateResultsBean>() {
        @Override
        public SpecifiedDateResultsBean createFromParcel(Parcel in) {
            return new SpecifiedDateResultsBean(in);
        }

        @Override
        public SpecifiedDateResultsBean[] newArray(int size) {
            return new SpecifiedDateResultsBean[size];
        }
    };

}
