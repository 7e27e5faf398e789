/*
 * Implemented by FileUploadPresenter2, whose upload callbacks report the set position.
 */
package jiguang.chat.presenter;

/**
 * 文件上传Contract
 */

public interface UploadContract<T> {

    void setPosition(int position);

    void attachView(T viewModel);

    void upload();
}
