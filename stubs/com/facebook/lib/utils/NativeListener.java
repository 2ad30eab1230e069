// Stand-in for the native-ad widget library's NativeListener (its ad service can't be had here): hears
// whether a native ad widget loaded or failed.
package com.facebook.lib.utils;

public interface NativeListener {
    void onError();

    void onLoad();
}
