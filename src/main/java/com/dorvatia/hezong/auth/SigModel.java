/*
 * Response model extending BaseModel that carries one string, user_sig, through a getter and
 * setter.
 */
package com.dorvatia.hezong.auth;

import com.dorvatia.hezong.base.BaseModel;

public class SigModel extends BaseModel{
    private String user_sig;

    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }
}
