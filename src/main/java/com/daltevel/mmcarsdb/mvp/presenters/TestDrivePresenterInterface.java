/*
 * Contract for submitting one TestDrive record to the service.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.TestDrive;

public interface TestDrivePresenterInterface {

    void sendTestDriveInfo(TestDrive testDrive);
}
