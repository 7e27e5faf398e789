/*
 * Maps a result list of class members, each carrying names, role data and remark strings. Each
 * member exposes uname to the indexable list library through the IndexableEntity methods.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public class ClassMemberBean extends ResponseBase{

    @SerializedName("result")
    public List<ClassMember> result;

    /**
     * A non-static inner class, so each instance is tied to an enclosing ClassMemberBean instance.
     */
    public class ClassMember implements IndexableEntity{
        @SerializedName("classgroupid")
        public String classgroupid;
        @SerializedName("uname")
        public String uname;
        @SerializedName("id")
        public String id;
        @SerializedName("role")
        public int role;
        @SerializedName("state")
        public String state;
        @SerializedName("remark1")
        public String remark1;
        @SerializedName("remark2")
        public String remark2;
        @SerializedName("remark3")
        public String remark3;
        @SerializedName("userid")
        public String userid;
        @SerializedName("roles")
        public String roles;
        @SerializedName("head")
        public String head;

        /**
         * The index key is uname itself. setFieldIndexBy writes straight back into uname, so the
         * stored display name changes along with the index key.
         */
        @Override
        public String getFieldIndexBy() {
            return uname;
        }

        @Override
        public void setFieldIndexBy(String s) {
            this.uname = s;
        }

        @Override
        public void setFieldPinyinIndexBy(String s) {

        }
    }
}
