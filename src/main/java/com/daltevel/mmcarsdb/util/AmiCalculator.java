/*
 * Computes a set of premium amounts from a car value and an engine size, using a rate table read
 * from the app's ami_data.json asset. The constructor loads the table, picks an engine band key
 * and rounds the car value into a table key. The getters then combine table lookups with fixed
 * percentages of the car value or basic premium, and getTotal adds them all up. initData must have
 * run before any premium getter, because those getters read mAmiData and the two keys.
 */
package com.daltevel.mmcarsdb.util;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AmiCalculator {

    private Context mCtx;
    private int mCarValue;
    private int mEnginePower;
    /**
     * Parsed asset. It stays null if the read in getAmiData fails.
     */
    private JsonObject mAmiData;

    private String mCarValueKey;
    private String mEngineKey;

    /**
     * Engine band keys, used under both the data and the third_party_data objects of the asset.
     */
    private final String U_15 = "u15";
    private final String R_20 = "r20";
    private final String R_30 = "r30";
    private final String R_40 = "r40";
    private final String A_40 = "a40";
    /**
     * Flat amount that is included in every total.
     */
    private final int NIL_EXCESS = 2000;
    /**
     * These bounds apply only to the table key; mCarValue itself is not clamped.
     */
    private final int MIN_CAR_VALUE = 50;
    private final int MAX_CAR_VALUE = 3000;

    public AmiCalculator(Context ctx, int carValue, int enginePower) {
        mCtx = ctx;
        mCarValue = carValue;
        mEnginePower = enginePower;

        initData();
    }

    /**
     * The order matters only in that all three steps finish before any getter runs; none of the
     * three reads another's output.
     */
    public void initData() {
        getAmiData();
        setEngineKey();
        formatCarValue();
    }

    /**
     * An IOException is only logged, which leaves mAmiData null, and later lookups then fail.
     */
    public void getAmiData() {
        try {
            InputStream is = mCtx.getAssets().open("ami_data.json");

            JsonParser parser = new JsonParser();
            JsonReader reader = new JsonReader(new InputStreamReader(is));
            // Lenient mode lets Gson accept JSON that is not strictly well-formed.
            reader.setLenient(true);

            try {
                mAmiData = parser.parse(reader).getAsJsonObject();
            } finally {
                reader.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds to the nearest 100 above 1000 and to the nearest 10 otherwise, so 1249 becomes 1200
     * and 347 becomes 350. The key is then clamped to 50..3000, but mCarValue keeps the unclamped
     * rounded value used by getWindScreen, getSrcc, getWar and getAog.
     */
    public void formatCarValue() {
        if (mCarValue > 1000) { // in hundreds
            mCarValue = Math.round(mCarValue / 100f) * 100;
        } else { // in tens
            mCarValue = Math.round(mCarValue / 10f) * 10;
        }

        if (mCarValue < MIN_CAR_VALUE)
            mCarValueKey = String.valueOf(MIN_CAR_VALUE);
        else if (mCarValue > MAX_CAR_VALUE)
            mCarValueKey = String.valueOf(MAX_CAR_VALUE);
        else
            mCarValueKey = String.valueOf(mCarValue);
    }

    /**
     * Each band is closed at the top: 1500 maps to u15, 1501 and 2000 to r20, and 4001 to a40.
     * Every int falls into exactly one band.
     */
    public void setEngineKey() {
        if (mEnginePower <= 1500)
            mEngineKey = U_15;
        else if (mEnginePower > 1500 && mEnginePower <= 2000)
            mEngineKey = R_20;
        else if (mEnginePower > 2000 && mEnginePower <= 3000)
            mEngineKey = R_30;
        else if (mEnginePower > 3000 && mEnginePower <= 4000)
            mEngineKey = R_40;
        else if (mEnginePower > 4000)
            mEngineKey = A_40;
    }

    /**
     * Gives 5% of value * 1000, so 500 gives 25000.
     */
    public int calculateWindScreen(int value) {
        return new Double(value * 1000 * 0.05).intValue();
    }

    /**
     * Picks the first tier at or above the rounded car value: 650 uses the 700 tier and gives
     * 35000, and anything over 1500 uses the 2000 tier.
     */
    public int getWindScreen() {
        if (mCarValue <= 300)
            return calculateWindScreen(300);
        else if (mCarValue <= 500)
            return calculateWindScreen(500);
        else if (mCarValue <= 700)
            return calculateWindScreen(700);
        else if (mCarValue <= 1000)
            return calculateWindScreen(1000);
        else if (mCarValue <= 1500)
            return calculateWindScreen(1500);
        else
            return calculateWindScreen(2000);
    }

    public int getNilExcess() {
        return NIL_EXCESS;
    }

    public int getSrcc() {
        // Gives 0.05% of mCarValue * 100000, so 1200 gives 120000000 * 0.0005 = 60000. getWar and
        // getAog use the same formula when enabled.
        return new Double(mCarValue * 100000 * 0.0005).intValue();
    }

    public int getWar(boolean isEnabled) {
        // 0.05% of car worth
        if (isEnabled)
            return new Double(mCarValue * 100000 * 0.0005).intValue();
        else
            return 0;
    }

    public int getAog(boolean isEnabled) {
        // 0.05% of car worth
        if (isEnabled)
            return new Double(mCarValue * 100000 * 0.0005).intValue();
        else
            return 0;
    }

    /**
     * Reads the table again through getBasicPremium. A basic premium of 200000 adds 30000.
     */
    public int getTheft(boolean isEnabled) {
        // 15% of the basic premium
        if (isEnabled)
            return new Double(getBasicPremium() * 0.15).intValue();
        else
            return 0;
    }

    /**
     * Walks data, then the engine band, then the car value key. Gson's get returns null for a
     * missing key, so an absent band or value key makes the next call throw.
     */
    public int getBasicPremium() {
        return mAmiData.get("data").getAsJsonObject().get(mEngineKey).getAsJsonObject().get(mCarValueKey).getAsInt();
    }

    /**
     * This amount depends only on the engine band, not on the car value.
     */
    public int getThirdParty() {
        return mAmiData.get("third_party_data").getAsJsonObject().get(mEngineKey).getAsInt();
    }

    /**
     * The basic, third-party, windscreen, nil-excess and SRCC parts always count; the three flags
     * only switch AOG, war and theft between their amount and 0.
     */
    public int getTotal(boolean aog, boolean war, boolean theft) {
        return (getBasicPremium() +
                getThirdParty() +
                getWindScreen() +
                getNilExcess() +
                getSrcc() +
                getAog(aog) +
                getWar(war) +
                getTheft(theft));
    }

}
