/*
 * Holds points-purchase settings: a name, an exchange rate and a list of price tiers.
 */
package com.weldemex.kuozhi.clean.bean;

import java.util.List;

public class IntegralBuyBean {
    public String name;
    public String exchangeRate;
    public List<IntegralSettingBean> integralSetting;

    /**
     * One tier, with its price, discount and exchange kept as strings.
     */
    public static class IntegralSettingBean {
        public String price;
        public String discount;
        public String exchange;
    }
}
