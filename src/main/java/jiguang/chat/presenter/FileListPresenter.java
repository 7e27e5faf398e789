/*
 * Loads the file list for a path off the main thread and reports to a FileListView. showLoading
 * runs when the subscription starts, showFiles runs with the list on success and showError runs on
 * failure. detachView drops the view first and then calls unsubscribe.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.io.File;
import java.util.List;

import jiguang.chat.utils.ImageUtils;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileListPresenter extends BasePresenter2<FileListPresenter.FileListView> {

    private final Context context;
    private String path;


    public interface FileListView {

        void showLoading();

        void showFiles(List<File> files);

        void showError();

    }

    public FileListPresenter(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void start() {
        super.start();
        // getFileList runs on an io thread and its result is delivered on the main thread; onStart
        // runs on the thread that calls start, before that work begins.
        addSubscription(Observable.fromCallable(() -> ImageUtils.getFileList(context, path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void showFiles(List<File> files) {
                        getView().showFiles(files);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber hands values over as Object, so this cast relies on
                        // getFileList returning a List of File.
                        showFiles((List<File>) o);
                    }

                    @Override
                    public void onStart() {
                        getView().showLoading();
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        unsubscribe();
    }
}
