/*
 * Pages through the resources of one group with a GET request whose query carries cgId, a page
 * size of 8 and an offset, picking the work-group or class-group path from the flag fixed at
 * construction. Callers set cgId, offset and the listener, then call loadGallery; each call reads
 * their current values. Both success and failure reach GalleryCallback, failure as null.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.GalleryBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

public class GalleryPresenter {
    private Context context;
    private final boolean isWorkGroup;
    private int offset;
    /**
     * Page size stays 8; there is no setter for it.
     */
    private int pageSize = 8;
    private String cgId;
    private GalleryCallback listener;

    public GalleryPresenter(Context context,boolean isWorkGroup) {
        this.context = context;
        this.isWorkGroup = isWorkGroup;
    }

    public void loadGallery(){
        // For example isWorkGroup true, cgId "g1" and offset 2 give
        // "phone/imworkgroupres/loadBycgId?cgId=g1&pagesize=8&offset=2"; values are concatenated
        // without URL encoding, and an unset cgId becomes the text "null".
        String param = (isWorkGroup?"phone/imworkgroupres/loadBycgId?":"phone/imclasscroupres/loadBycgId?")
                +"cgId="+cgId+"&pagesize="+pageSize+"&offset="+offset;
        HttpHelper.get(AppUrls.buildUrl(param,null),
                new HttpHelper.LoadingCallback2<GalleryBean>(context,GalleryBean.class){
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        // The listener gets null on failure, so it must handle a null GalleryBean.
                        listener.onGalleryLoaded(null);
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        listener.onGalleryLoaded(getData());
                    }
                });
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setListener(GalleryCallback listener) {
        this.listener = listener;
    }

    public void setCgId(String cgId) {
        this.cgId = cgId;
    }

    public interface GalleryCallback{
        void onGalleryLoaded(GalleryBean galleryBean);
    }
}
