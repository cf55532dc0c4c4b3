/*
 * Holds at most one socket at a time. connect picks a bonded device and starts a daemon thread
 * that opens the socket and reads frames until an IOException ends the link; its finally block
 * then resets every field. All broadcasts go through post to the main looper, so receivers run on
 * the main thread in frame order. write works from any thread on the current stream, while close
 * only sets closed and closes the socket, leaving cleanup to the reader thread.
 */
package com.jalrarel.btconnection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jalrarel.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * The Bluetooth link to the paired watch: an RFCOMM (serial port profile) socket to the bonded
 * device.
 *
 * Both ways a message is one frame: a header of five space-ended fields
 * {@code "<cmd> <sender> <type> <flag> <len> "} followed by {@code len} payload bytes (the form
 * MainService.sendCommand/sendData write). A frame from the watch becomes the broadcasts the
 * receivers of com.jalrarel.service read: sender "oviphone_apk" (the app's id) gives the broadcast
 * "oviphone_apk" with EXTRA_DATA = {@code "<cmd> <sender> <type> <flag> <payload>"}, so token 4 is
 * the first payload field; any other sender gives BT_CONNECTION_CHANGED type 4 with the payload.
 * Connecting gives BT_CONNECTION_CHANGED type 1, losing the link type 2.
 */
public class WatchLink {

    /**
     * The standard Serial Port Profile service UUID that the RFCOMM socket looks up on the watch.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final String ACTION_CONNECTION_CHANGED = "com.jalrarel.connection.BT_CONNECTION_CHANGED";
    public static final String APP_ID = "oviphone_apk";
    public static final int TYPE_CONNECTED = 1;
    public static final int TYPE_LOST = 2;
    public static final int TYPE_DATA = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the reader thread once connected and cleared in its finally block; volatile so write
     * and close on other threads see current values.
     */
    private volatile BluetoothSocket socket;
    private volatile OutputStream out;
    private volatile boolean connected;
    /**
     * Covers the span from starting the thread to a finished connect, so a second connect call in
     * that span returns at once.
     */
    private volatile boolean connecting;
    /**
     * Set by close so that the reader thread's exit is not broadcast as a lost link; connect
     * clears it for the next attempt.
     */
    private volatile boolean closed;
    private String deviceName = "";

    public WatchLink(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /** The watch's new name (the watch renames itself on the device_name command). */
    public void setDeviceName(String name) {
        deviceName = name;
    }

    /** Connects to the bonded watch on a worker thread, unless connected or connecting already. */
    public synchronized void connect() {
        if (connected || connecting) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            Logger.log("WatchLink", "Bluetooth is off, no link");
            return;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded == null || bonded.isEmpty()) {
            Logger.log("WatchLink", "no bonded watch");
            return;
        }
        // Only the first device the bonded set yields is tried; with several bonded devices, which
        // one that is depends on the set's iteration order.
        Iterator<BluetoothDevice> it = bonded.iterator();
        final BluetoothDevice device = it.next();
        connecting = true;
        closed = false;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                runLink(device);
            }
        }, "WatchLink");
        thread.setDaemon(true);
        thread.start();
    }

    private void runLink(BluetoothDevice device) {
        BluetoothSocket s = null;
        try {
            s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks until the socket opens or throws; a failed connect ends in the catch, and no
            // broadcast is sent because connected never became true.
            s.connect();
            socket = s;
            out = s.getOutputStream();
            String name = device.getName();
            deviceName = name == null ? "" : name;
            connected = true;
            connecting = false;
            Logger.log("WatchLink", "connected to " + deviceName);
            post(connectionIntent(TYPE_CONNECTED, null));
            InputStream in = s.getInputStream();
            while (true) {
                readFrame(in);
            }
        } catch (IOException e) {
            Logger.log("WatchLink", "link ended: " + e.getMessage());
        } finally {
            // Read before clearing, so TYPE_LOST goes out only for a link that had really been
            // connected.
            boolean wasConnected = connected;
            connected = false;
            connecting = false;
            out = null;
            socket = null;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    // already closed
                }
            }
            if (wasConnected && !closed) {
                post(connectionIntent(TYPE_LOST, null));
            }
        }
    }

    /** Reads one frame and hands it on as a broadcast; throws at the end of the stream. */
    private void readFrame(InputStream in) throws IOException {
        // A frame such as "cmd app text 0 5 hello" yields the tokens cmd, app, text, 0 and 5, then
        // exactly five payload bytes.
        String[] header = new String[5];
        for (int i = 0; i < 5; i++) {
            header[i] = readToken(in);
        }
        int length;
        try {
            // A non-numeric length drops just this header, and the bytes after it are then read as
            // the next frame's header.
            length = Integer.parseInt(header[4]);
        } catch (NumberFormatException e) {
            Logger.log("WatchLink", "bad frame length: " + header[4]);
            return;
        }
        byte[] payload = new byte[length];
        int got = 0;
        // read may return fewer bytes than asked, so it repeats until the payload is full; a
        // length of 0 skips the loop and gives an empty payload.
        while (got < length) {
            int n = in.read(payload, got, length - got);
            if (n < 0) {
                throw new IOException("end of stream");
            }
            got += n;
        }
        // For APP_ID as sender, the length token is dropped and the payload is appended to the
        // other four tokens: cmd, the sender, text and 0, then hello, separated by spaces.
        if (APP_ID.equals(header[1])) {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            String head = header[0] + " " + header[1] + " " + header[2] + " " + header[3] + " ";
            message.write(head.getBytes("UTF-8"));
            message.write(payload);
            Intent intent = new Intent(APP_ID);
            intent.putExtra("EXTRA_DATA", message.toByteArray());
            post(intent);
        } else {
            post(connectionIntent(TYPE_DATA, payload));
        }
    }

    /**
     * Collects bytes up to the next space and decodes them as UTF-8; the space is consumed, and
     * two spaces in a row give an empty token.
     */
    private static String readToken(InputStream in) throws IOException {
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

    private static Intent connectionIntent(int type, byte[] data) {
        Intent intent = new Intent(ACTION_CONNECTION_CHANGED);
        intent.putExtra("EXTRA_TYPE", type);
        if (data != null) {
            intent.putExtra("EXTRA_DATA", data);
        }
        return intent;
    }

    private void post(final Intent intent) {
        mainHandler.post(new Runnable() {
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }

    /** Writes bytes to the watch; returns false when there is no link. */
    public boolean write(byte[] bytes) {
        // out is copied into a local once, so a disconnect that nulls the field mid-call cannot
        // change it; a write on a closed stream then throws and returns false.
        OutputStream o = out;
        if (o == null || bytes == null) {
            return false;
        }
        try {
            // Locking on this keeps writes from different threads from interleaving their bytes;
            // it is the same lock that connect holds.
            synchronized (this) {
                o.write(bytes);
                o.flush();
            }
            return true;
        } catch (IOException e) {
            Logger.log("WatchLink", "write failed: " + e.getMessage());
            return false;
        }
    }

    /** Closes the link (the service is going away); no "lost" broadcast follows. */
    public void close() {
        // closed is set before the socket closes, so the reader thread, woken by its failing read,
        // already sees it and skips the lost broadcast.
        closed = true;
        BluetoothSocket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
