/** Stand-in for the Umeng auto-update SDK: listener for the update dialog's buttons. */
package com.umeng.update;

public interface UmengDialogButtonListener {

    void onClick(int status);
}
