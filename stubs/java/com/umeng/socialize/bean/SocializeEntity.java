/** Stand-in for the Umeng social SDK: callback parameter type (no platform data behind it). */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
