/*
 * The wrapper Booleans let isNull tell a missing setting from false. The getters turn null into
 * false, so an absent method reads as disabled.
 */
package com.weldemex.kuozhi.clean.bean.setting;

/**
 * The payment methods the school enables; neither named means the school set none.
 */
public class PaymentSetting {
    private Boolean alipayEnabled;
    private Boolean wxpayEnabled;

    public boolean isNull() {
        return alipayEnabled == null && wxpayEnabled == null;
    }

    public boolean getAlipayEnabled() {
        return Boolean.TRUE.equals(alipayEnabled);
    }

    public boolean getWxpayEnabled() {
        return Boolean.TRUE.equals(wxpayEnabled);
    }
}
