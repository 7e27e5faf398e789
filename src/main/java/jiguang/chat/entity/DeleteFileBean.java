/*
 * A small body naming a file to delete and a user type, serialized under the keys "fileId" and
 * "userType".
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Package jiguang.chat.entity
 * @Description: 删除文件
 */

public class DeleteFileBean {

    public DeleteFileBean(String fileId, String userType) {
        this.fileId = fileId;
        this.userType = userType;
    }

    @SerializedName("fileId")
    public String fileId;
    @SerializedName("userType")
    public String userType;
}
