package com.xy.magicplanet.event;

// 交易页面刷新
public class PayRefreshEvent {

}
