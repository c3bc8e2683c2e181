// Stand-in for SimpleCropView's LoadCallback: tells how CropImageView.startLoad ended.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {

    void onSuccess();

    void onError(Throwable e);
}
