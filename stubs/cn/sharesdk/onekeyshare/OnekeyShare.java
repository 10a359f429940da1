// Stand-in for ShareSDK's OnekeyShare: shares title, text and link through Android's
// own chooser instead of the SDK's platform grid.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    // Android's share sheet has no use for SSO, title link, comment or site: those are no-ops.
    private static final int ACTION_SHARE = 9;

    private String mTitle;
    private String mText;
    private String mUrl;
    private PlatformActionListener mCallback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        String body = TextUtils.isEmpty(mText) ? mUrl
                : TextUtils.isEmpty(mUrl) ? mText : mText + "\n" + mUrl;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TITLE, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, mTitle);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        // Android's chooser reports no result, so a started share counts as complete.
        if (mCallback != null) {
            mCallback.onComplete(new Platform("Android"), ACTION_SHARE, new HashMap<>());
        }
    }
}
