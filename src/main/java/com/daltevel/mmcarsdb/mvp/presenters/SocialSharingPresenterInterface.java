/*
 * Contract for fetching a single order by its integer id.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface SocialSharingPresenterInterface {

    void getOrder(int id);
}
