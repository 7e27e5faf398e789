/*
 * Models one attachment (photo, audio or video) that is either picked locally or fetched from a
 * server. It tracks the local path, the server path, upload progress and error state. The static
 * convertIntoFileInfo turns a list of these into FileInfo records, using getFileType to map the
 * numeric type to a string.
 */
package jiguang.chat.entity;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class PhotoBean implements Serializable {
	/**
	 * 本地路径
	 */
	private String path;
	/**
	 * 是否是从服务器获取
	 */
	private boolean isFromServer;

	/**
	 * 是否上传出错
	 */
	public boolean isUploadError;
	/**
	 * 是否展示上传过程
	 */
	public boolean isShowProgress = true;
	/**
	 * 文件类型(2,照片 4,音频)
	 */
	public int type;

	/**
	 * 视频时长
	 */
	public int duration;

	/**
	 * 上传总大小
	 */
	public long totalSize;
	/**
	 * 当前上传大小
	 */
	public long currentSize;
	/**
	 * 是否是视频
	 */
	private boolean isVideo;


	/**
	 * 唯一标识
	 */
	private String id;


	public FileUploadSuccessBean.FileDetials fileDetials;

	/**
	 * Builds a new LinkedList in input order, and the input list must be non-null. Each FileInfo
	 * gets fileId "LOCAL_FILE" and the duration as text, so a duration of 15 gives fileRemark
	 * "15".
	 */
	public static List<FileInfo> convertIntoFileInfo(List<PhotoBean> list) {
		List<FileInfo> infoList = new LinkedList<>();
		for (PhotoBean bean : list) {
			FileInfo info = new FileInfo();
			info.fileRemark = "" + bean.duration;
			info.fileUrl = bean.path;
			info.fileType = getFileType(bean.type);
			info.fileId = "LOCAL_FILE";
			infoList.add(info);
		}
		return infoList;
	}

	/**
	 * Only 4 maps to "audio"; 2 and every other value, such as 7, fall through to "image".
	 */
	public static String getFileType(int type) {
		String fileType;
		switch (type) {
			case 2:
				fileType = "image";
				break;
			case 4:
				fileType = "audio";
				break;
			default:
				fileType = "image";
				break;
		}
		return fileType;
	}


	/**
	 * 上传到服务器后的路径
	 */
	private String serverPath;
	private File file;

	public int getDuration() {
		return duration;
	}

	public File getFile() {
		return file;
	}

	public String getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public String getServerPath() {
		return serverPath;
	}

	public int getType() {
		return type;
	}

	public boolean isFromServer() {
		return isFromServer;
	}

	public boolean isVideo() {
		return isVideo;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setFromServer(boolean fromServer) {
		isFromServer = fromServer;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPath(String path) {
		this.path = path;
	}


	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideo(boolean video) {
		isVideo = video;
	}

	/**
	 * Prints the path, the flags, id and serverPath only; type, duration, sizes and file are left
	 * out.
	 */
	@Override
	public String toString() {
		return "PhotoBean{" +
				"path='" + path + '\'' +
				", isFromServer=" + isFromServer +
				", isUploadError=" + isUploadError +
				", isShowProgress=" + isShowProgress +
				", id='" + id + '\'' +
				", serverPath='" + serverPath + '\'' +
				'}';
	}
}
