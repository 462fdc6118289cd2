/*
 * Checked exception carrying the message that ApiRequest derived from a failed request.
 */
package com.prinevel.casualup;

public class RequestException extends Exception {

    public RequestException(String detailMessage) {
        super(detailMessage);
    }

}
