/*
 * Media and intent helpers. They save a bitmap or an image file into the MediaStore, resolve a
 * content or document Uri to a file path through the _data column, and start SMS or phone actions
 * from tel: and sms: links. getPath chooses the document-aware resolver on KitKat and later. Both
 * resolvers end in getDataColumn, and scanFile chains insertImageFromPath with a media scan
 * broadcast.
 */
package com.velnorel.lemon.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import jiguang.chat.utils.ClickUtils;

/**
 * Function:处理媒体工具类
 */
public class MediaUtils {
    /**
     * Returns the new row's URI as a string, or null when the insert returns null or the insert
     * or the write throws.
     */
    public final static String insertImage(ContentResolver cr, Bitmap source, String title,String description) {
        // The row is described as a JPEG with the given title and description before the image
        // data is written.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri url = null;
        String stringUrl = null; /* value to be returned */

        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (url != null) {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    // The image is written as JPEG at quality 100, and the finally block closes
                    // the stream even if compression throws.
                    source.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
                } finally {
                    imageOut.close();
                }
            }
        } catch (Exception e) {
            // If the insert worked but the write failed, the new row is deleted, so no empty image
            // entry remains and null is returned.
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }
        if (url != null) {
            stringUrl = url.toString();
        }

        return stringUrl;
    }

    public final static String insertImageFromPath(ContentResolver cr, String imgPath, String title,String description)  throws FileNotFoundException {
            String url = null;
            // Opening the stream first makes a missing file throw FileNotFoundException to the
            // caller. The stream is used only for that check and is closed in finally, while
            // decoding reads the path directly.
            FileInputStream imageStream = new FileInputStream(imgPath);
            try {
                Bitmap source = BitmapFactory.decodeFile(imgPath);
                // A file that does not decode as an image gives a null url. Otherwise the bitmap
                // is recycled once it has been written, since it is not used after that.
                if (source != null) {
                    url = insertImage(cr, source, title, description);
                    source.recycle();
                }
            } finally {
               try {
                   imageStream.close();
               }catch (IOException e){
               }
            }

            return url;
        }

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    public static String getPath(final Context context, final Uri uri) {
        // KitKat and later versions need the document-aware branch to handle Storage Access
        // Framework Uris; older versions query _data directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return getPathKitKat(context, uri);

        return getPathLegacy(context, uri);
    }

    /**
     * Reads the _data column of the first row that matches the selection. It gives null when the
     * query returns no cursor, no rows, or throws, and the cursor is closed on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
            String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
    /**
     * 跳转短信发送界面。
     */
    public static void sendSms(Context context, String phoneNumber, String smsString){
        // ACTION_SENDTO with an smsto: Uri opens a messaging app for that number, and the sms_body
        // extra fills in the message text.
        Intent sms_intent = new Intent(Intent.ACTION_SENDTO);// android感兴趣的动作 ACTION_SENDTO
        Uri data = Uri.parse("smsto:"+phoneNumber);//发送给谁
        sms_intent.setData(data);

        sms_intent.putExtra("sms_body", smsString);

        context.startActivity(sms_intent);
    }
    // 通知图库更新
    public static void scanFile(String imgName, String path, Context context, File file) {
        String url= null;
        try {
            // The file is first copied into the MediaStore as a new image row, and then the scan
            // broadcast asks the media scanner to index the file itself.
            url = MediaUtils.insertImageFromPath(context.getContentResolver(), path, imgName, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri); // uri 文件的Uri
            context.sendBroadcast(intent);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true once a tel: or sms: link has been handed on, and false for empty text or any
     * other link. With tel:, the number is the text after the first "tel:", so "tel:555" calls
     * 555.
     */
    public static boolean handleSmsOrTel(Context context,String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("tel:")) {
                String phoneNum=url.split("tel:", -1)[1];
                ClickUtils.callPhone(context,phoneNum);
                return true;
            } else if (url.contains("sms:")) {
                if(!url.contains("?body=")){
                    // A plain link such as "sms:555" splits into "" and "555", and the SMS screen
                    // opens with an empty body.
                    String phoneNumber=url.split("sms:")[1];
                    MediaUtils.sendSms(context,phoneNumber,"");
                    return true;
                }else{
                    // For "sms:555?body=hi", splitting on "body=" gives "sms:555?" and "hi".
                    // Splitting the first part on "sms:" gives "555?", and removing the last
                    // character drops the "?" to leave 555.
                    String[] strings=url.split("body=", -1);
                    String messageBody=strings[1];
                    strings=strings[0].split("sms:");
                    String phoneNumber=strings[1].substring(0,strings[1].length()-1);
                    MediaUtils.sendSms(context, phoneNumber,  messageBody);
                    return true;
                }

            }
        }
        return false;
    }
    /**
     * Media and Downloads documents are identified by the authority of their providers.
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static String getPathLegacy(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    @SuppressLint("NewApi")
    private static String getPathKitKat(Context context, Uri uri) {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {

            String docId = DocumentsContract.getDocumentId(uri);

            // MediaProvider
            if (isMediaDocument(uri)) {
                // A media document id has the form type:id, so "video:42" queries row 42 of the
                // video table. Any type other than video or audio, including image, falls back to
                // the images table.
                String type = docId.split(":")[0];
                String id = docId.split(":")[1];
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = "_id=?";
                String[] selectionArgs = {
                        id
                };
                return getDataColumn(context,
                        contentUri, selection,
                        selectionArgs);

                // DownloadsProvider
            } else if (isDownloadsDocument(uri)) {
                // A downloads document id is parsed as a long row id under public_downloads; an id
                // that is not a number gives null.
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }


}
