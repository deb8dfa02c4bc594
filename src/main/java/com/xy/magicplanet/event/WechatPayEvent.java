/*
 * Carries one public, mutable prepayId string, stored exactly as the constructor receives it.
 */
package com.xy.magicplanet.event;

public class WechatPayEvent {

    public String prepayId;
    public WechatPayEvent(String prepayId){
        this.prepayId = prepayId;
    }
}
