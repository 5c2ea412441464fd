/*
 * For both WeChat's user-cancel and auth-denied codes, a new WXEntryActivity is handed a
 * SendAuth.Resp carrying that code. The activity must finish, start no other screen, and leave
 * user_is_login false. Accounts are reset with BAccounts.freshStart before each test.
 */
package com.dorvatia.hezong.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.utils.SharePreManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's answer to a sign-in: one the user cancels or denies closes the entry screen and signs nobody in. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void freshStart() throws Exception {
        BAccounts.freshStart();
    }

    @Test
    public void cancelledOrDeniedSignInClosesWithoutSigningIn() {
        for (int err : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED}) {
            // A new activity is built for each code because the previous one has already finished.
            WXEntryActivity entry = Robolectric.setupActivity(WXEntryActivity.class);
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = err;
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
            // A null next intent means the response led to no sign-in or home screen.
            assertEquals(null, shadowOf(entry).getNextStartedActivity());
            // false is both the stored value and the default, so this passes whether the key was
            // written false or never written.
            assertFalse(SharePreManager.getBoolean("user_is_login", false, true));
        }
    }
}
