package com.xy.magicplanet.event;

//实名认证相关
public class AuthenticationEvent {

}
