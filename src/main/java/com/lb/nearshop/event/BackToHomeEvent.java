/*
 * Event carrying one flag that picks which home screen to return to. The flag can still be changed
 * after construction.
 */
package com.lb.nearshop.event;

public class BackToHomeEvent {
    //返回首页 isFromShopHome true 返回主界面商品市场 false 返回附近商店
    private boolean fromShopHome;

    public BackToHomeEvent(boolean fromShopHome) {
        this.fromShopHome = fromShopHome;
    }

    public boolean isFromShopHome() {
        return fromShopHome;
    }

    public void setFromShopHome(boolean fromShopHome) {
        this.fromShopHome = fromShopHome;
    }
}
