package com.baidu.faceu.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.baidu.faceu.data.entity.LabelData;
import com.baidu.faceu.data.entity.LabelEntity;
import com.baidu.faceu.data.repo.LabelApi;
import com.baidu.faceu.request.addmaterial.AddMaterialResponse;
import com.baidu.faceu.request.addmaterial.AddUserMaterialRequest;
import com.baidu.faceu.stubserver.ServerTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's own requests reach the server stand-in under the hosts the code names (the test JVM's
 * hosts file and trust store point them here): labels come back from the seed data through
 * ApiRequest, and a material added over https is listed by the next user-material query next to
 * the seeded one. A plain Application hosts the requests, as MyApplication's start cannot run in
 * the test JVM (Volley.newRequestQueue needs org.apache.http.client), so the queue is built here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerRequestTest extends ServerTestBase {

    private RequestQueue queue;

    @Before
    public void setUp() throws Exception {
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
    }

    @After
    public void tearDown() {
        queue.stop();
    }

    @Test
    public void seededLabelsComeBackAndAnAddedMaterialIsListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final AtomicReference<LabelData> labels = new AtomicReference<LabelData>();
        new LabelApi(context).get(new LabelApi.LabelParser() {
            @Override
            public void onSuccess(Object data) {
                labels.set((LabelData) data);
            }
        });
        final AtomicReference<AddMaterialResponse.AddedMaterial> added = new AtomicReference<AddMaterialResponse.AddedMaterial>();
        queue.add(new AddUserMaterialRequest("http://api.example/service/api", null, "10001", "key7", "Me",
                "http://bos.example/material-pic/key7", "1", "", new AddUserMaterialRequest.MyResponse() {
                    @Override
                    public void onResponse(AddMaterialResponse.AddedMaterial material, String time) {
                        added.set(material);
                    }

                    @Override
                    public void onError(String error) {
                    }
                }));
        await(labels);
        await(added);

        final AtomicReference<List<QueryUserMaterialResponse.UserMaterial>> listed =
                new AtomicReference<List<QueryUserMaterialResponse.UserMaterial>>();
        queue.add(new QueryUserMaterialRequest(1, "http://api.example/app/api", "10001", "0", "0",
                String.valueOf(System.currentTimeMillis() / 1000), null, new QueryUserMaterialRequest.MyResponse() {
                    @Override
                    public void onResponse(List<QueryUserMaterialResponse.UserMaterial> list, String time) {
                        listed.set(list);
                    }
                }));
        await(listed);

        List<String> labelNames = new ArrayList<String>();
        for (LabelEntity label : labels.get().labellist) {
            labelNames.add(label.labelname);
        }
        assertEquals(Arrays.asList("Hot", "Stars", "Funny"), labelNames);
        List<String> keys = new ArrayList<String>();
        for (QueryUserMaterialResponse.UserMaterial material : listed.get()) {
            keys.add(material.materialkey);
        }
        assertEquals(Arrays.asList("key7", "user_10001_1.jpg"), keys);
        assertEquals(added.get().id, listed.get().get(0).id);
    }

    private static void await(AtomicReference<?> answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the server", answer.get());
    }
}
