/*
 * Holds one car in a comparison: its feature image, headline specs as strings, and grouped spec
 * sections in brandNewExpandableModelArrayList.
 */
package com.daltevel.mmcarsdb.models;

import java.util.ArrayList;

public class BrandNewCompareModel {

    public BrandNewModels.BrandNewModelData.Image feature_image;

    public String engine_power;

    public String name;

    public String transmission;

    public String price;

    public String fuel_type;

    public ArrayList<BrandNewExpandableModel> brandNewExpandableModelArrayList;

}
