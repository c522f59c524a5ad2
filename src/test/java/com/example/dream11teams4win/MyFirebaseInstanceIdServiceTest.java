/*
 * Starts the token-refresh service as the system would for the instance-ID event, then checks that
 * its first log under recentToken reports the current token.
 */
package com.example.dream11teams4win;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIdServiceTest {
    @Test
    public void tokenRefreshLogsTheCurrentToken() {
        // create() runs onCreate; startCommand then delivers the intent with flags 0 and start id
        // 1.
        Robolectric.buildService(MyFirebaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        assertEquals("onTokenRefresh: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("recentToken").get(0).msg);
    }
}
