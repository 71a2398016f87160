/*
 * Stand-in for the maker's UI kit: a Handler on the main thread that hands its messages to a
 * callback.
 */
package com.drabemex.kiss.os;

import android.os.Handler;
import android.os.Looper;

public class MessageHandler extends Handler {

    public MessageHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
