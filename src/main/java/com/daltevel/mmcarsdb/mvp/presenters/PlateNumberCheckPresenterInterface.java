/*
 * Declares no methods; the plate lookup is reachable only through the presenter class.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface PlateNumberCheckPresenterInterface  {
}
