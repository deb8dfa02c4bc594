/*
 * Singleton source of dropdown dictionary data and of a province, city and county tree. The
 * private constructor loads mMap from the object saved in SharedPreferences under "SysData" and
 * parses city.json from assets into mCityList. The public lookups turn names into values and back,
 * by walking the nested maps or the area lists in their stored order. Cargo types are two levels
 * deep: each parent DictW holds a children map, and the cargo-specific methods search those
 * children.
 */
package com.xy.magicplanet;

import com.google.gson.reflect.TypeToken;
import com.xy.magicplanet.model.Dict;
import com.galnovex.config.GsonConfig;
import com.galnovex.util.AssetsUtils;
import com.galnovex.util.SharedPreferencesUtil;
import com.galnovex.util.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下拉菜单数据提供
 */

public class DataProvider {
    /**
     * These keys select a type group in mMap.
     */
    public static final String KEY_PRI_FLAG = "PRI_FLAG";
    public static final String KEY_UNIT = "UNIT"; // 货物单位
    public static final String KEY_VEHICLE_TYPE = "VEHICLE_TYPE"; // 车辆类型
    public static final String KEY_CARGO_TYPE = "CARGO_TYPE"; // 货物类型
    public static final String KEY_SETTLEMENT_TYPE = "SETTLEMENT_TYPE"; // 结算方式
    public static final String KEY_DISTRIBUTION_TYPE = "DISTRIBUTION_TYPE"; // 配送方式
    public static final String KEY_VEHICLE_LENGTH = "VEHICLE_LENGTH"; // 车长
    public static final String KEY_SERVICE_TYPE = "SERVICE_TYPE"; // 服务方式
    public static final String KEY_PRICE_TYPE = "PRICE_TYPE"; // 价格类型
    public static final String KEY_GOODS_BRAND = "GOODS_BRAND"; // 品牌
    public static final String KEY_GOODS_PRICE_UNIT = "GOODS_PRICE_UNIT"; // 单价单位
    public static final String KEY_LOSSWEIGHT_TYPE = "LOSSWEIGHT_TYPE";//定重类型：
    public static final String KEY_CHANNEL_TYPE = "CARGO_ORDER_CHANNEL";//订单渠道
    public static final String KEY_PAY_TYPE = "PAY_TYPE";//支付渠道
    public static final String KEY_CITY = "CITY"; // 城市

    /**
     * The outer key is a type key, such as KEY_CARGO_TYPE. The inner key is the entry's label,
     * which getTypeNameList lists and getValueByName looks up, and its value wraps the dictionary
     * item.
     */
    private LinkedHashMap<String, LinkedHashMap<String, DictW>> mMap;
    /**
     * List of provinces in city.json order. Each province holds cities, and each city holds
     * counties.
     */
    private List<Province> mCityList;

    private static DataProvider sInstance;

    /**
     * Double-checked creation under the class lock, so only one instance is built even when first
     * calls race.
     */
    public static DataProvider getInstance() {
        if (sInstance == null) {
            synchronized (DataProvider.class) {
                if (sInstance == null) {
                    sInstance = new DataProvider();
                }
            }
        }
        // While no dictionary is loaded, every call resets the stored lastSyncDate to null.
        if (sInstance.mMap == null) {
            SharedPreferencesUtil.saveString(App.getInstance(), "lastSyncDate", null);
        }
        return sInstance;
    }

    /**
     * 计算是否是头车
     */
    public static boolean isTractor(String vehicleType) {
        return vehicleType != null && vehicleType.startsWith("Q");
    }

    /**
     * 计算是否是挂车
     */
    public static boolean isTrailer(String vehicleType) {
        return vehicleType != null && vehicleType.startsWith("G");
    }

    private DataProvider() {
        try {
            // Any exception here, including a failed read or a wrong type, leaves mMap null. The
            // dictionary lookups then return empty lists or null.
            mMap = (LinkedHashMap<String, LinkedHashMap<String, DictW>>) SharedPreferencesUtil.getObj(App.getInstance(), "SysData");
        } catch (Exception e) {
        }
        loadCity();
    }

    private void loadCity() {
        Type type = new TypeToken<List<Province>>() {
        }.getType();

        String s = AssetsUtils.readText(App.getInstance(), "city.json");

        // Gson needs the TypeToken to keep the generic List<Province> element type when parsing
        // the whole file at once.
        mCityList = GsonConfig.gson.fromJson(s, type);
    }

    /**
     * Linear scan that compares by value rather than by label and returns the first match. It
     * returns null for a missing map or no match.
     */
    private DictW getValueByValue(Map<String, DictW> map, String value) {
        if (map != null) {
            for (Map.Entry<String, DictW> entry : map.entrySet()) {
                if (entry.getValue().getValue().equals(value)) return entry.getValue();
            }
        }
        return null;
    }

    public List<String> getProvinceList() {
        List<String> result = new ArrayList<>();
        for (Province province : mCityList) {
            result.add(province.getAreaName());
        }
        return result;
    }

    /**
     * Only the first province with that name is used, and an unknown province gives an empty list.
     */
    public List<String> getCityList(String province) {
        List<String> result = new ArrayList<>();
        loop:
        for (Province province1 : mCityList) {
            if (province1.getAreaName().equals(province)) {
                for (City city : province1.getCities()) {
                    result.add(city.getAreaName());
                }
                break loop;
            }
        }
        return result;
    }

    /**
     * Adds the counties of every city in the first matching province whose name equals city. The
     * list is empty if either name is unknown.
     */
    public List<String> getCountyList(String province, String city) {
        List<String> result = new ArrayList<>();
        loop:
        for (Province province1 : mCityList) {
            if (province1.getAreaName().equals(province)) {
                for (City c : province1.getCities()) {
                    if (c.getAreaName().equals(city)) {
                        for (County county : c.getCounties()) {
                            result.add(county.getAreaName());
                        }
                    }
                }
                break loop;
            }
        }
        return result;
    }

    /**
     * Returns labels in insertion order, or an empty list when the type or the whole dictionary is
     * missing.
     */
    public ArrayList<String> getTypeNameList(String type) {
        ArrayList<String> data = new ArrayList<>();

        if (mMap != null) {
            LinkedHashMap<String, DictW> values = mMap.get(type);
            if (values != null) data.addAll(values.keySet());
        }

        return data;
    }

    /**
     * Lists the child labels of one cargo type, and is empty if that cargo type has no children
     * map.
     */
    public ArrayList<String> getCargoTypeNameList(String cargoType) {
        ArrayList<String> data = new ArrayList<>();

        if (mMap != null) {
            LinkedHashMap<String, DictW> values = mMap.get(KEY_CARGO_TYPE);
            if (values != null) {
                DictW dictW = values.get(cargoType);
                if (dictW != null && dictW.hasChildren()) {
                    data.addAll(dictW.get().keySet());
                }
            }
        }

        return data;
    }

    /**
     * Returns null when no province has the name, while the reverse getProvinceNameByValue returns
     * "".
     */
    public String getProvinceValueByName(String name) {
        for (Province province : mCityList) {
            if (province.getAreaName().equals(name)) return province.getAreaId();
        }
        return null;
    }

    public String getCityValueByName(String province, String name) {
        for (Province province1 : mCityList) {
            if (province1.getAreaName().equals(province)) {
                for (City city : province1.getCities()) {
                    if (city.getAreaName().equals(name)) {
                        return city.getAreaId();
                    }
                }
            }
        }
        return null;
    }

    public String getAreaValueByName(String province, String city, String name) {
        for (Province p : mCityList) {
            if (p.getAreaName().equals(province)) {
                for (City c : p.getCities()) {
                    if (c.getAreaName().equals(city)) {
                        for (County county : c.getCounties()) {
                            if (county.getAreaName().equals(name)) {
                                return county.getAreaId();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public String getProvinceNameByValue(String value) {
        for (Province p : mCityList) {
            if (p.getAreaId().equals(value)) return p.getAreaName();
        }
        return "";
    }

    /**
     * The first two characters of the id are taken as the province prefix, so value must be at
     * least two characters long. For "110100" only provinces whose id starts with "11" are
     * searched for a city id equal to "110100".
     */
    public String getCityNameByValue(String value) {
        String provinceValue;
        if (!TextUtils.isEmpty(value)) {
            provinceValue = value.substring(0, 2);
            for (Province p : mCityList) {
                if (p.getAreaId().startsWith(provinceValue)) {
                    for (City c : p.getCities()) {
                        if (c.getAreaId().equals(value)) {
                            return c.getAreaName();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Narrows the search by prefix: for "110101" the province must start with "11" and the city
     * with "1101", and then a county id must equal "110101" exactly. value must be at least four
     * characters long.
     */
    public String getAreaNameByValue(String value) {
        String provinceValue;
        String cityValue;
        if (!TextUtils.isEmpty(value)) {
            provinceValue = value.substring(0, 2);
            cityValue = value.substring(0, 4);
            for (Province p : mCityList) {
                if (p.getAreaId().startsWith(provinceValue)) {
                    for (City c : p.getCities()) {
                        if (c.getAreaId().startsWith(cityValue)) {
                            for (County county : c.getCounties()) {
                                if (county.getAreaId().equals(value)) {
                                    return county.getAreaName();
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Common id and name of one level of the area tree. Gson fills these fields from city.json.
     */
    public static class Area {
        String areaId;
        String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String toString() {
            return "areaId=" + areaId + "," + "areaName=" + areaName;
        }
    }

    /**
     * A province whose cities list comes from the nested city.json data.
     */
    public static class Province extends Area {
        List<City> cities;

        public List<City> getCities() {
            return cities;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }
    }

    /**
     * A city whose counties list comes from the nested city.json data.
     */
    public static class City extends Area {
        private List<County> counties;

        public List<County> getCounties() {
            return counties;
        }

        public void setCounties(List<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    /**
     * Reverse lookup by code within one type. The result is null when the dictionary, the type or
     * the value is absent.
     */
    public String getNameByValue(String type, String value) {
        DictW result = null;
        if (mMap != null) {
            result = getValueByValue(mMap.get(type), value);
        }
        return result == null ? null : result.getName();
    }

    /**
     * Searches the children of every cargo type in map order and returns the first label whose
     * value matches.
     */
    public String getCargoNameByValue(String value) {
        DictW result;

        if (mMap != null && mMap.get(KEY_CARGO_TYPE) != null) {
            LinkedHashMap<String, DictW> data = mMap.get(KEY_CARGO_TYPE);

            for (DictW dictW : data.values()) {
                result = getValueByValue(dictW.get(), value);
                if (result != null) {
                    return result.getName();
                }
            }
        }

        return null;
    }

    /**
     * Direct map lookup by label. The result is null when any level is missing.
     */
    public String getValueByName(String type, String name) {
        String result = null;

        if (mMap != null) {
            LinkedHashMap<String, DictW> map = mMap.get(type);

            if (map != null) {
                DictW dictW = map.get(name);

                if (dictW != null) {
                    result = dictW.getValue();
                }
            }
        }
        return result;
    }

    /**
     * Returns the value from the first cargo type, in map order, whose children contain this
     * label. If the same label appears under two parents, the earlier one wins.
     */
    public String getCargoValueByName(String name) {
        DictW result;
        String value = null;

        if (mMap != null) {
            LinkedHashMap<String, DictW> dictWMap = mMap.get(KEY_CARGO_TYPE);
            if (dictWMap != null) {
                for (Map.Entry<String, DictW> entry : dictWMap.entrySet()) {
                    DictW dictW = entry.getValue();
                    if (dictW != null && dictW.hasChildren()) {
                        result = dictW.get(name);
                        if (result != null) {
                            value = result.getValue();
                            break;
                        }
                    }
                }
            }
        }

        return value;
    }

    /**
     * Looks only under the named parent cargo type, which avoids the first-match ambiguity of the
     * one-argument overload.
     */
    public String getCargoValueByName(String cargoName, String childName) {
        DictW result;
        String value = null;

        if (mMap != null) {
            LinkedHashMap<String, DictW> dictWMap = mMap.get(KEY_CARGO_TYPE);
            if (dictWMap != null) {
                DictW dictW = dictWMap.get(cargoName);
                if (dictW != null && dictW.hasChildren()) {
                    result = dictW.get(childName);
                    if (result != null) {
                        value = result.getValue();
                    }
                }
            }
        }

        return value;
    }

    /**
     * Pairs a Dict with an optional children map keyed by label. It is Serializable so the whole
     * map can be stored as one object and read back in the constructor.
     */
    static class DictW implements Serializable {

        /**
         * A fixed UID keeps earlier stored objects readable after the class is recompiled.
         */
        static final long serialVersionUID = -7239793899765676780L;

        Dict data;
        LinkedHashMap<String, DictW> children;

        public DictW(Dict data) {
            super();
            this.data = data;
        }

        public String getName() {
            return data.getLabel();
        }

        public String getValue() {
            return data.getValue();
        }

        /**
         * A null children map marks a leaf, and all child lookups return null for it.
         */
        public boolean hasChildren() {
            return children != null;
        }

        public LinkedHashMap<String, DictW> get() {
            return children;
        }

        public DictW get(String name) {
            return children != null ? children.get(name) : null;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DictW) {
                DictW o = (DictW) obj;
                // Two entries are equal when their label, value and type all match. The children
                // are not compared.
                return data.getLabel().equals(o.data.getLabel()) && data.getValue().equals(o.data.getValue()) && data.getType().equals(o.data.getType());
            }

            return false;
        }

        @Override
        public String toString() {
            // Shows "label = value" and, when there are children, adds how many there are.
            String result = data.getLabel() + " = " + data.getValue();
            if (children != null) {
                result += ", chileren=" + children.size();
            }

            return result;
        }
    }
}
