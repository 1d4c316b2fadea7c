/*
 * Response listing credit packages, each with its id, price, credit price and expiry as integers.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditPackage implements Serializable {

    public class CreditPackageData implements Serializable {

        public int id, price, credit_price, expiry;

    }

    public ArrayList<CreditPackageData> data;
}
