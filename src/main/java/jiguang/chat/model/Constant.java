/*
 * Shared constants for the app. They cover the permissions asked for recording, media type names,
 * intent and bundle keys, a page size and scan-mode values. They also hold the role names that
 * UserInfoBean.generateRoleType folds into EXECUTIVE or TEACHER, file extensions and cache folder
 * names. As interface members they are all implicitly public static final.
 */
package jiguang.chat.model;

import android.Manifest;
import android.annotation.SuppressLint;

public interface Constant {

    /**
     * Holds RECORD_AUDIO, CAMERA, then read and write external storage; a permission request built
     * from this array reports results in the same order.
     */
    String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String IMG_TYPE = "image";
    String AUDIO_TYPE = "audio";
    String VIDEO_TYPE = "video";

    int SHOW_STATUS = 1;
    String LOCAL_FILE= "LOCAL_FILE";
    String PUT_NOT_ADDED_NUM = "putnotaddednum";
    String GET_BASE_URL = "get_base_url";
    String LOGIN = "login";
    String FRAGMENT_BUNDLE_ONE = "fragment_bundle_one";
    String FRAGMENT_BUNDLE_TWO = "fragment_bundle_two";

    // 相册管理
    // 文件类型为媒体类型
    int MEDIA = 0;
    // 文件类型为图片
    int PICTRUE =2;
    // 响应请求图片
    int REQUEST_CODE =512;

    String ARGUMENTS_ONE = "arguments_one";
    String ARGUMENTS_TWO = "arguments_two";
    String ARGUMENTS_THREE = "arguments_three";
    String ARGUMENTS_FOUR = "arguments_four";
    String ARGUMENTS_SEVEN = "arguments_seven";
    String ARGUMENTS_EIGHT = "arguments_eight";

    String CLASS = "class";
    String SCHOOL = "school";
    String AREA = "area";
    String COMMENT_ITEM = "COMMENT_ITEM";

    String URL = "url";

    int PAGE_SIZE = 10;

    int TAG_ONE = 1;
    int TAG_TWO = 2;

    /**
     * 扫描模式的key
     */
    String REQUEST_SCAN_MODE = "ScanMode";

    /**
     * 全能扫描模式
     */
    int REQUEST_SCAN_MODE_ALL_MODE = 0x300;

    /**
     * 条形码扫描模式
     */
    int REQUEST_SCAN_MODE_BARCODE_MODE = 0x100;

    /**
     * 二维码扫描模式
     */
    int REQUEST_SCAN_MODE_QRCODE_MODE = 0x2;

    int FOR_KIDS = 0x300;

    String DOWNLOAD = "Download";
    /**
     * These extensions include the leading dot, unlike the bare type names PPT_TYPE through
     * WORD_TYPE at the end.
     */
    String EXCEL = ".xlsx";
    String WORD = ".docx";
    String PPT = ".pptx";
    String PDF = ".pdf";

    String TYPE = "TYPE";
    int FILE = 0x003;

    String GROUP_ID = "groupId";
    /**
     * Server role names; generateRoleType maps the area and city manager and staff names to
     * EXECUTIVE, and the school, class, course and master names to TEACHER.
     */
    String TEACHER_COURSE = "TeacherCourse";
    String SCHOOL_MASTER = "SchoolMaster";
    String CLASS_MANAGER = "ClassManager";
    String SCHOOL_MANAGER = "SchoolManager";
    String CITY_MANAGER = "CityManager";
    String AREA_MANAGER = "AreaManager";

    String AREA_STAFF = "AreaStaff";
    String CITY_STAFF = "CityStaff";

    String GUARDIAN = "Guardian";
    String STUDENT = "Student";

    String EXECUTIVE = "Executive";
    String TEACHER = "Teacher";
    String QQ = "QQ";
    String WECHAT = "WECHAT";

    String AMAP_FOR_REGION_INFO = "amap_for_region_info";

    int UNKNOWN = -1;

    /**
     * VIDEO, FILE and VOICE are 1, 3 and 4; VIDEO shares the value 1 with SHOW_STATUS and TAG_ONE.
     */
    int VIDEO = 0x001;
    int VOICE = 0x004;
    String FILE_TYPE = "FILE_TYPE";
    String FILE_INFO = "FILE";
    String ARG1 = "arg1";

    /**
     * AREA_ADMINSTRITOR and SCHOOL_ADMINSTRITOR hold the same strings as AREA and SCHOOL, so
     * equals cannot tell them apart.
     */
    String AREA_ADMINSTRITOR = "area";
    String SCHOOL_ADMINSTRITOR = "school";
    String CITY_ADMINSTRITOR = "city";

    String SINGLE_CHAT_UNREAD_COUNT = "single_chat_unread_count";
    String SESSION_ID = "SESSION_ID";
    String SETTED_GROUP_LIST = "setted_group_list";

    /**
     * Bare folder names with no path separators.
     */
    String QQ_CACHE = "QQfile_recv";
    String WECHAT_CACHE = "MicroMsg";
    /**
     * Only silences the Android lint SdCardPath check for this constant.
     */
    @SuppressLint("SdCardPath")
    String TENCENT = "tencent";
    String PPT_TYPE = "ppt";
    String PDF_TYPE = "pdf";
    String XLS_TYPE = "xls";
    String WORD_TYPE = "word";
    String NORMAL = "normal";
}
