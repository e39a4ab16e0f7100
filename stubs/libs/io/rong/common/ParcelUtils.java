// Stand-in for the RongCloud IM SDK 2.x (io.rong.common.ParcelUtils): small Parcel helpers used by message contents.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    /**
     * Writes a string as Parcel.writeString does, so a value written either way reads back with
     * readFromParcel(Parcel).
     */
    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    /** Writes a (possibly null) parcelable together with its class, for readFromParcel(Parcel, Class). */
    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeParcelable(value, 0);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        return (T) in.readParcelable(type.getClassLoader());
    }
}
