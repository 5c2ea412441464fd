/**
 * Stand-in for the Tencent AV SDK view request: which stream and size a member's video is asked in.
 */
package com.tencent.av.sdk;

public class AVView {
    public int videoSrcType;
    public int viewSizeType;
}
