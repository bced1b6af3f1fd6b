package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), a share service that is not
 * rebuilt: show() hands the title, text, link and image (as the stream) to the system's share chooser.
 */
public class OnekeyShare {
    private String title, text, imageUrl, url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + "\n") + url);
        if (imageUrl != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        }
        context.startActivity(Intent.createChooser(send, title));
    }
}
