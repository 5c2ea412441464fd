/*
 * Supplies the MPermissions callbacks for HomePageActivity. For request code 1, a grant or a
 * denial shows a short toast on the activity, and other codes are ignored. rationale does nothing
 * and needShowRationale returns false for every code. MPermissions reaches this class from
 * HomePageActivity.onRequestPermissionsResult.
 */
package com.dorvatia.hezong.view.home.activity;

import android.widget.Toast;

import com.zhy.m.permission.PermissionProxy;

public class HomePageActivity$$PermissionProxy implements PermissionProxy<HomePageActivity> {
  @Override
  public void grant(HomePageActivity source, int requestCode) {
    switch (requestCode) {
      case 1:
        Toast.makeText(source, "GRANT ACCESS SDCARD!", Toast.LENGTH_SHORT).show();
      break;
      default:
      break;
    }
  }

  @Override
  public void denied(HomePageActivity source, int requestCode) {
    switch (requestCode) {
      case 1:
        Toast.makeText(source, "DENY ACCESS SDCARD!", Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }

  @Override
  public void rationale(HomePageActivity source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      case 1:
        return false;
      default:
        return false;
    }
  }
}
