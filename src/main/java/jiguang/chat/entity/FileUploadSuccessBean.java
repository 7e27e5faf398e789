/*
 * Upload response whose result list holds one entry per stored file, with its ids, name, relative
 * download URL and type code. Both levels implement Serializable.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FileUploadSuccessBean extends ResponseBase implements Serializable {
    /**
     * code : 0
     * message : 上传成功
     * result : [{"id":10,"fileId":8,"fileName":"Screenshot_2017-11-07-15-47-36-501_com.miui.home.png","fileUrl":"/dfs/static/download.htm?id=8"}]
     */

    @SerializedName("result")
    public List<FileDetials> result;

    /**
     * This is an inner, non-static class, so each entry holds a hidden reference to its enclosing
     * response. That response is Serializable too, which lets the pair serialize together.
     */
    public class FileDetials implements Serializable{
        /**
         * id : 10
         * fileId : 8
         * fileName : Screenshot_2017-11-07-15-47-36-501_com.miui.home.png
         * fileUrl : /dfs/static/download.htm?id=8
         */

        @SerializedName("id")
        public String id;
        @SerializedName("fileId")
        public String fileId;
        @SerializedName("fileName")
        public String fileName;
        @SerializedName("fileUrl")
        public String fileUrl;
        @SerializedName("fileType")
        public String fileType;//文件类型 0：图片 1：视频，2：文件 3：音频 默认为0
    }
}
