package com.talvezo.fruit.cakepop.maker;

import android.app.Activity;
import android.content.Context;

import com.talvezo.fruit.cakepop.maker.inapp.IabHelper;
import com.talvezo.fruit.cakepop.maker.inapp.IabResult;
import com.talvezo.fruit.cakepop.maker.inapp.Purchase;

import java.util.ArrayList;
import java.util.List;

/** Test-only billing that is paid: every purchase flow succeeds at once. It records the SKUs launched. */
public class PaidIabHelper extends IabHelper {

	public final List<String> launched = new ArrayList<>();

	public PaidIabHelper(Context context) {
		super(context);
	}

	@Override
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		launched.add(sku);
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid"), new Purchase(sku));
	}
}
