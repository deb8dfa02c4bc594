/*
 * Store item with display helpers. useMoney and inPromotion turn the priceType and promotionFlag
 * strings into booleans. The price getters append one of two unit suffixes chosen by useMoney, and
 * getValidityLeftStr formats ownNum according to type.
 */
package com.xy.magicplanet.net.dto;

import java.math.BigDecimal;

public class Item {
    public String iid;
    public String name;
    public String type;
    public String promotionFlag;
    public String priceType;
    public String periodDesc;
    public String funcDes;
    public BigDecimal oriPrice;
    public BigDecimal sellPrice;
    public Integer ownNum;
    public Integer maxNum;

    /**
     * Exact, case-sensitive match on "RMB"; any other value, null included, counts as the other
     * unit.
     */
    public boolean useMoney(){
        return "RMB".equals(priceType);
    }
    public boolean inPromotion(){
        return "1".equals(promotionFlag);
    }
    public String getOriPriceStr(){
        // toPlainString avoids exponent notation, so a value of 1E+2 prints as 100. oriPrice must
        // be non-null here.
        String priceStr=oriPrice.toPlainString();
        return useMoney()?priceStr+"\u5143":priceStr+"MOD";
    }
    public String getSellPriceStr(){
        String priceStr=sellPrice.toPlainString();
        return useMoney()?priceStr+"\u5143":priceStr+"MOD";
    }
    public String getValidityLeftStr(){
        String validityStr="";
        // A switch on a null type throws NullPointerException, and types outside 1–9 return the
        // empty string. Types 8 and 9 read ownNum as minutes, so 135 gives 2 hours 15 minutes.
        // Types 1–7 show a count such as 3/5 and unbox maxNum as well.
        switch (type){
            case "8":
            case "9":
                int hours= ownNum/60;
                int minutes= ownNum%60;
                validityStr=String.format("%d\u5c0f\u65f6%d\u5206",hours,minutes);
                break;
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
                validityStr=ownNum+"/"+maxNum;
                break;
        }
        return validityStr;
    }
}
