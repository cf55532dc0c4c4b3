/*
 * Plays a paired Bluetooth watch in Robolectric tests by driving both ends of the app's RFCOMM
 * socket. pair() bonds the device, queues the version announcements and starts two daemon threads.
 * The writer takes each frame that send() puts in the outbox and writes it to the socket's feeder.
 * The reader parses the phone's frames token by token and hands each one to answer(). answer() and
 * the record and walk methods are synchronized, so test code and the reader see the same lists.
 * Its delivered counters make each step or sleep record go out only once. stop() wakes the writer
 * with an empty frame so that it closes the feeder. Tests call version() before pair(), then use
 * idleUntil() to pump the main looper until the app has reacted.
 */
package com.welrovio.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * STAND-IN for the watch (a device, not part of the app). Test-scope code: it pairs itself with
 * Robolectric's Bluetooth adapter (ShadowBluetoothAdapter) and plays the watch on the other end of
 * the RFCOMM socket the app opens (ShadowBluetoothSocket's stream feeder and sink).
 *
 * Wire form, both ways: {@code "<cmd> <sender> <type> <flag> <len> "} then len payload bytes
 * ("mre_installer" headers carry no sender). It answers the app's requests from the records it is
 * given:
 * <ul>
 * <li>{@code gsensor_set 1}: the step records not yet delivered (gsensor_step_record_data), then
 * today's totals (gsensor_data steps km kcal); {@code gsensor_set 0}: nothing;</li>
 * <li>{@code gsensor_sleep_set 1}: the sleep records not yet delivered
 * (gsensor_sleep_record_data);</li>
 * <li>{@code data_to_sande}: the card balance (data_from_sande, hex cents);</li>
 * <li>{@code device_name}: takes the payload as its new name.</li>
 * </ul>
 * On connect it announces itself (version_id, version_data); {@link #findPhone(boolean)} sends
 * find_phone, {@link #walk(int)} live gsensor_data.
 */
public class Watch {

    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    static final String APP_ID = "oviphone_apk";

    private final LinkedBlockingQueue<byte[]> outbox = new LinkedBlockingQueue<byte[]>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final List<String[]> steps = new ArrayList<String[]>();
    private final List<String[]> sleeps = new ArrayList<String[]>();
    private int deliveredSteps;
    private int deliveredSleeps;
    private int liveSteps;
    private volatile String name;
    private String version = "W8_V1.0";
    private int balanceCents;
    private OutputStream feeder;
    private volatile boolean stopped;

    public Watch(String name) {
        this.name = name;
    }

    /**
     * Switches the phone's Bluetooth on, bonds this watch and starts answering on the socket the
     * app will open to it.
     */
    public Watch pair() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>();
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        // Robolectric hands every caller the same socket for the device
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        feeder = shadowOf(socket).getInputStreamFeeder();
        final InputStream sink = shadowOf(socket).getOutputStreamSink();
        send("version_id", version);
        send("version_data", version);
        start("watch-writer", new Runnable() {
            public void run() {
                writeLoop();
            }
        });
        start("watch-reader", new Runnable() {
            public void run() {
                readLoop(sink);
            }
        });
        return this;
    }

    /**
     * Runs the phone's main looper until the condition holds (the link reads on its own thread and
     * posts what it reads to the main thread); fails after 20 seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("did not get there in 20 s");
            }
            sleep();
        }
    }

    private static void start(String threadName, Runnable body) {
        Thread thread = new Thread(body, threadName);
        thread.setDaemon(true);
        thread.start();
    }

    /** Sets the version text it announces (one naming OPT_BAND is a band); call before pair(). */
    public Watch version(String text) {
        version = text;
        return this;
    }

    /** A stretch of walking, "yyyy-MM-dd HH:mm" to "yyyy-MM-dd HH:mm". */
    public synchronized Watch stepRecord(String start, String end, int count) {
        steps.add(new String[] {start, end, String.valueOf(count)});
        return this;
    }

    /** A night: fell asleep, woke up ("yyyy-MM-dd HH:mm"), minutes of deep sleep. */
    public synchronized Watch sleepRecord(String sleep, String wake, int deepMinutes) {
        sleeps.add(new String[] {sleep, wake, String.valueOf(deepMinutes)});
        return this;
    }

    public synchronized Watch balanceCents(int cents) {
        balanceCents = cents;
        return this;
    }

    public String getName() {
        return name;
    }

    /** The messages the phone sent, as "cmd payload". */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    /** The watch looks for the phone (true) or stops (false). */
    public void findPhone(boolean ring) {
        send("find_phone", ring ? "1" : "0");
    }

    /** The watch stops sending live step data on its own (gsensor_set 0). */
    public void stopSteps() {
        send("gsensor_set", "0");
    }

    /** Counts live steps and reports today's totals. */
    public synchronized void walk(int count) {
        liveSteps += count;
        sendTotals();
    }

    /** Drops the link (the watch goes out of range). */
    public void stop() {
        stopped = true;
        outbox.add(new byte[0]);
    }

    private void writeLoop() {
        try {
            while (true) {
                byte[] frame = outbox.take();
                if (stopped) {
                    feeder.close();
                    return;
                }
                feeder.write(frame);
                feeder.flush();
            }
        } catch (IOException e) {
            // the phone went away
        } catch (InterruptedException e) {
            // stopped
        }
    }

    private void readLoop(InputStream in) {
        while (!stopped) {
            try {
                String cmd = token(in);
                boolean installer = cmd.equals("mre_installer");
                if (!installer) {
                    token(in); // sender
                }
                token(in); // type
                token(in); // flag
                int length = Integer.parseInt(token(in));
                byte[] payload = new byte[length];
                int got = 0;
                while (got < length) {
                    int n = in.read(payload, got, length - got);
                    if (n < 0) {
                        return;
                    }
                    got += n;
                }
                answer(cmd, new String(payload, "UTF-8"));
            } catch (IOException e) {
                // the phone's writing thread ended; wait for the next one
                sleep();
            } catch (NumberFormatException e) {
                // not a frame; skip it
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String token(InputStream in) throws IOException {
        ByteArrayOutputStream token = new ByteArrayOutputStream();
        while (true) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("end of stream");
            }
            if (b == ' ') {
                return token.toString("UTF-8");
            }
            token.write(b);
        }
    }

    private synchronized void answer(String cmd, String payload) {
        received.add(cmd + " " + payload);
        if (cmd.equals("gsensor_set") && payload.equals("1")) {
            if (deliveredSteps < steps.size()) {
                StringBuilder records = new StringBuilder(today());
                for (String[] r : steps.subList(deliveredSteps, steps.size())) {
                    records.append(" 0 1 0 ").append(fields(r[0]));
                    records.append(" ").append(r[2]).append(" 2 0 ").append(fields(r[1]));
                }
                deliveredSteps = steps.size();
                send("gsensor_step_record_data", records.toString());
            }
            sendTotals();
        } else if (cmd.equals("gsensor_sleep_set") && payload.equals("1")) {
            if (deliveredSleeps < sleeps.size()) {
                StringBuilder records = new StringBuilder(today());
                for (String[] r : sleeps.subList(deliveredSleeps, sleeps.size())) {
                    records.append(" ").append(fields(r[0])).append(" ").append(fields(r[1]));
                    records.append(" ").append(r[2]);
                }
                deliveredSleeps = sleeps.size();
                send("gsensor_sleep_record_data", records.toString());
            }
        } else if (cmd.equals("data_to_sande")) {
            send("data_from_sande", Integer.toHexString(balanceCents).toUpperCase(Locale.US));
        } else if (cmd.equals("device_name")) {
            name = payload;
        }
    }

    /** Today's steps from the delivered records plus live steps, with km and kcal. */
    private void sendTotals() {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        int total = liveSteps;
        for (String[] r : steps) {
            if (r[0].startsWith(day)) {
                total += Integer.parseInt(r[2]);
            }
        }
        String km = String.format(Locale.US, "%.2f", total * 0.0007);
        String kcal = String.valueOf(Math.round(total * 0.04));
        send("gsensor_data", total + " " + km + " " + kcal);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** "2015-03-14 08:30" as "2015 03 14 08 30". */
    private static String fields(String time) {
        return time.replace('-', ' ').replace(':', ' ');
    }

    private void send(String cmd, String payload) {
        try {
            byte[] body = payload.getBytes("UTF-8");
            String head = cmd + " " + APP_ID + " 0 0 " + body.length + " ";
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(head.getBytes("UTF-8"));
            frame.write(body);
            outbox.add(frame.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
