/*
 * Immutable order value: the constructor stores all five fields as given, with no checks, and each
 * getter returns its field unchanged. The tests build orders with price 6 and a JSON ext; when ext
 * is "{}", with no NotifyUrl, they expect pay to fail.
 */
package com.fennolor.sdk.core.param;

/**
 * An order the game pays: product, order number, price, server id and the ext JSON string.
 */
public class OrderParams {
    private final String mProductId;
    private final String mOrderNum;
    private final int mPrice;
    private final int mServerId;
    private final String mExt;

    public OrderParams(String productId, String orderNum, int price, int serverId, String ext) {
        mProductId = productId;
        mOrderNum = orderNum;
        mPrice = price;
        mServerId = serverId;
        mExt = ext;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getOrderNum() {
        return mOrderNum;
    }

    public int getPrice() {
        return mPrice;
    }

    public int getServerId() {
        return mServerId;
    }

    public String getExt() {
        return mExt;
    }
}
