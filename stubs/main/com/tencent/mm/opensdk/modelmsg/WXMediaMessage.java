package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, served but needing the WeChat app; this
 * copy is the only one on the class path): a shared message, its title, description,
 * thumbnail and the object it shows.
 */
public class WXMediaMessage {

    /** What a message shows, such as a web page. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
