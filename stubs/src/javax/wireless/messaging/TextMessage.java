/*
 * Stand-in for the phone's WMA (JSR 120) API, which no registry serves: only the members that
 * the SMS sender and the SMS forms use. Not packed into the suites.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    String getPayloadText();

    void setPayloadText(String text);
}
