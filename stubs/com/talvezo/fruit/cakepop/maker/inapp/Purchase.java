// Stand-in for the in-app billing helper's purchase record: the SKU that was bought.
package com.talvezo.fruit.cakepop.maker.inapp;

public class Purchase {

    private final String mSku;

    public Purchase(String pSku) {
        mSku = pSku;
    }

    public String getSku() {
        return mSku;
    }
}
