/*
 * Contract for a brand-new-models presenter: three void methods, each taking a single key.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface BrandNewModelsPresenterInterface {

    void getBrandNewModelswithSlug(String slug);
    void getBrandNewModels(int slug);
    void incrementImpression(int slug);

}
