/*
 * Plain record of five public strings, one per entry in FarmersResponse.data.
 */
package com.xy.magicplanet.net.dto;

public class Farmer {
    public String uid;
    public String avatar;
    public String nickName;
    public String status;
    public String canTake;

}
