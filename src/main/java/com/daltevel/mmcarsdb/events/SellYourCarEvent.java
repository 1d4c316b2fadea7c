/*
 * Three marker events with no fields or logic, so receivers can tell them apart only by their
 * class.
 */
package com.daltevel.mmcarsdb.events;

public class SellYourCarEvent {

    public static class ChangeToFirstListingForm {
        public ChangeToFirstListingForm() {

        }
    }

    public static class ChangeToSecondListingForm{
        public ChangeToSecondListingForm() {

        }
    }

    public static class ChangeToImageUploadActivity{
        public ChangeToImageUploadActivity() {

        }
    }
}
