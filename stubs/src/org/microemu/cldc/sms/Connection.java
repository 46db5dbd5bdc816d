/*
 * Stand-in for the phone's SMS service: the emulator opens "sms://<number>" through this class.
 * Each message sent is appended to the outbox file, named by the system property sms.outbox
 * (default ~/.microemulator/sms-outbox.txt), as one line "<number>: <text>" in UTF-8. An empty number
 * fails, as the network would refuse it. Not packed into the suites.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    private String number;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        Connection conn = new Connection();
        conn.number = name.substring(name.indexOf("://") + 3);
        return conn;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            private String text;

            public String getPayloadText() {
                return text;
            }

            public void setPayloadText(String text) {
                this.text = text;
            }
        };
    }

    public void send(Message message) throws IOException {
        if (number.length() == 0) {
            throw new IOException("no number");
        }
        String outbox = System.getProperty("sms.outbox",
                System.getProperty("user.home") + "/.microemulator/sms-outbox.txt");
        Writer out = new OutputStreamWriter(new FileOutputStream(outbox, true), "UTF-8");
        try {
            out.write(number + ": " + ((TextMessage) message).getPayloadText() + "\n");
        } finally {
            out.close();
        }
    }

    public void close() {
    }
}
