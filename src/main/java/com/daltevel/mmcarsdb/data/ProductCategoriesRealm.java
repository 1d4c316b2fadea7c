/*
 * The Realm row for a product category, with id as its primary key. The last constructor fills it
 * from a ProductCategories, and ProductCategories(ProductCategoriesRealm) reads it back.
 */
package com.daltevel.mmcarsdb.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProductCategoriesRealm extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;
    private int parent_id;
    private String slug;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public ProductCategoriesRealm() {
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getParent_id() {
        return this.parent_id;
    }

    public String getSlug() {
        return this.slug;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Reads the public fields directly, so a null input throws NullPointerException.
     */
    public ProductCategoriesRealm(ProductCategories category) {
        this.id = category.id;
        this.name = category.name;
        this.slug = category.slug;
        this.parent_id = category.parent_id;
    }
}
