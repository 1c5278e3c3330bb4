// Working replacement for ZoomPreviewPicture's load target, written from the app's calls:
// the app's loader hands the loaded picture to onResourceReady.
package com.previewlibrary.loader;

public abstract class MySimpleTarget<T> {
    public abstract void onResourceReady(T resource);
}
