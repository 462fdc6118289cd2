/*
 * Callback that ignores both the result and the error.
 */
package com.prinevel.casualup;

final class NoOpCallback implements ApiCallback {

    @Override
    public void onResult(String result, RequestException e) {

    }

}
