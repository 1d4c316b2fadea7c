/*
 * Loads a bundled JSON price table from a raw resource and answers cascading selection queries
 * over it. The table is nested brand, then sub-brand, then an entry holding a "price" object keyed
 * by year plus "build_type" and "co" strings. Callers set selBrand and then selSubBrand between
 * calls: getBrands lists the top-level keys, getSubBrands lists the keys under the chosen brand,
 * getYears lists the years under the chosen sub-brand's prices, and getResultPrices turns those
 * years into rows. The lists begin with a localized hint entry, so real values start at index 1,
 * or at index 2 for years.
 */
package com.daltevel.mmcarsdb.cifsearch;

import android.app.Activity;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Model {
    public static final String ID = MMCDBApp.LOG_TAG + ".Model";
    /**
     * Parsed table; it stays null if the resource fails to parse.
     */
    public JSONObject data;
    /**
     * Current selections, set by callers; each must be an exact key at its level of the table for
     * the lookups below to succeed.
     */
    public String selBrand;
    public String selSubBrand;
    public String selYear;

    public static final String KEY_YEAR = "year";
    public static final String KEY_PRICE = "price";

    public Activity app;

    String local_path;
    String url;
    public Model(Activity a){
        app = a;
        // The whole resource is read and parsed during construction, on the calling thread.
        InputStream is = a.getResources().openRawResource(R.raw.cif_2017);
        String string = convertStreamToString(is);

        JSONTokener token = new JSONTokener(string);
        try {
            data = new JSONObject(token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static public String convertStreamToString(java.io.InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line = null;
        try {
            do {
                // readLine strips line terminators and nothing adds them back, so the lines "a"
                // and "b" become "ab".
                line = reader.readLine();
                if (line != null) {
                    sb.append(line);
                }
            }while (line != null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    static public String[] getArr(ArrayList<String> objects){
        // Sizing the array exactly lets toArray fill and return this same array; an empty list
        // yields a zero-length array.
        String [] result = new String[objects.size()];
        result = objects.toArray(result);

        return result;
    }

    /**
     * get sorted array of keys from data
     * @param data object whose keys are collected
     * @return the keys, sorted
     */
    static public ArrayList<String> getArrayOfKeys(JSONObject data){
        Iterator<?> keys =  data.keys();
        ArrayList<String> sortedKeys = new ArrayList<String>();
        while( keys.hasNext() ){
            String key = keys.next().toString();
            sortedKeys.add(key);
        }
        // Sorting is by String order: equal-length years such as "2016" and "2017" come out
        // ascending, but "9" would sort after "10".
        Collections.sort(sortedKeys);
        return sortedKeys;
    }

    /**
     * get array of keys from data
     * @param data get all keys from data
     * @param hint_msg add a hint as first item
     * @return the hint followed by the sorted keys
     */
    static public  ArrayList<String> getArrayOfKeys(JSONObject data, String hint_msg){
        ArrayList<String> sortedKeys = getArrayOfKeys(data);
        sortedKeys.add(0, hint_msg);
        return sortedKeys;
    }
    public String[] getBrands(){
        String [] result;
        String hint_msg = app.getResources().getString(R.string.brand_hint);
        try {
            // Catching Exception also covers a null data, which returns null instead of throwing.
            result = getArr(getArrayOfKeys(data, hint_msg));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return  result;
    }

    public String[] getSubBrands(){
        String [] result;
        String hint_msg = app.getResources().getString(R.string.sub_brand_hint);
        try {
            JSONObject key = null;
            // With no brand chosen, callers get a one-item list holding only the hint instead of
            // null.
            if (selBrand == null){
                // no brand selected yet
                result = new String[]{hint_msg};
                return result;
            }
            // An unknown brand throws a JSONException, caught below, and the method returns null.
            key = data.getJSONObject(selBrand);
            result = getArr(getArrayOfKeys(key, hint_msg));
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return  result;
    }

    public String[] getYears(){
        String [] result;
        String hint_msg = app.getResources().getString(R.string.year_hint);
        String all_year_msg = app.getResources().getString(R.string.all_year_value);
        try {
            JSONObject key = null;
            // Until both selections exist, the list holds just the hint and the all-years entry,
            // which match the two leading entries of the full list.
            if (selBrand == null || selSubBrand == null){
                // brand or sub brand not selected yet
                result = new String[]{hint_msg, all_year_msg};
                return result;
            }
            JSONObject obj =  data.getJSONObject(selBrand).getJSONObject(selSubBrand);
            key = obj.getJSONObject("price");
            ArrayList<String> arr = getArrayOfKeys(key, hint_msg);
            // Inserted after sorting so that the all-years entry stays at index 1 whatever its
            // text; for example, keys 2017 and 2016 give [hint, all, 2016, 2017].
            arr.add(1, all_year_msg);
            result = getArr(arr);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return  result;
    }

    public String getBuildType(){
        String result;
        try {
            JSONObject obj =  data.getJSONObject(selBrand).getJSONObject(selSubBrand);
            result = obj.getString("build_type");
        } catch (JSONException e) {
            // A missing brand, sub-brand or build_type falls back to "N.A".
            result = "N.A";
        }
        return  result;
    }


    public String  getCo(){
        String result;
        String hint_msg = "N.A";
        try {
            JSONObject obj =  data.getJSONObject(selBrand).getJSONObject(selSubBrand);
            result = obj.getString("co");
            // An empty co string is treated the same as a missing one.
            if (result.isEmpty()){
                result = hint_msg;
            }
        } catch (JSONException e) {
            result = hint_msg;
        }
        return  result;
    }

    /**
     * Needs both selections set. The years come from getYears, so the rows follow its sorted key
     * order.
     */
    public ArrayList<HashMap<String, String>> getResultPrices(){
        try {
            String[] years = getYears();
            ArrayList<HashMap<String, String>> result =
                    new ArrayList<HashMap<String, String>>();
            JSONObject obj =  data.getJSONObject(selBrand).getJSONObject(selSubBrand);
            JSONObject price = obj.getJSONObject("price");

            // skip the hint and the "all years" entries
            for (int i = 2; i < years.length; i++) {
                HashMap<String, String> prices = new HashMap<String, String>();
                // adding each child node to HashMap key => value
                prices.put(KEY_YEAR, years[i]);
                // getString throws if a year has no price, which discards every row built so far
                // and returns null.
                prices.put(KEY_PRICE, price.getString(years[i]));
                result.add(prices);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
