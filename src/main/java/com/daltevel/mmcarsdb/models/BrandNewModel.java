/*
 * Holds one model's data, with its spec categories and labels kept as raw Gson JsonElement trees.
 */
package com.daltevel.mmcarsdb.models;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class BrandNewModel implements Serializable {

    public BrandNewModels.BrandNewModelData data;

    public JsonElement spec_categories, labels;
}
