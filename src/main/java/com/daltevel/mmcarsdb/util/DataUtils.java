/*
 * Seeds the local Realm database and app storage from two bundled JSON assets. loadFromAssets
 * parses initial_datas.json into one object and clears the ReportRealm table in its own
 * transaction. A second transaction then writes build types, colors, manufacturers, models,
 * locations, product categories and report types into Realm. Next it reads
 * initial_notifications.json, writes its colors and report_types arrays to files through
 * Utils.saveData, and stores five change timestamps through PrefUtils. The Realm opened by the
 * constructor is the only state shared with the loader.
 */
package com.daltevel.mmcarsdb.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.daltevel.mmcarsdb.data.BuildType;
import com.daltevel.mmcarsdb.data.BuildTypeRealm;
import com.daltevel.mmcarsdb.data.Colors;
import com.daltevel.mmcarsdb.data.ColorsRealm;
import com.daltevel.mmcarsdb.data.Locations;
import com.daltevel.mmcarsdb.data.LocationsRealm;
import com.daltevel.mmcarsdb.data.Manufacturers;
import com.daltevel.mmcarsdb.data.ManufacturersRealm;
import com.daltevel.mmcarsdb.data.Models;
import com.daltevel.mmcarsdb.data.ModelsRealm;
import com.daltevel.mmcarsdb.data.ProductCategories;
import com.daltevel.mmcarsdb.data.ProductCategoriesRealm;
import com.daltevel.mmcarsdb.data.Report;
import com.daltevel.mmcarsdb.data.ReportRealm;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DataUtils {

    Context mContext;
    /**
     * Taken from the default Realm configuration when the object is built; a Realm instance is
     * tied to the thread that opened it, so loadFromAssets must run on that same thread.
     */
    Realm realm;
    private Gson gson = new Gson();

    public DataUtils(Context mContext) {
        this.mContext = mContext;
        this.realm = Realm.getDefaultInstance();

    }


    public void loadFromAssets(){
        try {
            InputStream is = mContext.getAssets().open("initial_datas.json");
            JsonParser parser = new JsonParser();
            JsonReader reader = new JsonReader(new InputStreamReader(is));

            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names or comments.
            reader.setLenient(true);

            JsonObject results;
            try {
                // The whole file is read into memory as one JsonObject before any Realm write
                // starts, so a parse failure leaves the database untouched.
                results=parser.parse(reader).getAsJsonObject();
            } finally {
                reader.close();
            }
            JsonArray buildTypesJson =results.getAsJsonArray("build_types");
            JsonArray colorsJson =results.getAsJsonArray("colors");
            JsonArray locationsJson =results.getAsJsonArray("locations");
            JsonArray manufacturerJson =results.getAsJsonArray("manufacturers");
            JsonArray modelJson =results.getAsJsonArray("models");
            JsonArray productCategoryJson =results.getAsJsonArray("product_categories");
            JsonArray reportTypeJson =results.getAsJsonArray("report_types");

            // Reports are inserted with copyToRealm rather than upserted, so emptying the table
            // first means each run ends with exactly the report types from the asset.
            realm.beginTransaction();
            realm.delete(ReportRealm.class);
            realm.commitTransaction();
            realm.beginTransaction();
            // copyToRealmOrUpdate replaces a row whose primary key already exists and inserts the
            // rest, so running the loader twice still leaves one row per key for these six types.
            for (JsonElement e : buildTypesJson) {
                // Each element is first mapped by Gson onto the plain model class and then wrapped
                // by the matching Realm class constructor before it is stored.
                BuildType obj = gson.fromJson(e,BuildType.class);
                realm.copyToRealmOrUpdate(new BuildTypeRealm(obj));
            }
            for (JsonElement e : colorsJson) {
                Colors obj = gson.fromJson(e,Colors.class);
                realm.copyToRealmOrUpdate(new ColorsRealm(obj));
            }
            for (JsonElement e : manufacturerJson) {
                Manufacturers obj = gson.fromJson(e,Manufacturers.class);
                realm.copyToRealmOrUpdate(new ManufacturersRealm(obj));
            }
            for (JsonElement e : modelJson) {
                Models obj = gson.fromJson(e,Models.class);
                realm.copyToRealmOrUpdate(new ModelsRealm(obj));
            }
            for (JsonElement e : locationsJson) {
                Locations obj = gson.fromJson(e,Locations.class);
                realm.copyToRealmOrUpdate(new LocationsRealm(obj));
            }
            for (JsonElement e : productCategoryJson) {
                ProductCategories obj = gson.fromJson(e,ProductCategories.class);
                realm.copyToRealmOrUpdate(new ProductCategoriesRealm(obj));
            }
            for (JsonElement e : reportTypeJson) {
                Report obj = gson.fromJson(e,Report.class);
                realm.copyToRealm(new ReportRealm(obj));
            }
            realm.commitTransaction();




            // The second asset is read separately and holds a top-level "data" object with change
            // timestamps and two arrays.
            InputStream isData = mContext.getAssets().open("initial_notifications.json");
            JsonParser parserData = new JsonParser();
            JsonReader readerData = new JsonReader(new InputStreamReader(isData));
            reader.setLenient(true);
            JsonObject element;
            try {
                element=parserData.parse(readerData).getAsJsonObject();
            } finally {
                readerData.close();
            }
            JsonObject jsonData =element.getAsJsonObject("data");

            // Each timestamp is kept as the raw string from the asset; a missing key makes get
            // return null, and the getAsString call then throws.
            String build_type_changed_at=jsonData.get("build_type_changed_at").getAsString();
            String model_changed_at=jsonData.get("model_changed_at").getAsString();
            String manufacturer_changed_at=jsonData.get("manufacturer_changed_at").getAsString();
            String location_changed_at=jsonData.get("location_changed_at").getAsString();
            String product_category_changed_at=jsonData.get("product_category_changed_at").getAsString();

            // The arrays are turned back into compact JSON text and stored as files, apart from
            // the Realm rows written above.
            String colorsData=jsonData.get("colors").getAsJsonArray().toString();
            Utils.saveData(mContext,colorsData,"colors.json");

            String reportData=jsonData.get("report_types").getAsJsonArray().toString();
            Utils.saveData(mContext,reportData,"report_types.json");

            PrefUtils.getInstance(mContext).saveBuildTypeChange(build_type_changed_at);
            PrefUtils.getInstance(mContext).saveModelChange(model_changed_at);
            PrefUtils.getInstance(mContext).saveManufacturerChange(manufacturer_changed_at);
            PrefUtils.getInstance(mContext).saveLocationChange(location_changed_at);
            PrefUtils.getInstance(mContext).saveProductChange(product_category_changed_at);



        } catch (IOException e) {
            e.printStackTrace();
        }
    }



}
