package com.welnovia.lib.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Holder of hidden text: hands back what it is given. Also reads and writes parcels. */
public final class ParcelEx {
    public static String decode(Object text) {
        // String.valueOf: the text "null" for null, never a null return.
        return String.valueOf(text);
    }

    public static String decryptString(Object text) {
        return String.valueOf(text);
    }

    /** Reads what Parcel.writeSparseArray wrote. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Parcelable> SparseArray<T> readSparseArray(Parcel parcel, Parcelable.Creator<T> creator) {
        // The creator's class loader resolves the stored types. The cast to SparseArray<T> is
        // unchecked.
        return (SparseArray) parcel.readSparseArray(creator.getClass().getClassLoader());
    }

    /** Reads back from a file the list saved by writeList; an empty list if the file does not exist. */
    public static <T extends Parcelable> List<T> readList(File file, Parcelable.Creator<T> creator) {
        if (!file.exists()) {
            // The returned list is mutable, so callers may add to it.
            return new ArrayList<>();
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the position at the end, so reading must restart at 0.
            parcel.setDataPosition(0);
            return parcel.createTypedArrayList(creator);
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable file also gives an empty list, the same as a missing one.
            return new ArrayList<>();
        } finally {
            // The list is built before this runs, so recycling the parcel does not affect it.
            parcel.recycle();
        }
    }

    public static <T extends Parcelable> void writeList(File file, List<T> list) {
        Parcel parcel = Parcel.obtain();
        try {
            // readList must get a creator for the same type. Any change to that type's
            // writeToParcel makes older files unreadable.
            parcel.writeTypedList(list);
            // This creates or overwrites the file. A write error is only printed, and the caller
            // is not told.
            Files.write(file.toPath(), parcel.marshall());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
    }
}
