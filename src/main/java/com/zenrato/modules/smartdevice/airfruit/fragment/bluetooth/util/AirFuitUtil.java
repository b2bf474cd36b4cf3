/*
 * Turns one set of air sensor readings into a JSON array of display items, each with a sequential
 * index, a type label, a value, a unit, a grade text and a grade colour code. geneItemJsonArry
 * resets the shared static counter and then calls one builder per pollutant in a fixed order:
 * PM2.5, CO2, formaldehyde, PM10, TVOC, CO. Each builder skips a non-positive reading by returning
 * null without taking an index, so the indices stay contiguous over the items actually present.
 * Float readings are rounded with BigDecimal HALF_UP before they are graded, and each grade is
 * picked by testing the bands in ascending order.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.bluetooth.util;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirFuitUtil {
    /**
     * Next item index. Every builder takes an index with a post-increment, and geneItemJsonArry
     * sets it back to 0, so indices start again on every call.
     */
    static int intemIndex=0;


    /**
     * Example: co2=800, pm25=0, pm10d0=60, ch2o=0.05, voc=0, co=0 gives three items: CO2 at index
     * 0 graded 适宜/00f, 甲醛 at index 1 graded 合格/228 and PM10 at index 2 graded 良/00f. PM2.5, TVOC
     * and CO are left out.
     */
    public static JSONArray geneItemJsonArry(int co2, int pm25, int pm10d0, float ch2o, float voc, float co){
        intemIndex=0;
        JSONArray itemJsonArray=new JSONArray();

        JSONObject pm25JSONObj=genePm25JSONObj(pm25);
        if(pm25JSONObj!=null)
            itemJsonArray.put(pm25JSONObj);

        JSONObject co2JSONObj=geneCo2JSONObj(co2);
        if(co2JSONObj!=null)
            itemJsonArray.put(co2JSONObj);

        JSONObject ch2oJSONObj=geneCh2oJSONObj(ch2o);
        if(ch2oJSONObj!=null)
            itemJsonArray.put(ch2oJSONObj);

        JSONObject pm10d0JSONObj=genePm10d0JSONObj(pm10d0);
        if(pm10d0JSONObj!=null)
            itemJsonArray.put(pm10d0JSONObj);

        JSONObject TVOCJSONObj=geneTvocJSONObj(voc);
        if(TVOCJSONObj!=null)
            itemJsonArray.put(TVOCJSONObj);


        JSONObject coJSONObj=geneCoJSONObj(co);
        if(coJSONObj!=null)
            itemJsonArray.put(coJSONObj);

        return itemJsonArray;
    }

    private static JSONObject geneCoJSONObj(float co) {
        if(co<=0)
            return null;
        // Rounds to one decimal before grading, so a reading of 4.04 becomes 4.0 and falls in the
        // 合格 band.
        float roundCo=new BigDecimal(co).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        JSONObject coObj=null;
        try {
            coObj=new JSONObject();
            coObj.put("intemIndex",intemIndex++);
            coObj.put("type","CO");
            // The rounded float is stored as a string. The integer readings (PM2.5, PM10, CO2) are
            // stored as numbers.
            coObj.put("value",""+roundCo);
            coObj.put("unit","mg/m³");

            String code="228";
            String text="优";

            // The bands share their edges, and the first matching branch wins, so exactly 10.0 is
            // graded 合格 rather than 轻度, and 20.0 is graded 轻度.
            if(roundCo<4.0f){
                text="优";
                code="228";
            }else if(roundCo>=4.0f&&roundCo<=10.0f){
                text="合格";
                code="00f";
            }else if(roundCo>=10.0f&&roundCo<=20.0f){
                text="轻度";
                code="fff";
            }else if(roundCo>=20.0f&&roundCo<=30.0f){
                text="中度";
                code="ff0";
            }else if(roundCo>30.0f){
                text="重度";
                code="a02";
            }

            coObj.put("gradeText",text);
            coObj.put("gradeCode",code);

            return coObj;

        } catch (JSONException e) {
            e.printStackTrace();
            // Gives back the index taken for this item, so the next item keeps contiguous
            // numbering.
            intemIndex--;
            return null;
        }
    }

    private static JSONObject geneTvocJSONObj(float voc) {
        if(voc<=0)
            return null;
        // Rounds to one decimal, so 0.34 becomes 0.3.
        float roundTvoc=new BigDecimal(voc).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        JSONObject vocObj=null;
        try {
            vocObj=new JSONObject();
            vocObj.put("intemIndex",intemIndex++);
            vocObj.put("type","TVOC");
            vocObj.put("value",""+roundTvoc);
            vocObj.put("unit","mg/m³");

            String code="228";
            String text="优";

            // The float is compared with double literals. 0.3f widened to double is slightly above
            // 0.3, so a rounded 0.3 counts as 良. 0.6f widened is also above 0.6, so a rounded 0.6
            // lands in 中 rather than 良.
            if(roundTvoc<0.3){
                text="优";
                code="228";
            }else if(roundTvoc>=0.3&&roundTvoc<=0.6){
                text="良";
                code="00f";
            }else if(roundTvoc>=0.6&&roundTvoc<=1.0){
                text="中";
                code="ff6";
            }else if(roundTvoc>1.0){
                text="差";
                code="ff0";
            }

            vocObj.put("gradeText",text);
            vocObj.put("gradeCode",code);

            return vocObj;

        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
            return null;
        }
    }

    /**
     * The value is an integer and is not rounded. After the positive guard, the bands are 1–50 优,
     * 51–150 良 and above 150 差.
     */
    private static JSONObject genePm10d0JSONObj(int pm10d0) {
        if(pm10d0<=0)
            return null;

        JSONObject pm10d0Obj=null;
        try {
            pm10d0Obj=new JSONObject();
            pm10d0Obj.put("intemIndex",intemIndex++);
            pm10d0Obj.put("type","PM10");
            pm10d0Obj.put("value",pm10d0);
            pm10d0Obj.put("unit","μg/m³");

            String code="228";
            String text="优";

            if(pm10d0>=0&&pm10d0<=50){
                text="优";
                code="228";
            }else if(pm10d0>=51&&pm10d0<=150){
                text="良";
                code="00f";
            }else if(pm10d0>150){
                text="差";
                code="ff0";
            }

            pm10d0Obj.put("gradeText",text);
            pm10d0Obj.put("gradeCode",code);

            return pm10d0Obj;

        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
            return null;
        }
    }

    private static JSONObject geneCh2oJSONObj(float ch2o) {
        if(ch2o<=0)
            return null;
        // Rounds to two decimals, finer than CO and TVOC. For example, 0.084 becomes 0.08 and is
        // graded 轻度, because 0.08 is included in that band.
        float roundCh2o=new BigDecimal(ch2o).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        JSONObject ch2oObj=null;
        try {
            ch2oObj=new JSONObject();
            ch2oObj.put("intemIndex",intemIndex++);
            ch2oObj.put("type","甲醛");
            ch2oObj.put("value",""+roundCh2o);
            ch2oObj.put("unit","mg/m³");

            String code="228";
            String text="合格";

            if(roundCh2o<0.08f){
                text="合格";
                code="228";
            }else if(roundCh2o>=0.08f&&roundCh2o<=0.2f){
                text="轻度";
                code="fff";
            }else if(roundCh2o>=0.2f&&roundCh2o<=0.3f){
                text="中度";
                code="ff0";
            }else if(roundCh2o>0.3f){
                text="重度";
                code="c80";
            }

            ch2oObj.put("gradeText",text);
            ch2oObj.put("gradeCode",code);

            return ch2oObj;

        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
            return null;
        }
    }

    /**
     * Bands in ppm: below 600 富氧, 600–999 适宜, 1000–1600 少氧, above 1600 缺氧.
     */
    private static JSONObject geneCo2JSONObj(int co2) {

        if(co2<=0)
            return null;

        JSONObject co2Obj=null;
        try {
            co2Obj=new JSONObject();
            co2Obj.put("intemIndex",intemIndex++);
            co2Obj.put("type","CO2");
            co2Obj.put("value",co2);
            co2Obj.put("unit","ppm");


            String code="228";
            String text="富氧";

            if(co2<600){
                text="富氧";
                code="228";
            }else if(co2>=600&&co2<=999){
                text="适宜";
                code="00f";
            }else if(co2>=1000&&co2<=1600){
                text="少氧";
                code="ff6";
            }else if(co2>1600){
                text="缺氧";
                code="ff0";
            }

            co2Obj.put("gradeText",text);
            co2Obj.put("gradeCode",code);

            return co2Obj;

        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
            return null;
        }

    }

    /**
     * Six bands in μg/m³: 1–35 优, 36–75 良, 76–115 轻度, 116–150 中度, 151–250 重度, 251 and up 严重.
     */
    private static JSONObject genePm25JSONObj(int pm25) {
        if(pm25<=0)
            return null;

        JSONObject pm25Obj=null;
        try {
            pm25Obj=new JSONObject();
            pm25Obj.put("intemIndex",intemIndex++);
            pm25Obj.put("type","PM2.5");
            pm25Obj.put("value",pm25);
            pm25Obj.put("unit","μg/m³");

            String code="228";
            String text="优";

            if(pm25>=0&&pm25<=35){
                text="优";
                code="228";
            }else if(pm25>=36&&pm25<=75){
                text="良";
                code="00f";
            }else if(pm25>=76&&pm25<=115){
                text="轻度";
                code="ff6";
            }else if(pm25>=116&&pm25<=150){
                text="中度";
                code="ff0";
            }else if(pm25>=151&&pm25<=250){
                text="重度";
                code="a02";
            }else if(pm25>=251){
                text="严重";
                code="991";
            }

            pm25Obj.put("gradeText",text);
            pm25Obj.put("gradeCode",code);

            return pm25Obj;

        } catch (JSONException e) {
            e.printStackTrace();
            intemIndex--;
            return null;
        }


    }


}
