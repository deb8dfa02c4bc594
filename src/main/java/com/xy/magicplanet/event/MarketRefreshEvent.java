package com.xy.magicplanet.event;

//交易大厅修改刷新相关
public class MarketRefreshEvent {

}
