/*
 * Builds navigation directions for actions that leave the sell destination. Two actions carry no
 * arguments; the listing-form action carries a required CarType. That action keeps its argument in
 * a map, turns it into a Bundle when navigation asks for one, and compares and hashes by the
 * argument and action id, so two directions built with the same CarType are equal.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.daltevel.mmcarsdb.R;

import java.io.Serializable;
import java.util.HashMap;

public class SellOptionsFragmentDirections {
  /**
   * Private, so the static factory methods are the only way to obtain directions.
   */
  private SellOptionsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationSellToLoginOptionsFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_sell_to_loginOptionsFragment);
  }

  @NonNull
  public static ActionNavigationSellToListingForm actionNavigationSellToListingForm(
      @NonNull DashboardFragment.CarType cartype) {
    return new ActionNavigationSellToListingForm(cartype);
  }

  @NonNull
  public static NavDirections actionNavigationSellToPremiumAssistServiceActivity() {
    return new ActionOnlyNavDirections(R.id.action_navigation_sell_to_premiumAssistServiceActivity);
  }

  public static class ActionNavigationSellToListingForm implements NavDirections {
    /**
     * Keyed by argument name. Only "cartype" is ever stored, and the constructor always puts it,
     * so the key is present on every instance.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigationSellToListingForm(@NonNull DashboardFragment.CarType cartype) {
      // The @NonNull annotation is not enforced at run time, so a null is rejected here
      // explicitly.
      if (cartype == null) {
        throw new IllegalArgumentException("Argument \"cartype\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cartype", cartype);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigationSellToListingForm setCartype(@NonNull DashboardFragment.CarType cartype) {
      if (cartype == null) {
        throw new IllegalArgumentException("Argument \"cartype\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cartype", cartype);
      // Returns the same instance so setter calls can be chained onto the factory call.
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_sell_to_listingForm;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("cartype")) {
        DashboardFragment.CarType cartype = (DashboardFragment.CarType) arguments.get("cartype");
        // Chooses how the value goes into the Bundle. Parcelable types, and a null value, go
        // through putParcelable. If CarType is an enum, it is not Parcelable but every Java enum
        // implements Serializable, so the next branch stores it with putSerializable.
        if (Parcelable.class.isAssignableFrom(DashboardFragment.CarType.class) || cartype == null) {
          __result.putParcelable("cartype", Parcelable.class.cast(cartype));
        } else if (Serializable.class.isAssignableFrom(DashboardFragment.CarType.class)) {
          __result.putSerializable("cartype", Serializable.class.cast(cartype));
        } else {
          // Reached only when CarType implements neither Parcelable nor Serializable.
          throw new UnsupportedOperationException(DashboardFragment.CarType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DashboardFragment.CarType getCartype() {
      return (DashboardFragment.CarType) arguments.get("cartype");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionNavigationSellToListingForm that = (ActionNavigationSellToListingForm) object;
      if (arguments.containsKey("cartype") != that.arguments.containsKey("cartype")) {
        return false;
      }
      // Null-safe comparison: two null values count as equal, and a null against a non-null value
      // does not.
      if (getCartype() != null ? !getCartype().equals(that.getCartype()) : that.getCartype() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Matches equals by mixing the same two values, for example cartype hash h and action id a
      // give 31 * (31 + h) + a.
      result = 31 * result + (getCartype() != null ? getCartype().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationSellToListingForm(actionId=" + getActionId() + "){"
          + "cartype=" + getCartype()
          + "}";
    }
  }
}
