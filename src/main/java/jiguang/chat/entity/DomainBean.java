/*
 * Looks up a pair of service strings, ucweb and baseurl, for a place by walking a three-level tree
 * of ProvinceBean, CityBean and AreaBean. getLocationInfo matches names level by level and keeps
 * the values of the deepest level it reached. getUrl walks the same tree by adcode, guided by the
 * static currentLocationInfo. Both return an array ordered ucweb, baseurl, full address. Instances
 * otherwise only hold a province list and a result flag.
 */
package jiguang.chat.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DomainBean {
    private static String TAG = "TAG";
    private List<ProvinceBean> list;
    private boolean result;

    public List<ProvinceBean> getList() {
        return list;
    }

    public void setList(List<ProvinceBean> list) {
        this.list = list;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    /**
     * Read only through getCurrentLocationInfo; getUrl dereferences it and its first district, so
     * both must be set before getUrl runs.
     */
    private static AmapAdministrativeDivisionBean currentLocationInfo;

    /**
     * [0] ucweb
     * [1] baseurl
     * [2] fullAddress
     */
    public static String[] getLocationInfo(ArrayList<ProvinceBean> arrayList,
                                           String province, String city, String district) {
        // fullAddress is plain concatenation with no separator: province "A", city "B", district
        // "C" gives "ABC". It comes back on every path, even when nothing matches, and in that
        // case ucweb and baseurl stay empty strings.
        String fullAddress = province + city + district;
        String ucweb = "";
        String baseurl = "";
        for (int i = 0; i < arrayList.size(); i++) {
            ProvinceBean provinceBean = arrayList.get(i);
            Log.e(TAG, "getLocationInfo: " + provinceBean.getName());
            // The name comparison calls equals on province, so province must be non-null. A match
            // seeds ucweb and baseurl with province values, which a matching city then replaces.
            if (!province.equals(provinceBean.getName())) {

            } else {
                ucweb = provinceBean.getUcweb();
                baseurl = provinceBean.getBaseurl();

                List<CityBean> secondLevel = provinceBean.getSecondLevel();
                // A province with no city list ends the search at once with its own values.
                if (secondLevel == null) {
                    return new String[]{ucweb, baseurl, fullAddress};

                }
                for (int j = 0; j < secondLevel.size(); j++) {
                    CityBean cityBean = secondLevel.get(j);
                    // A matched city whose districts don't match does not stop the scan, so if
                    // names repeat, the last matching province or city sets the result.
                    if (!city.equals(cityBean.getName())) {

                    } else {
                        Log.e(TAG, "getLocationInfo: ---" + cityBean.getName());
                        ucweb = cityBean.getUcweb();
                        baseurl = cityBean.getBaseurl();

                        List<AreaBean> thirdLevel = cityBean.getThirdLevel();
                        if (thirdLevel == null) {
                            return new String[]{ucweb, baseurl, fullAddress};

                        }
                        // A district match returns at once but keeps the city's values; AreaBean's
                        // own ucweb and baseurl are not read here.
                        for (int k = 0; k < thirdLevel.size(); k++) {
                            AreaBean areaBean = thirdLevel.get(k);
                            if (!district.equals(areaBean.getName())) {

                            } else {
                                Log.e(TAG, "getLocationInfo: ====" + areaBean.getName());
                                return new String[]{ucweb, baseurl, fullAddress};

                            }
                        }
                    }
                }
            }
        }
        return new String[]{ucweb, baseurl, fullAddress};
    }


    /**
     * Matches the province adcode against the first district of currentLocationInfo, the city
     * adcode against that district's districts field, and the area adcode against the district
     * argument, and takes values from the deepest match, area included. fullAddress is the
     * province name followed by the province and city arguments. Only the first matching province
     * is searched. Null comes back unless that province has no city list, the matched city has no
     * area list, or an area matches.
     */
    @Nullable
    private static String[] getUrl(Context context, ArrayList<ProvinceBean> arrayList, String province, String city, String district) {
        String fullAddress;
        for (int i = 0; i < arrayList.size(); i++) {
            ProvinceBean provinceBean = arrayList.get(i);
            Log.e(TAG, "getUrl: =======" + provinceBean.getAdcode() + provinceBean.getName());
            if (getCurrentLocationInfo().districts.get(0).adcode.equals(provinceBean.getAdcode())) {
                List<CityBean> secondLevel = provinceBean.getSecondLevel();
                String ucweb = provinceBean.getUcweb();
                String baseurl = provinceBean.getBaseurl();

                fullAddress = provinceBean.getName() + province + city;
                if (secondLevel == null) {
                    return new String[]{ucweb, baseurl, fullAddress};

                }
                for (int j = 0; j < secondLevel.size(); j++) {
                    CityBean cityBean = secondLevel.get(j);
                    if (getCurrentLocationInfo().districts.get(0).districts.equals(cityBean.getAdcode())) {
                        Log.e(TAG, "getUrl: -----" + cityBean.getAdcode() + cityBean.getName());
                        List<AreaBean> thirdLevel = cityBean.getThirdLevel();


                        ucweb = cityBean.getUcweb();
                        baseurl = cityBean.getBaseurl();

                        if (thirdLevel == null) {
                            return new String[]{ucweb, baseurl, fullAddress};

                        }
                        for (int k = 0; k < thirdLevel.size(); k++) {
                            AreaBean areaBean = thirdLevel.get(k);
                            if (district.equals(areaBean.getAdcode())) {

                                ucweb = areaBean.getUcweb();
                                baseurl = areaBean.getBaseurl();

                                return new String[]{ucweb, baseurl, fullAddress};
                            }
                        }
                    }

                }
                break;
            }
        }


        return null;
    }

    public static AmapAdministrativeDivisionBean getCurrentLocationInfo() {
        return currentLocationInfo;
    }
}
