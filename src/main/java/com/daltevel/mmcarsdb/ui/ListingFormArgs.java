/*
 * Holds the single required "cartype" navigation argument, a DashboardFragment.CarType, in a
 * key-value map and converts it to and from a Bundle or a SavedStateHandle. The readers fromBundle
 * and fromSavedStateHandle both reject a missing or null value with IllegalArgumentException.
 * Callers create instances with the nested Builder, either from a CarType or by copying an
 * existing instance. toBundle and toSavedStateHandle write the value back under the same key, so a
 * round trip gives an object that is equal by equals and hashCode, which compare only the stored
 * CarType.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ListingFormArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the only key ever written is "cartype", and every accessor
   * casts the stored value back to CarType.
   */
  private final HashMap arguments = new HashMap();

  private ListingFormArgs() {
  }

  @SuppressWarnings("unchecked")
  private ListingFormArgs(HashMap argumentsMap) {
    // Copies the builder's entries into this instance's own map, so later setCartype calls on the
    // same Builder do not change an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ListingFormArgs fromBundle(@NonNull Bundle bundle) {
    ListingFormArgs __result = new ListingFormArgs();
    // The class loader must be set before bundle.get so that a parcelled CarType belonging to this
    // app can be unmarshalled.
    bundle.setClassLoader(ListingFormArgs.class.getClassLoader());
    if (bundle.containsKey("cartype")) {
      // Throws UnsupportedOperationException up front when CarType is neither Parcelable nor
      // Serializable, since a Bundle could not have carried it.
      if (!Parcelable.class.isAssignableFrom(DashboardFragment.CarType.class)
          && !Serializable.class.isAssignableFrom(DashboardFragment.CarType.class)) {
        throw new UnsupportedOperationException(DashboardFragment.CarType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      DashboardFragment.CarType carType;
      // bundle.get returns the stored object whether it was put as Parcelable or as Serializable;
      // the cast throws ClassCastException if the key holds some other type.
      carType = (DashboardFragment.CarType) bundle.get("cartype");
      if (carType == null) {
        throw new IllegalArgumentException("Argument \"cartype\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cartype", carType);
    } else {
      throw new IllegalArgumentException("Required argument \"cartype\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ListingFormArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ListingFormArgs __result = new ListingFormArgs();
    // Unlike fromBundle, no Parcelable/Serializable check is made here, because SavedStateHandle
    // hands back the object directly.
    if (savedStateHandle.contains("cartype")) {
      DashboardFragment.CarType carType;
      carType = (DashboardFragment.CarType) savedStateHandle.get("cartype");
      if (carType == null) {
        throw new IllegalArgumentException("Argument \"cartype\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cartype", carType);
    } else {
      throw new IllegalArgumentException("Required argument \"cartype\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ListingFormArgs that = (ListingFormArgs) object;
    // An instance that has the key and one that lacks it are unequal, even if both would read as
    // null.
    if (arguments.containsKey("cartype") != that.arguments.containsKey("cartype")) {
      return false;
    }
    // Null-safe comparison of the stored CarType; two instances holding equal CarType values are
    // equal.
    if (getCartype() != null ? !getCartype().equals(that.getCartype()) : that.getCartype() != null) {
      return false;
    }
    return true;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public DashboardFragment.CarType getCartype() {
    // Returns null only when the key is absent, which the factory methods and the Builder never
    // allow.
    return (DashboardFragment.CarType) arguments.get("cartype");
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // 31-based hash over the one field: a CarType whose hash is h gives 31 + h, and an absent
    // value gives 31.
    result = 31 * result + (getCartype() != null ? getCartype().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("cartype")) {
      DashboardFragment.CarType carType = (DashboardFragment.CarType) arguments.get("cartype");
      // Parcelable is used when CarType implements it; otherwise the value is stored as
      // Serializable, and fromBundle reads either form back with bundle.get.
      if (Parcelable.class.isAssignableFrom(DashboardFragment.CarType.class) || carType == null) {
        __result.putParcelable("cartype", (Parcelable) Parcelable.class.cast(carType));
      } else if (Serializable.class.isAssignableFrom(DashboardFragment.CarType.class)) {
        __result.putSerializable("cartype", (Serializable) Serializable.class.cast(carType));
      } else {
        throw new UnsupportedOperationException(DashboardFragment.CarType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Makes the same type choice as toBundle, but stores the value with SavedStateHandle.set under
    // "cartype".
    if (arguments.containsKey("cartype")) {
      DashboardFragment.CarType carType = (DashboardFragment.CarType) arguments.get("cartype");
      if (Parcelable.class.isAssignableFrom(DashboardFragment.CarType.class) || carType == null) {
        __result.set("cartype", (Parcelable) Parcelable.class.cast(carType));
      } else if (Serializable.class.isAssignableFrom(DashboardFragment.CarType.class)) {
        __result.set("cartype", (Serializable) Serializable.class.cast(carType));
      } else {
        throw new UnsupportedOperationException(DashboardFragment.CarType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public String toString() {
    return "ListingFormArgs{"
        + "cartype=" + getCartype()
        + "}";
  }

  public static final class Builder {
    /**
     * A map separate from the built instance's; build copies it, so one Builder can produce
     * several independent instances.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ListingFormArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull DashboardFragment.CarType cartype) {
      // @NonNull is not enforced at runtime, so null is rejected explicitly with
      // IllegalArgumentException.
      if (cartype == null) {
        throw new IllegalArgumentException("Argument \"cartype\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cartype", cartype);
    }

    @NonNull
    public ListingFormArgs build() {
      ListingFormArgs result = new ListingFormArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public DashboardFragment.CarType getCartype() {
      return (DashboardFragment.CarType) arguments.get("cartype");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCartype(@NonNull DashboardFragment.CarType cartype) {
      if (cartype == null) {
        throw new IllegalArgumentException("Argument \"cartype\" is marked as non-null but was passed a null value.");
      }
      // Overwrites any earlier value and returns this, so calls can be chained before build.
      this.arguments.put("cartype", cartype);
      return this;
    }
  }
}
