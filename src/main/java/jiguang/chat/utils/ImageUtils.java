package jiguang.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jiguang.chat.application.JGApplication;

/**
 * Local pictures and files: shrinking a picture before upload, the local avatar path of a chat user,
 * and the files on the device by kind.
 */
public class ImageUtils {

    // 文件分类（与 R.array.file_type 的标题对应），"其他"为不属于这些分类的文件
    private static final String[][] FILE_KINDS = {
            {"文档", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"},
            {"视频", "mp4", "3gp", "avi", "mkv", "mov"},
            {"图片", "jpg", "jpeg", "png", "gif", "bmp", "webp"},
            {"音乐", "mp3", "wav", "amr", "aac", "m4a", "ogg"}};

    /**
     * Decodes the picture at path, sampled down so that its longer side is at most maxSize pixels.
     * Null when path is not a picture.
     */
    public static Bitmap decodeBitmap(String path, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes bitmap as a JPEG named after the picture at sourcePath, into a cache subfolder of its
     * own for that path. If it cannot be written, the file at sourcePath is returned, so the
     * original is uploaded instead.
     */
    public static File saveBitmap(Bitmap bitmap, String sourcePath) {
        String name = new File(sourcePath).getName();
        int dot = name.lastIndexOf('.');
        File dir = new File(JGApplication.getContext().getCacheDir(), Integer.toHexString(new File(sourcePath).getAbsolutePath().hashCode()));
        dir.mkdirs();
        File file = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return new File(sourcePath);
        }
    }


    /**
     * Where the avatar of the chat user userName is kept on this device.
     */
    public static String getAvatarPath(String userName) {
        return new File(JGApplication.getContext().getFilesDir(), "avatar_" + userName + ".jpg").getAbsolutePath();
    }

    /**
     * The files of one kind (a title of R.array.file_type) in the device's shared storage, hidden
     * files and folders left out.
     */
    public static List<File> getFileList(Context context, String kind) {
        List<File> files = new ArrayList<>();
        collectFiles(Environment.getExternalStorageDirectory(), kind, files);
        return files;
    }

    private static void collectFiles(File dir, String kind, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collectFiles(child, kind, files);
            } else if (isOfKind(child.getName(), kind)) {
                files.add(child);
            }
        }
    }

    private static boolean isOfKind(String fileName, String kind) {
        int dot = fileName.lastIndexOf('.');
        String extension = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        boolean known = false;
        for (String[] fileKind : FILE_KINDS) {
            boolean matches = Arrays.asList(fileKind).subList(1, fileKind.length).contains(extension);
            if (fileKind[0].equals(kind)) {
                return matches;
            }
            known |= matches;
        }
        return !known;
    }
}
