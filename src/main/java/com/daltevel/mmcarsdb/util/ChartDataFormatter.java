/*
 * Splits a StatsModel into per-day chart series and totals. Each data entry adds one date label
 * and one point to each of the three series, with the entry's position as x. The totals are copied
 * from meta.total, not summed from the points.
 */
package com.daltevel.mmcarsdb.util;

import com.daltevel.mmcarsdb.models.StatsModel;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class ChartDataFormatter {
    public List<String> dateList = new ArrayList<String>();
    public List<PointValue> impressionEntries = new ArrayList<PointValue>();
    public List<PointValue> wishListEntries = new ArrayList<PointValue>();
    public List<PointValue> leadEntries = new ArrayList<PointValue>();

    public int impressions;
    public int savedCars;
    public int leads;

    public ChartDataFormatter(StatsModel model) {
        // x is the entry's index as a float, so point k lines up with dateList.get(k); the third
        // day sits at x = 2.
        float i = 0.0f;

        for (StatsModel.StatsDataObj obj : model.data) {
            dateList.add(obj.date);
            impressionEntries.add(new PointValue(i, obj.stats.impressions));
            wishListEntries.add(new PointValue(i, obj.stats.saved_cars));
            leadEntries.add(new PointValue(i, obj.stats.leads));
            i = i + 1.0f;
        }

        // Totals come straight from the model, so they can differ from the sum of the plotted
        // points.
        StatsModel.Total total = model.meta.total;

        impressions = total.impressions;
        savedCars = total.saved_cars;
        leads = total.leads;
    }
}
