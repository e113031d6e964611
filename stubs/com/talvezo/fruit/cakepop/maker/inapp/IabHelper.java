// Stand-in for the in-app billing helper: no billing service can be reached here, so it answers
// unpaid. Set-up reports billing as unavailable and every purchase flow ends at its listener with
// a failed result and no purchase, so nothing is unlocked.
package com.talvezo.fruit.cakepop.maker.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context pContext) {
    }

    public void startSetup(OnIabSetupFinishedListener pListener) {
        pListener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable"));
    }

    public void launchPurchaseFlow(Activity pActivity, String pSku, int pRequestCode,
            OnIabPurchaseFinishedListener pListener, String pExtraData) {
        Log.i("IabHelper", "purchase flow for " + pSku + " (request " + pRequestCode + "): unpaid");
        pListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable, " + pSku + " not paid"), null);
    }

    /** No purchase activity is ever started here, so no result belongs to this helper. */
    public boolean handleActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        return false;
    }
}
