/*
 * Checks that ResponseHandler turns each answer into the code it passes to setMessage. Statuses 0,
 * -1000 and -1001 come back unchanged, and bytes that are not gzip give -1003.
 */
package com.welrara.ba.net;

import static org.junit.Assert.assertEquals;

import com.welrara.ba.codec.Base64Util;
import com.welrara.ba.codec.ErrorManager;
import com.welrara.ba.data.DataReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    private final List<Integer> messages = new ArrayList<>();

    private final ResponseHandler handler = new ResponseHandler(new ResponseCallback() {
        @Override
        public void setMessage(int what) {
            messages.add(what);
        }

        @Override
        public void setData(Object data, String tag) {
        }
    }, "login");

    /**
     * Encodes in the order encrypt with DataReporter's AES key, Base64, then gzip; handleResponse
     * must undo these last to first.
     */
    private static byte[] answer(String json) throws Exception {
        return ErrorManager.gzipCompress(Base64Util.encode(DataReporter.aesEncrypt(json.getBytes(), DataReporter.getAesKey())).getBytes());
    }

    @Test
    public void answersOtherThanSuccessReachSetMessageWithTheirCodes() throws Exception {
        handler.handleResponse(answer("{\"status\":0}"));
        handler.handleResponse(answer("{\"status\":-1000}"));
        handler.handleResponse(answer("{\"status\":-1001}"));
        handler.handleResponse("not gzip".getBytes());
        assertEquals(List.of(0, -1000, -1001, -1003), messages);
    }
}
