/** Stand-in for the Umeng social SDK: Sina Weibo handler (plain). */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5650);
    }
}
