/*
 * Response shape for a manufacturer and its list of new-car models. Each model carries prices,
 * images, styles, promotions, colors, dealers and metadata. All nested classes are inner and
 * Serializable, so writing one also writes its enclosing objects. getBankPricing is the only logic
 * here, and it derives a pricing string through Utils.
 */
package com.daltevel.mmcarsdb.models;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandNewModels implements Serializable {

    public BrandNewManufacturers.BrandNewManufacturersData manufacturer;

    public ArrayList<BrandNewModelData> data;


    public class BrandNewModelData implements Serializable {

        public int id, doors_count, max_passengers, year, engine_power;

        /**
         * Numeric price kept apart from the display string price; a long holds amounts beyond the
         * int limit of about 2.1 billion.
         */
        public long price_digit;

        public String name, engine_power_type, price, description, price_currency, video_id, car_title, video_url;

        public Image panorama_image, feature_image, cover;

        /**
         * Left as an untyped JsonElement, so whoever reads it must parse its structure.
         */
        public JsonElement specification_collections;

        public ArrayList<Styles> styles;

        public SpecificationPDF specification_pdf;

        public ArrayList<Promotions> promotions;

        public boolean has_promotion;

        public boolean has_test_drive;

        public ArrayList<Image> images;

        public ArrayList<Colors> colors;

        /**
         * Reuses the dealer type from the manufacturer list, so both responses share one dealer
         * shape.
         */
        public ArrayList<BrandNewManufacturers.BrandNewManufacturersData.Dealers> dealers;

        public Meta meta;

        public String url;

        public Manufacturer manufacturer;

        public String slug;

        public String getBankPricing() {
            // Passes price_digit, the fixed values 3 and 30, and price_currency to
            // Utils.calculateBankPricing; when price_digit is unset it is 0.
            return Utils.calculateBankPricing(price_digit, 3, 30, price_currency);
        }

        public class Promotions implements Serializable {

            public int id;

            public Dealer dealer;

            public String promo_left;

            public List<String> description;
        }

        public class Dealer implements Serializable {

            public int id;

            public String name, large, medium, thumb;

        }

        public class Styles implements Serializable {

            public int id, doors_count, max_passengers, engine_power, car_model_id;

            public ArrayList<Image> images;

            public String name, engine_power_type, description, price;

            public SpecificationPDF specification_pdf;

            public Meta meta;
        }

        public class SpecificationPDF implements Serializable {

            public String url;
        }

        public class Manufacturer implements Serializable {

            public int id;

            public String name;

            public Image logo;

            public String[] salesperson;

        }

        public class Colors implements Serializable {

            public int id;

            public String code, name;
        }

        public class Image implements Serializable {

            public int id;

            public String thumb, medium, large;
        }

        public class Meta implements Serializable {

            public String transmission, drive_type, fuel_type;
        }
    }
}
