/*
 * Read-only holder for the upload reply; result is a String, so success is checked by comparing
 * text with "1".
 */
package com.velnorel.lemon.bean;

/**
 * 头像上传的返回 (result 为 "1" 时成功, 带文件路径和文件名); 也作为"头像已更新"的粘性事件发出
 */
public class UpdateImageBean {

    private String result;
    private String filePath;
    private String fileName;

    public String getResult() {
        return result;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
