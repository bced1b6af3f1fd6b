package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk.wechat.utils): only the media object.
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
