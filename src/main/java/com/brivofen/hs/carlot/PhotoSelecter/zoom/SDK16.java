/*
 * Wraps View.postOnAnimation, which needs API level 16, in its own annotated class.
 */
package com.brivofen.hs.carlot.PhotoSelecter.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r){
        view.postOnAnimation(r);
    }

}
