/*
 * Sends two requests through HttpHandler.Api: a GET for the sports list, which must succeed, and a
 * POST to a path the server lacks. Building an Api starts its request, since no other call is
 * made. The shared listener asserts it runs on the main looper and records each answer as "code
 * result", so the order and the codes can be checked.
 */
package com.lanlenor.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.libs.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The map screens' requests: each answer, also that of an error status, reaches completeTask on
 * the main thread with the request's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {

    @Test
    public void answersReachTheListenerOnTheMainThreadWithTheirCodes() {
        // Called for its effect: the server is running before the first request goes out.
        ScreenDriver.server();
        List<String> answers = new ArrayList<>();
        CompleteTaskListener listener = (result, requestCode) -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            answers.add(requestCode + " " + result);
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "symbol");

        new HttpHandler.Api(RuntimeEnvironment.getApplication(), Config.getsports_url, params, new HashMap<>(),
                listener, 6, Constant.POST_TYPE.GET, 5000, new HashMap<>(), new HashMap<>());
        assertTrue(ScreenDriver.waitFor(() -> answers.size() == 1, 8000));
        // Request code 6 comes back with the answer, whose JSON begins with success true.
        assertTrue(answers.get(0), answers.get(0).startsWith("6 {\"success\":true"));

        new HttpHandler.Api(RuntimeEnvironment.getApplication(), MyApplication.base_url + "no/such/path", params,
                new HashMap<>(), listener, 7, Constant.POST_TYPE.POST, 5000, new HashMap<>(), new HashMap<>());
        assertTrue(ScreenDriver.waitFor(() -> answers.size() == 2, 8000));
        // An error status still reaches the listener, with its own code 7 and a body whose success
        // is false, rather than being dropped.
        assertTrue(answers.get(1), answers.get(1).startsWith("7 {\"success\":false"));
    }
}
