/*
 * Event with one flag, set in the constructor and read through nextPage(), telling whether another
 * page exists.
 */
package com.daltevel.mmcarsdb.events;

public class HomeFragmentEvent {


    public static class HasNextPageEvent{

        boolean nextPage;

        public HasNextPageEvent (boolean hasNext) {
            this.nextPage = hasNext;
        }

        public boolean nextPage(){
            return nextPage;
        }
    }
}
