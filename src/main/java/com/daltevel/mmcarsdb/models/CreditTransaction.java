/*
 * Response shape for credit history: transaction rows in data and account totals in meta. Its
 * helpers format dates through Utils.DateConverter and format numbers with US digit grouping.
 */
package com.daltevel.mmcarsdb.models;

import com.daltevel.mmcarsdb.util.Utils;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CreditTransaction implements Serializable {

    public class CreditTransactionData implements Serializable {

        public int id, debit, credit, balance;

        public String date, order_type;

        public String getDate() {
            return Utils.DateConverter(date);
        }

    }

    private static String formatPrice(int num) {
        // Locale.US grouping formats 1234567 as "1,234,567" whatever the device locale is.
        return NumberFormat.getNumberInstance(Locale.US).format(num);
    }

    public class CreditTransactionMeta implements Serializable {

        public int amount, balance, bonus_amount;

        public boolean has_next_page;

        public String expired_at, bonus_expired_at;

        public String getExpiryDate(String expireDate) {
            // A null date shows as "-" and is never passed to the converter.
            if (expireDate == null) {
                return "-";
            } else {
                return Utils.DateConverter(expireDate);
            }
        }

        public String getBalance(int balance) {
            // Formats the argument, not this object's balance field, so callers must pass the
            // value they want shown.
            String formattedBalance = formatPrice(balance);

            return formattedBalance;
        }

    }

    public ArrayList<CreditTransactionData> data;

    public CreditTransactionMeta meta;

}
