/*
 * Stand-in for the phone's WMA (JSR 120) API, which no registry serves: only the members that
 * the SMS sender and the SMS forms use. Not packed into the suites.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message message) throws IOException;
}
