/*
 * Checks three helpers under Robolectric: DataProvider's area lookups over the city.json asset in
 * both directions, MaxLengthTextWatcher cutting typed text, and Signaller sending a bundle to a
 * bound service, handing the reply to its callback and then unbinding itself.
 */
package com.galnovex.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.EditText;

import com.galnovex.widget.MaxLengthTextWatcher;
import com.xy.magicplanet.AppTestCase;
import com.xy.magicplanet.DataProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's area lists from the city.json asset, the framework's text-length cap and Signaller. */
public class HelpersTest extends AppTestCase {

    @Test
    public void areaListsAndLookupsComeFromTheAsset() {
        // The test case loads the application lazily, so it is asked for first to make sure it
        // exists before DataProvider reads the asset.
        RuntimeEnvironment.getApplication();
        DataProvider data = DataProvider.getInstance();
        assertEquals(Arrays.asList("北京市", "浙江省", "广东省"), data.getProvinceList());
        assertEquals(Arrays.asList("杭州市", "宁波市"), data.getCityList("浙江省"));
        assertEquals(Arrays.asList("上城区", "西湖区"), data.getCountyList("浙江省", "杭州市"));
        // A city that is not under the given province gives an empty list, not null.
        assertTrue(data.getCountyList("浙江省", "广州市").isEmpty());

        assertEquals("330000", data.getProvinceValueByName("浙江省"));
        assertEquals("440300", data.getCityValueByName("广东省", "深圳市"));
        assertEquals("330106", data.getAreaValueByName("浙江省", "杭州市", "西湖区"));
        // Name-to-code lookups answer null when the names don't fit together, as here where 杭州市 is
        // not under 广东省.
        assertNull(data.getAreaValueByName("广东省", "杭州市", "西湖区"));
        assertEquals("广东省", data.getProvinceNameByValue("440000"));
        assertEquals("宁波市", data.getCityNameByValue("330200"));
        assertEquals("南山区", data.getAreaNameByValue("440305"));
        // Code-to-name lookups answer an empty string for an unknown code instead.
        assertEquals("", data.getAreaNameByValue("330305"));
    }

    @Test
    public void textIsCutToTheMaxLength() {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.addTextChangedListener(new MaxLengthTextWatcher(et, 5));
        et.setText("1234");
        // Inserting "ab" at index 2 of "1234" would make "12ab34", six characters; the watcher
        // cuts it to five by dropping the tail and leaves the cursor at 5.
        et.getText().insert(2, "ab");
        assertEquals("12ab3", et.getText().toString());
        assertEquals(5, et.getSelectionEnd());
    }

    @Test
    public void signallerSendsTheBundleAndPassesOnTheReply() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName echo = new ComponentName(app, "com.example.EchoService");
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            Bundle reply = new Bundle();
            reply.putString("echo", msg.getData().getString("q") + "!");
            try {
                // an empty reply is dropped, the echo passed on
                msg.replyTo.send(Message.obtain());
                Message m = Message.obtain();
                m.setData(reply);
                msg.replyTo.send(m);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
            return true;
        }));
        // Robolectric hands this Messenger's binder to whoever binds the echo component, so the
        // handler above plays the remote service.
        shadowOf(app).setComponentNameAndServiceForBindService(echo, service.getBinder());

        List<String> got = new ArrayList<>();
        // Signaller is itself the ServiceConnection; its callback gets each reply bundle, here
        // collecting the echo value.
        Signaller signaller = new Signaller(app, reply -> got.add(reply.getString("echo")));
        Bundle bundle = new Bundle();
        bundle.putString("q", "hi");
        signaller.setBundle(bundle);
        assertTrue(app.bindService(new Intent().setComponent(echo), signaller, Context.BIND_AUTO_CREATE));
        // Lets the main looper run the service handler and deliver its replies; the list fills
        // only once the echo is handed on.
        waitFor(() -> !got.isEmpty());
        assertEquals(Arrays.asList("hi!"), got);
        // After passing on the reply, Signaller has unbound itself from the service.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(signaller));
    }
}
