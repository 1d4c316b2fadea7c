/*
 * A product category record offered in spinners, labelled by name and identified by id, that also
 * carries slug and parent_id. It can be built empty, cloned from another instance, or rebuilt from
 * a ProductCategoriesRealm. The reverse conversion is the ProductCategoriesRealm constructor.
 */
package com.daltevel.mmcarsdb.data;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCategories implements SpinnerItem {

    public int id;
    public String name;
    public String slug;
    public int parent_id;

    public ProductCategories() {
    }

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public String getString() {
        return name;
    }

    /**
     * Makes an independent shallow copy through the getters, so a later field change on either
     * object does not affect the other.
     */
    public ProductCategories(ProductCategories categories) {
        this.id = categories.getId();
        this.name = categories.getName();
        this.slug = categories.getSlug();
        this.parent_id = categories.getParent_id();
    }

    public ProductCategories(ProductCategoriesRealm category) {
        this.id = category.getId();
        this.name = category.getName();
        this.slug = category.getSlug();
        this.parent_id = category.getParent_id();
    }

    public class ProductCategoriesRequest implements Serializable {
        public ArrayList<ProductCategories> data;

        public ArrayList<ProductCategories> getData() {
            return data;
        }
    }
}
