/*
 * Serializable response shape for a manufacturer list. Each entry in data holds an id, slug, name,
 * promotion and model counts, cover and logo images in three sizes, and its dealers. The nested
 * classes are inner, not static, so serializing one of them also writes its enclosing instance.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandNewManufacturers implements Serializable {

    public ArrayList<BrandNewManufacturersData> data;

    public class BrandNewManufacturersData implements Serializable {

        public int id;

        public String slug;

        public String name;

        public int total_promotions;

        public int total_models_count;

        public Images cover, logo;

        public ArrayList<Dealers> dealers;

        public class Images implements Serializable {

            public String thumb, medium, large;
        }

        public class Dealers implements Serializable {

            public int id;

            public String name, url, description, contact_number, email, slug;
        }

    }


}
