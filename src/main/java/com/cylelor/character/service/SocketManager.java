/*
 * Keeps one TLS socket to a server: start() connects, a listener thread reads frames from the
 * socket, and sendCharacter() writes frames through a single-thread executor. Every frame starts
 * with a long. Zero means a writeUTF string follows; any other value is the byte count of a GIF,
 * which is shown in the static imageView on the UI thread of the home fragment's activity. The
 * running flag is shared by start(), stop(), the listener and reconnect(), and while it holds, a
 * failed connect retries after a minute.
 */
package com.cylelor.character.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylelor.character.ui.home.HomeFragment;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import pl.droidsonroids.gif.GifDrawable;

public class SocketManager extends Service {
    private Socket socket;
    public boolean running = false;
    public static SocketManager ins;
    /**
     * In milliseconds: 60 * 1000 = 60000, one minute.
     */
    private static final int RECONNECT_DELAY = 60 * 1000;
    private static String socketHost = System.getProperty("character.socket.host", "socket.server.example");
    private static ExecutorService executorService;
    private static int socketPort = 8082;
    /**
     * Not assigned in this class; the listener reads both when a GIF arrives.
     */
    public static HomeFragment fragment;
    public static ImageView imageView;

    //初始化
    public static void initService(){
        if(ins==null){
            // One thread, so each message is written whole before the next one starts.
            executorService = Executors.newSingleThreadExecutor();
            ins = new SocketManager();
            ins.start();
        }
    }

    public void start() {
        running = true;
        connect();
    }

    public void stop() {
        running = false;
        disconnect();
    }

    /**
     * On failure it calls reconnect(), which sleeps and then calls connect() again, so each failed
     * attempt nests one call deeper on the same thread until one succeeds or running is cleared.
     */
    private void connect() {
        try {
            // TLS, so the token in each message can't be read on the way; the certificate must
            // name the host.
            SSLSocket tls = (SSLSocket) SSLSocketFactory.getDefault().createSocket(socketHost, socketPort);
            // createSocket only connects; the TLS handshake, with this host-name check, runs on
            // the first read or write, so a certificate mismatch surfaces there and not in this
            // catch.
            SSLParameters checks = tls.getSSLParameters();
            checks.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(checks);
            socket = tls;
            new Thread(new SocketListener()).start();
        } catch (IOException e) {
            e.printStackTrace();
            reconnect();
        }
    }

    /**
     * Closing makes a readLong() blocked in the listener throw, which ends its loop.
     */
    private void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void reconnect() {
        if (running) {
            try {
                Thread.sleep(RECONNECT_DELAY);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            connect();
        }
    }

    public void sendCharacter(String character) {
        System.out.println("************" + character);

        // The token is read from SPUtils when the task runs, not when it is queued.
        executorService.execute(()->{
            try {
                // For example token abc and character X give token_abc;character_X.
                String s = "token_" + SPUtils.getString(SysContent.USER_TOKEN) + ";character_" + character;

                Log.d("socket", "**********"+character+"********");
                DataOutputStream dout = new DataOutputStream(socket.getOutputStream());
                // The 0L marks a text frame, the same shape the listener reads; writeUTF prefixes
                // a two-byte length, so the text must encode to at most 65535 bytes or writeUTF
                // throws and the exception is only printed.
                dout.writeLong(0L);
                dout.writeUTF(s);
                dout.flush();
            }catch(Exception e){
                e.printStackTrace();
            }
        });
    }

    private void sendMessage() {
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192, looping because one read may return
     * fewer than asked: for 20000 the requests are 8192, 8192 and 3616 when each is filled.
     * Negative lengths and any a byte array cannot hold are rejected, and a stream that ends early
     * throws EOFException.
     */
    private static byte[] readPayload(DataInputStream din, long length) throws IOException {
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new IOException("Invalid payload length: " + length);
        }
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(length, buffer.length));
        long remaining = length;
        while (remaining > 0) {
            int n = din.read(buffer, 0, (int) Math.min(buffer.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Reads frames from the current socket until running is cleared or a read fails, then closes
     * it and calls reconnect().
     */
    private class SocketListener implements Runnable {
        @Override
        public void run() {
            DataInputStream din = null;
            if (socket != null) {
                try {
                    InputStream inputStream = socket.getInputStream();
                    din = new DataInputStream(inputStream);
                    System.out.println("SocketListener****run***********");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.out.println("SocketListener****running***********"+running);
            while (running && socket!=null) {
                System.out.println("SocketListener****while***********");
                try {
                         long length = din.readLong();
                         System.out.println("SocketListener****length***********"+length);
                         // A zero length is a text frame, which is only logged.
                         if(length==0L) {
                             String s = din.readUTF();

                             System.out.println("SocketListener****readUTF***********"+s);
                             continue;
                         }

                         byte[] bytes = readPayload(din, length);

                        // With the home screen gone there is no view to show the GIF in.
                        HomeFragment shown = fragment;
                        Activity activity = shown == null ? null : shown.getActivity();
                        if (activity == null) {
                            continue;
                        }
                        // Views may only be changed on the main thread, so decoding and display
                        // are posted there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // Size is read before the new drawable goes in and written
                                    // back after, so the view keeps its current size rather than
                                    // taking the GIF's.
                                    int width_img=imageView.getWidth();// 获取图片控件的宽度
                                    int height_img=imageView.getHeight();// 获取图片控件的高度
                                    fragment.gifDrawable = new GifDrawable(bytes);
                                    fragment.gifDrawable.stop();
                                    imageView.setImageDrawable(fragment.gifDrawable);
                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    params.width = width_img;
                                    params.height = height_img;
                                    imageView.setLayoutParams(params);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing running ends the loop, and reconnect() below checks the same flag.
                    running = false;
                }
            }
            // The ended connection is closed before any new one is opened.
            disconnect();
            reconnect();
        }
    }


    /**
     * Services are created on the main thread, where network calls are not allowed, so the
     * connection is opened from a new thread.
     */
    @Override
    public void onCreate() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ins = new SocketManager();
                    ins.start();
                }
            }).start();
        }catch(Exception e){
              e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
