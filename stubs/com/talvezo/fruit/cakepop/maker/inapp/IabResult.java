// Stand-in for the in-app billing helper's result: a response code and a message.
package com.talvezo.fruit.cakepop.maker.inapp;

public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(int pResponse, String pMessage) {
        mResponse = pResponse;
        mMessage = pMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return mMessage;
    }
}
