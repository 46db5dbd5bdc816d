package com.mh;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text message over WMA.
 */
public class SmsSender {

    /**
     * True when the message went out, false on any failure.
     */
    public boolean sendSms(String number, String text) {
        try {
            MessageConnection conn = (MessageConnection) Connector.open("sms://" + number);
            try {
                TextMessage message = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
                message.setPayloadText(text);
                conn.send(message);
            } finally {
                conn.close();
            }
            return true;
        } catch (Exception e) {
            System.out.println("sms err: " + e);
            return false;
        }
    }
}
