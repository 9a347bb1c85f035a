package com.baidu.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.baidu.faceu.stubserver.ServerTestBase;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * After a stand-in sign-in, the first query of the new user creates them on the server stand-in,
 * a name change is uploaded there, and the next query reads that name back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest extends ServerTestBase {

    @Test
    public void signedInUserIsCreatedUpdatedAndReadBack() throws Exception {
        String uid = SapiAccountManager.getInstance().completeSignIn("alice").uid;
        UserInfoManager manager = UserInfoManager.getInstance();

        AtomicReference<String> created = new AtomicReference<String>();
        manager.queryUserInfo(uid, queryAnswer(created));
        assertEquals("name null", await(created));

        final AtomicReference<String> synced = new AtomicReference<String>();
        manager.setSyncCallback(new UserInfoManager.UserInfoSyncCallback() {
            @Override
            public void onSyncSuccess() {
                synced.set("synced");
            }

            @Override
            public void onSyncError(int errorCode) {
                synced.set("sync error " + errorCode);
            }
        });
        manager.updateUserNameAndGender(uid, "Alice", 1);
        assertEquals("synced", await(synced));

        AtomicReference<String> read = new AtomicReference<String>();
        manager.queryUserInfo(uid, queryAnswer(read));
        assertEquals("name Alice", await(read));
        JsonObject user = null;
        for (JsonObject record : server.records("user")) {
            if (uid.equals(record.get("user").getAsString())) {
                user = record;
            }
        }
        assertNotNull("no user on the server", user);
        assertEquals("Alice", user.get("name").getAsString());
        assertEquals("1", user.get("gender").getAsString());
    }

    private static UserInfoManager.UserInfoQueryCallback queryAnswer(final AtomicReference<String> answer) {
        return new UserInfoManager.UserInfoQueryCallback() {
            @Override
            public void onQuerySuccess(String userName, Bitmap icon) {
                answer.set("name " + userName);
            }

            @Override
            public void onQueryError(int errorCode, String error) {
                answer.set("query error " + errorCode + " " + error);
            }
        };
    }

    private static String await(AtomicReference<String> answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer.get();
    }
}
