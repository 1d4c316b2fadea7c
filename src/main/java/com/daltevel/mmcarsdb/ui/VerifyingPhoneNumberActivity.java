// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui;

public class VerifyingPhoneNumberActivity extends MMCDBBaseActivity {
}
