/** Stand-in for the Umeng social SDK: anything setShareMedia takes (images, share contents). */
package com.umeng.socialize.media;

public interface UMediaObject {
}
