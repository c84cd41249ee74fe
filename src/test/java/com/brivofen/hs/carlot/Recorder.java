/*
 * An HttpCallbackListener that records whichever callback fires as a kind string and a value, and
 * whether it ran on the main looper. await() polls kind through Backend.waitUntil, so a second
 * callback overwrites the first, and a Recorder cannot be reused once it has an answer.
 */
package com.brivofen.hs.carlot;

import android.os.Looper;

import com.hs.http.HttpCallbackListener;

/** A listener that keeps the one answer it gets, and whether it came on the main thread. */
public class Recorder implements HttpCallbackListener<Object> {
    public String kind;
    public Object value;
    public boolean onMainThread;

    private void keep(String kind, Object value) {
        this.kind = kind;
        this.value = value;
        // Looper.myLooper() is null on threads without a looper, which also makes this false.
        onMainThread = Looper.myLooper() == Looper.getMainLooper();
    }

    @Override public void success(int code, Object response) { keep("success", response); }
    @Override public void failure(int code, String result) { keep("failure", result); }
    @Override public void unknownError(int code, String result) { keep("unknownError", result); }
    /**
     * kind is still set on this path, so await() ends, with a null value.
     */
    @Override public void noNetwork(int code) { keep("noNetwork", null); }

    /** Waits for the answer on the main looper. */
    public Recorder await() {
        // Returns at once if the answer came synchronously; otherwise runs the main looper for up
        // to 10 s.
        Backend.waitUntil(() -> kind != null);
        return this;
    }
}
