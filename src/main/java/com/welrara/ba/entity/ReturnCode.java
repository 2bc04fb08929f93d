package com.welrara.ba.entity;

/**
 * A successful answer of the server, with the message it carried.
 */
public class ReturnCode {
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }
}
