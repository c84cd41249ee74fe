/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out Platforms by name and keeps
 * every share made through them, in order, in a list tests read with getShared() (and may clear).
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareSDK {

    /** One share: the platform name and the params' values at the time of sharing. */
    public static final class Shared {
        public final String platform;
        public final String title;
        public final String text;
        public final String url;
        public final String imageUrl;
        public final String titleUrl;
        public final int shareType;

        Shared(String platform, Platform.ShareParams params) {
            this.platform = platform;
            this.title = params.title;
            this.text = params.text;
            this.url = params.url;
            this.imageUrl = params.imageUrl;
            this.titleUrl = params.titleUrl;
            this.shareType = params.shareType;
        }
    }

    private static final List<Shared> SHARED = Collections.synchronizedList(new ArrayList<Shared>());

    /**
     * Does nothing here; the real initSDK sets the SDK up with the app's context before platforms
     * are used.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** For tests: the shares made so far (live list). */
    public static List<Shared> getShared() {
        return SHARED;
    }

    static void record(Shared shared) {
        SHARED.add(shared);
    }
}
