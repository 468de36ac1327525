/*
 * Sends raw byte messages from its own handler thread over a local socket named backmodecar in the
 * reserved namespace. The constructor tries to connect, blocking the creating thread while it
 * does. start() then builds a Handler on this thread's looper, and sendByte wraps each byte array
 * in a Message, so writes run one at a time, in the order sent, on that thread. sendByte needs
 * start() to have run first, since mHandler is set only there.
 */
package com.lorsato.autoservice.utils;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FastBackModeThread extends HandlerThread {

    private static final String TAG = "FastBackModeThread";

    private LocalSocket mMsgSocket = null;
    private LocalSocketAddress mMsgSocketAddress = null;
    /**
     * Set only when a connect succeeds and otherwise left null, which the handler checks before
     * each write.
     */
    private OutputStream mOutputStream;

    private Handler mHandler;
    private static final String MSG_KEY = "msg_send";
    private static final String SOCKET_NAME = "backmodecar";

    public FastBackModeThread(String name) {
        super(name);

        initSocket();
    }


    public void start() {
        super.start();
        // Created after super.start() because getLooper() returns null for a thread that has not
        // yet started.
        mHandler = new Handler(getLooper()) {
            public void handleMessage(Message msg) {

                Bundle data = msg.getData();
                byte[] bytes = data.getByteArray(MSG_KEY);
                try {
                    SMKLog.v(TAG, "send msg :" + CommonTools.byteArrayToASCII(bytes));
                    // If all ten connects failed, mOutputStream is still null and the bytes are
                    // dropped like those of a failed write.
                    if (mOutputStream == null) {
                        throw new IOException("backmodecar not connected");
                    }
                    mOutputStream.write(bytes);
                    // The stream is buffered, so without this flush the bytes could stay in the
                    // buffer instead of reaching the socket.
                    mOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    SMKLog.v(TAG, "send msg exception");
                }
            }

        };
    }

    public void sendByte(byte[] bytes) {
        Bundle bundle = new Bundle();
        bundle.putByteArray(MSG_KEY, bytes);
        Message msg = new Message();
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    private void initSocket() {

        mMsgSocket = new LocalSocket();
        mMsgSocketAddress = new LocalSocketAddress(SOCKET_NAME, LocalSocketAddress.Namespace.RESERVED);

        // Makes up to ten immediate attempts with no pause between them, and the first success
        // breaks out. The closing log runs whether or not any attempt succeeded.
        for (int i = 0; i < 10; i++) {
            try {
                mMsgSocket.connect(mMsgSocketAddress);
                SMKLog.v(TAG, "backmodecarconnect ok!");
                mOutputStream = new DataOutputStream(new BufferedOutputStream(
                        mMsgSocket.getOutputStream()));
                SMKLog.v(TAG, "backmodecarget onputstream ok!");

                break;

            } catch (IOException e) {
                e.printStackTrace();
                SMKLog.v(TAG, "backmodecarsocket connect exception");
                continue;
            }
        }

        SMKLog.v(TAG, "backmodecartry 10 tims socket connect over");
    }

}
