/*
 * Two event objects carry a user's pick: one holds a brand id, the other a model slug. Each stores
 * its value in the constructor and returns it unchanged from a single getter.
 */
package com.daltevel.mmcarsdb.events;

public class BrandNewEvent {

    public static class ChooseBrandEvent {
        private int brandId;

        public ChooseBrandEvent(int brandId) {
            this.brandId = brandId;
        }

        public int getBrandId() {
            return brandId;
        }
    }

    public static class ChooseModelEvent {
        private String slug;

        public ChooseModelEvent(String slug) {
            this.slug = slug;
        }

        public String getSlug() {
            return slug;
        }
    }

}
