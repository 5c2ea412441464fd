/*
 * Supplies a list of Videos; each implementation decides where they come from.
 */
package com.dorvatia.hezong.ffmpeg.bendi;

import java.util.List;

public interface AbstructProvider {
    List<Videos> getList();
}
