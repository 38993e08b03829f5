// Stand-in written for this project: replaces com.zj.btsdk.BluetoothService, the driver of a
// Bluetooth receipt printer (a device library no registry here serves). Written from the app's
// callers: it goes through Android's own BluetoothAdapter and an RFCOMM socket (Serial Port
// Profile) to the printer; write()/sendMessage() send bytes to the socket's output stream.
//
// The Handler given to the constructor gets, as message.what:
//   MESSAGE_CONNECTING (2)      connect() has started;
//   MESSAGE_CONNECTED (4)       the socket is open;
//   MESSAGE_UNABLE_CONNECT (6)  the connection could not be made, or stop() ended the attempt;
//   MESSAGE_CONNECTION_LOST (5) an open connection ended (a write failed, stop(), a new connect()).
// Every MESSAGE_CONNECTING is followed by MESSAGE_CONNECTED or MESSAGE_UNABLE_CONNECT, every
// MESSAGE_CONNECTED by MESSAGE_CONNECTION_LOST once the connection ends.
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public class BluetoothService {
    // getState()
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    // message.what sent to the Handler
    public static final int MESSAGE_CONNECTING = 2;
    public static final int MESSAGE_CONNECTED = 4;
    public static final int MESSAGE_CONNECTION_LOST = 5;
    public static final int MESSAGE_UNABLE_CONNECT = 6;

    /** Serial Port Profile, the service of Bluetooth receipt printers. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter adapter;
    private final Handler handler;
    private int state = STATE_NONE;
    /** Counts connect() and stop() calls, so that a connection attempt they overtook is dropped. */
    private int attempt;
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothService(Context context, Handler handler) {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
    }

    /** Whether the device has Bluetooth. */
    public boolean isAvailable() {
        return adapter != null;
    }

    public synchronized int getState() {
        return state;
    }

    /** The paired (bonded) devices; empty without Bluetooth or permission. */
    public Set<BluetoothDevice> getPairedDev() {
        if (adapter == null) return Collections.emptySet();
        try {
            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            return devices == null ? Collections.<BluetoothDevice>emptySet() : devices;
        } catch (SecurityException e) {
            return Collections.emptySet();
        }
    }

    /** The device with this address (IllegalArgumentException if the address is not valid); null without Bluetooth. */
    public BluetoothDevice getDevByMac(String mac) {
        return adapter == null ? null : adapter.getRemoteDevice(mac);
    }

    public boolean cancelDiscovery() {
        if (adapter == null) return false;
        try {
            return adapter.cancelDiscovery();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Makes an idle service ready for connect(). */
    public synchronized void start() {
        if (state == STATE_NONE) state = STATE_LISTEN;
    }

    /** Ends any connection, then connects to the device on a background thread. */
    public void connect(final BluetoothDevice device) {
        final int myAttempt;
        synchronized (this) {
            stop();
            myAttempt = ++attempt;
            state = STATE_CONNECTING;
        }
        send(MESSAGE_CONNECTING);
        if (device == null) {
            connectFailed(myAttempt);
            return;
        }
        Thread thread = new Thread(() -> {
            BluetoothSocket s = null;
            try {
                cancelDiscovery();
                s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                s.connect();
                OutputStream o = s.getOutputStream();
                synchronized (BluetoothService.this) {
                    if (myAttempt == attempt) {
                        socket = s;
                        out = o;
                        state = STATE_CONNECTED;
                        s = null;
                    }
                }
                if (s == null) send(MESSAGE_CONNECTED);
                else close(s); // overtaken by stop() or another connect()
            } catch (IOException | SecurityException e) {
                close(s);
                connectFailed(myAttempt);
            }
        }, "BluetoothService-connect");
        thread.setDaemon(true);
        thread.start();
    }

    private void connectFailed(int failedAttempt) {
        synchronized (this) {
            if (failedAttempt != attempt) return;
            state = STATE_NONE;
        }
        send(MESSAGE_UNABLE_CONNECT);
    }

    /** Ends the connection or the connection attempt. */
    public void stop() {
        int message;
        BluetoothSocket s;
        synchronized (this) {
            attempt++;
            message = state == STATE_CONNECTED ? MESSAGE_CONNECTION_LOST
                    : state == STATE_CONNECTING ? MESSAGE_UNABLE_CONNECT : -1;
            s = socket;
            socket = null;
            out = null;
            state = STATE_NONE;
        }
        close(s);
        if (message != -1) send(message);
    }

    /** Sends the bytes to the printer; nothing happens while not connected. */
    public void write(byte[] data) {
        OutputStream o;
        synchronized (this) {
            if (state != STATE_CONNECTED || out == null || data == null) return;
            o = out;
        }
        try {
            o.write(data);
            o.flush();
        } catch (IOException e) {
            connectionLost(o);
        }
    }

    /** Sends the text as one printed line: its bytes in the charset ("" = the default one), then a line feed. */
    public void sendMessage(String message, String charset) {
        if (message == null) return;
        byte[] text;
        try {
            text = charset == null || charset.isEmpty() ? message.getBytes() : message.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            text = message.getBytes();
        }
        byte[] line = new byte[text.length + 1];
        System.arraycopy(text, 0, line, 0, text.length);
        line[text.length] = '\n';
        write(line);
    }

    private void connectionLost(OutputStream failed) {
        BluetoothSocket s;
        synchronized (this) {
            if (out != failed) return;
            s = socket;
            socket = null;
            out = null;
            state = STATE_NONE;
            attempt++;
        }
        close(s);
        send(MESSAGE_CONNECTION_LOST);
    }

    private void send(int what) {
        if (handler != null) handler.obtainMessage(what).sendToTarget();
    }

    private static void close(BluetoothSocket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }
}
