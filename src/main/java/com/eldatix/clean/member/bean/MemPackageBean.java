package com.eldatix.clean.member.bean;

/** The VIP package on sale, as prefs keep it ("member_system_package"). */
public class MemPackageBean {
    private double price;
    private double originalPrice;
    private double discount;

    public double getPrice() {
        return price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getDiscount() {
        return discount;
    }
}
