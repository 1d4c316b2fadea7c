package com.daltevel.mmcarsdb.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A premium dealer plan from GET values ("dealer_packages"): its name, price and duration in
 * months, as a dealer subscription (DealerSubscribe) names them in plan and duration.
 */
public class PremiumDealerPackage implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("price")
    private int price;

    @Expose
    @SerializedName("duration")
    private int duration;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "PremiumDealerPackage{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", duration=" + duration +
                '}';
    }
}
