/*
 * Gson-mapped response that wraps a Data object holding the bump price, an address and dealer
 * packages. @SerializedName maps each JSON key to its Java field, and @Expose marks the fields
 * that Gson keeps when it is built to honor that annotation.
 */
package com.daltevel.mmcarsdb.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BumpPriceAndOtherInfo implements Serializable {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BumpPriceAndOtherInfo{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested with a no-arg constructor, so Gson builds it through that constructor and the
     * field initializers below take effect.
     */
    public static class Data {
        /**
         * JSON key bump fills bumpPrice; when the key is absent the value stays 0.
         */
        @Expose
        @SerializedName("bump")
        private int bumpPrice;

        /**
         * Starts as the empty string, so a response without address gives "" rather than null; an
         * explicit JSON null still sets null.
         */
        @Expose
        @SerializedName("address")
        private String address = "";

        /**
         * Starts as an empty list, so callers can iterate it even when dealer_packages is missing.
         */
        @Expose
        @SerializedName("dealer_packages")
        private ArrayList<PremiumDealerPackage> premiumDealerPackage = new ArrayList<>();

        public String getAddress() {
            return address;
        }

        public int getBumpPrice() {
            return bumpPrice;
        }

        public ArrayList<PremiumDealerPackage> getPremiumDealerPackage() {
            return premiumDealerPackage;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBumpPrice(int bumpPrice) {
            this.bumpPrice = bumpPrice;
        }

        public void setPremiumDealerPackage(ArrayList<PremiumDealerPackage> premiumDealerPackage) {
            this.premiumDealerPackage = premiumDealerPackage;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "bumpPrice=" + bumpPrice +
                    ", address='" + address + '\'' +
                    ", premiumDealerPackage=" + premiumDealerPackage +
                    '}';
        }
    }

}
