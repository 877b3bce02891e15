package com.meltalix.sdk.plugin.yeekoo.pay;

import com.evvivan.sdk.common.proguard.ConfigMarker;

/**
 * @Title 获取商品信息回调
 */
public interface OnGetGoodInfoListenter  extends ConfigMarker {
    /**
     * @param msg 成功回调参数：商品信息
     */
    void success(GoodsInfos msg);
    /**
     * @param msg 失败回调
     */
    void fail(String msg);
}
