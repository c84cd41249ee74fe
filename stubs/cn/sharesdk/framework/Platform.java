/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.Platform): one share target, got from
 * ShareSDK.getPlatform(name). share() records what was shared (ShareSDK.getShared()) and answers
 * the listener's onComplete as a share that went through.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    /** Share type: a web page (title, text, image and link). */
    public static final int SHARE_WEBPAGE = 4;
    /** The action code of share in listener calls. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // Records the share and then reports success at once on the caller's thread; real ShareSDK
        // passes the share to the target app and reports later, possibly through onError or
        // onCancel.
        ShareSDK.record(new ShareSDK.Shared(name, params));
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What to share; each platform class has its own subclass. */
    public static class ShareParams {
        String title;
        String text;
        String url;
        String imageUrl;
        String titleUrl;
        String site;
        String siteUrl;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
