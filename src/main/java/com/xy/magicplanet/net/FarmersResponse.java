/*
 * Response body of both the farm team list and the buy call: a list of Farmer entries plus an int
 * nextPageNo.
 */
package com.xy.magicplanet.net;

import com.xy.magicplanet.net.dto.Farmer;

import java.util.List;

public class FarmersResponse {
    public int nextPageNo;
    public List<Farmer> data;
}
