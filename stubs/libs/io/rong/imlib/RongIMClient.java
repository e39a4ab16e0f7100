// Stand-in for the RongCloud IM SDK 2.x (io.rong.imlib.RongIMClient): the callback and status types of the IM client.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    /**
     * The SDK's ErrorCode has many more values, most of them with other numeric codes.
     */
    public enum ErrorCode {
        NOT_INITIALIZED(-1, "IM is not initialized"),
        NOT_CONNECTED(-2, "IM is not connected"),
        PARAMETER_ERROR(-3, "invalid parameter");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        /** The token was refused; a new one has to be fetched from the app server. */
        public abstract void onTokenIncorrect();
    }

    /**
     * The SDK's listener declares onChanged(ConnectionStatus), and its ConnectionStatus has more
     * states, such as CONNECTING and NETWORK_UNAVAILABLE. This stub has no method, so nothing here
     * can be told of a status change.
     */
    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many received messages are still to be delivered after this one
         * @return true when the listener handled the message
         */
        boolean onReceived(Message message, int left);
    }
}
