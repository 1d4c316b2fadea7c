package com.daltevel.mmcarsdb.models;

import com.daltevel.mmcarsdb.app.listing.BuildTypeItem;

import java.util.List;

/**
 * Holder for a list of build type items.
 */
public class BuildTypeItemList {


    public List<BuildTypeItem> buildTypeItems;

}
