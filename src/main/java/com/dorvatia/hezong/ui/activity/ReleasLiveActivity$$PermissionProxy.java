/*
 * Routes MPermissions results to ReleasLiveActivity: request code 2 granted calls
 * requestSdcardSuccess, and code 2 denied calls requestCameraFailed.
 */
package com.dorvatia.hezong.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class ReleasLiveActivity$$PermissionProxy implements PermissionProxy<ReleasLiveActivity> {
    @Override
    public void grant(ReleasLiveActivity source, int requestCode) {
        switch (requestCode) {
            case 2: {
                source.requestSdcardSuccess();
                break;
            }
            // Any other request code is ignored without a callback.
            default: {
                break;
            }
        }
    }

    @Override
    public void denied(ReleasLiveActivity source, int requestCode) {
        switch (requestCode) {
            case 2: {
                source.requestCameraFailed();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void rationale(ReleasLiveActivity source, int requestCode) {
    }

    /**
     * Always returns false, so the rationale step never runs for any request code.
     */
    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

}
