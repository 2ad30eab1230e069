// Stand-in for the native-ad widget library's NativeListener: hears whether a native ad widget loaded
// or failed.
package com.facebook.lib.utils;

public interface NativeListener {
    void onError();

    void onLoad();
}
