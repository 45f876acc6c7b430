/*
 * Robolectric tests for the transmitter layer. They check that IrManager builds the right
 * transmitter class per type, that TransmitterTypeResolver maps manufacturer, emitter and release
 * to a type, that ObsoleteTransmitter converts to cycles, and that HtcTransmitter binds to a
 * registered service and logs its replies. ConsumerIrEmitter records what reaches the IR hardware
 * in sent and controls the reported emitter through present, which is why it is reset around every
 * test.
 */
package com.dalronix.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.dalronix.core.detection.TransmitterTypeResolver;
import com.dalronix.core.profile.NamedRemoteProfile;
import com.dalronix.core.transmit.IrCommand;
import com.dalronix.core.transmit.TransmitterType;
import com.dalronix.core.transmit.devices.ActualTransmitter;
import com.dalronix.core.transmit.devices.DefaultTransmitter;
import com.dalronix.core.transmit.devices.HtcTransmitter;
import com.dalronix.core.transmit.devices.LeTransmitter;
import com.dalronix.core.transmit.devices.LgNoDeviceTransmitter;
import com.dalronix.core.transmit.devices.LgTransmitter;
import com.dalronix.core.transmit.devices.ObsoleteTransmitter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.ConsumerIrEmitter;
import standin.HtcIrService;

@RunWith(RobolectricTestRunner.class)
public class IrManagerTest {
    /**
     * One Application for all helpers, so a bindService registration made on it applies to the
     * IrManager built in the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The emitter stand-in is static and Robolectric does not reset it; other tests share it. */
    @Before
    @After
    public void resetEmitter() {
        ConsumerIrEmitter.reset();
    }

    /**
     * Passing null skips setTransmitterType, leaving the manager with no type set.
     */
    private IrManager manager(TransmitterType type) {
        IrManager ir = new IrManager(app, new NamedRemoteProfile("TV"));
        if (type != null) {
            ir.setTransmitterType(type);
        }
        return ir;
    }

    private TransmitterType resolve() {
        return new TransmitterTypeResolver(app, new NamedRemoteProfile("TV")).resolve();
    }

    @Test
    public void commandReachesTheEmitter() {
        // With the defaults the emitter is present, and the command arrives unchanged: 38000 Hz,
        // {100, 200}.
        IrManager ir = manager(null);
        ir.setTransmitterType(ir.detectTransmitterType());
        ir.transmitter.open();
        assertTrue(ir.transmit(new IrCommand("38000,100,200")));
        ir.transmitter.close();
        assertEquals(1, ConsumerIrEmitter.sent.size());
        assertEquals(38000, ConsumerIrEmitter.sent.get(0).frequency);
        assertArrayEquals(new int[] {100, 200}, ConsumerIrEmitter.sent.get(0).pattern);
    }

    @Test
    public void eachTypeGetsItsTransmitterAndFailedSendsReturnFalse() {
        // Indexed by ordinal, so this list must follow TransmitterType's declaration order;
        // LG_Actual and Actual both expect ActualTransmitter.
        Class<?>[] expected = {ObsoleteTransmitter.class, HtcTransmitter.class, LgTransmitter.class,
                LeTransmitter.class, LgNoDeviceTransmitter.class, ActualTransmitter.class,
                ActualTransmitter.class, DefaultTransmitter.class};
        for (TransmitterType type : TransmitterType.values()) {
            assertEquals(type.name(), expected[type.ordinal()], manager(type).transmitter.getClass());
        }
        IrManager ir = manager(TransmitterType.Le);
        // A second setTransmitterType is expected to keep the first transmitter.
        ir.setTransmitterType(TransmitterType.HTC);
        assertEquals(LeTransmitter.class, ir.transmitter.getClass());

        IrCommand command = new IrCommand("38000,100,200");
        // A manager with no type set is expected to return false rather than throw.
        assertFalse(manager(null).transmit(command));
        ConsumerIrEmitter.present = false;
        // With no emitter, LeTransmitter's IllegalStateException must come back as false, and
        // nothing may be recorded.
        assertFalse(ir.transmit(command));
        assertTrue(ConsumerIrEmitter.sent.isEmpty());
    }

    @Test
    public void resolverRules() {
        // The default build's manufacturer matches no case and the emitter is present, so the
        // result is Actual.
        assertEquals(TransmitterType.Actual, resolve());
        ShadowBuild.setManufacturer("HTC");
        assertEquals(TransmitterType.HTC, resolve());
        ShadowBuild.setManufacturer("LGE");
        assertEquals(TransmitterType.LG_Actual, resolve());
        // Mixed case still matches because the resolver upper-cases the manufacturer.
        ShadowBuild.setManufacturer("LeMobile");
        assertEquals(TransmitterType.Le, resolve());

        ShadowBuild.setManufacturer("samsung");
        // SDK_INT is a static final field, so it is set by reflection to put the build on the 4.4
        // line.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        ShadowBuild.setVersionRelease("4.4.2");
        assertEquals(TransmitterType.Obsolete, resolve());
        ShadowBuild.setVersionRelease("4.4.3");
        assertEquals(TransmitterType.Actual, resolve());

        // With the emitter off, a manufacturer with no case gives Undefined, while LGE still gets
        // its own type.
        ConsumerIrEmitter.present = false;
        assertEquals(TransmitterType.Undefined, resolve());
        ShadowBuild.setManufacturer("LGE");
        assertEquals(TransmitterType.LG_WithOutDevice, resolve());
    }

    @Test
    public void obsoleteTransmitterSendsCarrierCycles() {
        assertTrue(manager(TransmitterType.Obsolete).transmit(new IrCommand("38000,1000,500")));
        // The expected values are the durations in carrier cycles at 38 kHz, not the microseconds
        // given.
        assertArrayEquals(new int[] {38, 19}, ConsumerIrEmitter.sent.get(0).pattern);
    }

    @Test
    public void htcClientBindsRegistersTransmitsAndGetsTheReply() {
        HtcIrService service = new HtcIrService();
        // Routes the bind of HtcTransmitter.SERVICE to HtcIrService's binder, so open() connects
        // to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(HtcTransmitter.SERVICE), HtcTransmitter.SERVICE, service.binder());
        IrManager ir = manager(TransmitterType.HTC);
        HtcTransmitter htc = (HtcTransmitter) ir.transmitter;
        // Before open() the client is not bound, so transmit returns false.
        assertFalse(ir.transmit(new IrCommand("38000,100,200")));

        htc.open();
        // Idling the main looper delivers the connection callback, after which the client is
        // bound.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ir.transmit(new IrCommand("38000,100,200")));
        // Idling again delivers the service's replies to the handler, which logs them under the
        // HtcTransmitter tag.
        shadowOf(Looper.getMainLooper()).idle();
        String replies = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HtcTransmitter")) {
            replies += item.msg + ";";
        }
        // Expects two replies in this order: what 8 with no RID, then what 2 with a 36-character
        // RID of hex digits and dashes.
        assertTrue(replies, replies.matches("Reply 8 RID=null;Reply 2 RID=[0-9a-f-]{36};"));

        htc.close();
        // close() must hand the same connection object to unbindService.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(htc.client.connection));
    }
}
