/*
 * Serializable wrapper that holds a quote request (proposer, phone number, car value and engine
 * power) in its ami_quote_request field. getPreparedData builds the wrapper and its request in one
 * call.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class AmiInfo implements Serializable {

    /**
     * Key strings that match the car_value and engine_power field names of the request.
     */
    public static final String CAR_VALUE = "car_value";
    public static final String ENGINE_POWER = "engine_power";

    public class AmiQuoteRequest implements Serializable {
        public String proposer;
        public String phone_number;
        public float car_value;
        public int engine_power;

        public AmiQuoteRequest(String proposer, String phoneNumber, float carValue, int enginePower) {
            this.proposer = proposer;
            this.phone_number = phoneNumber;
            this.car_value = carValue;
            this.engine_power = enginePower;
        }
    }


    public AmiQuoteRequest ami_quote_request;

    /**
     * Pass AmiInfo's prepared data
     * @param proposer
     * @param phoneNumber
     * @param carValue
     * @param enginePower
     * @return
     */
    public static AmiInfo getPreparedData(String proposer, String phoneNumber, float carValue, int enginePower) {
        AmiInfo info = new AmiInfo();
        // AmiQuoteRequest is an inner, non-static class, so it can only be created through an
        // existing AmiInfo with info.new. The request is stored on that same wrapper, which is
        // then returned.
        info.ami_quote_request = info.new AmiQuoteRequest(proposer, phoneNumber, carValue, enginePower);
        return info;
    }

}
