/*
 * Tests read sent to learn what the app transmitted, and may clear present to act as a phone
 * without an emitter.
 */
package standin;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the phone's IR emitter (a device) behind android.hardware.ConsumerIrManager: a
 * Robolectric shadow, registered with shadows=standin.ConsumerIrEmitter in robolectric.properties.
 * It reports an emitter, prints each transmission and keeps it in sent. Robolectric runs @Resetter
 * methods only for generated shadow providers, so tests call reset() before each test.
 */
@Implements(ConsumerIrManager.class)
public class ConsumerIrEmitter {
    /** Whether the phone reports an emitter; a test may turn it off. */
    public static boolean present = true;
    /** Each transmission, in order. */
    public static final List<Frame> sent = new ArrayList<>();

    /** One transmission: carrier frequency in Hz and the pattern as given. */
    public static final class Frame {
        public final int frequency;
        public final int[] pattern;

        Frame(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    /**
     * The real constructor throws under Robolectric, which has no "consumer_ir" service.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        // Returns the static switch, not whether the device has an emitter.
        return present;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        System.out.println("IR emitter: " + carrierFrequency + " Hz " + Arrays.toString(pattern));
        sent.add(new Frame(carrierFrequency, pattern));
    }

    public static void reset() {
        present = true;
        sent.clear();
    }
}
