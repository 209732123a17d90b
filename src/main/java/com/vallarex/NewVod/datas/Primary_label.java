/*
 * Holds a record made of a nullable id, sort and status numbers, a name and a nested Type_extend,
 * and moves it between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, and CREATOR calls that constructor when Android
 * rebuilds the object. The nested converter turns a Type_extend into a Gson JSON string and back,
 * so the nested object can be kept as one string value.
 */
package com.vallarex.NewVod.datas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Primary_label implements Parcelable {
    private Long type_id;
    private long type_sort;
    private long type_status;
    public  Type_extend type_extend;
    private String typeName;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTypeName() {
        return typeName;
    }

    public Type_extend getType_extend() {
        return type_extend;
    }

    public Long getType_id() {
        return type_id;
    }

    public long getType_sort() {
        return type_sort;
    }

    public long getType_status() {
        return type_status;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setType_extend(Type_extend type_extend) {
        this.type_extend = type_extend;
    }

    public void setType_id(Long type_id) {
        this.type_id = type_id;
    }

    public void setType_sort(long type_sort) {
        this.type_sort = type_sort;
    }

    public void setType_status(long type_status) {
        this.type_status = type_status;
    }

    @Override
    public String toString() {
        return "Primary_label{" +
                "type_id=" + type_id +
                ", type_extend=" + type_extend +
                ", typeName='" + typeName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type_id is a nullable Long, so a flag byte goes first: 0 for null, 1 followed by the
        // long. For null only the flag is written, and the reader then skips readLong.
        if (this.type_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.type_id);
        }
        dest.writeLong(this.type_sort);
        dest.writeLong(this.type_status);
        // writeParcelable also records the class name so the reader can find Type_extend's
        // CREATOR; a null type_extend is written as null and read back as null.
        dest.writeParcelable(this.type_extend, flags);
        dest.writeString(this.typeName);
    }

    public Primary_label() {
    }
   public Primary_label(Long type_id, long type_sort, long type_status,
           Type_extend type_extend, String typeName) {
       this.type_id = type_id;
       this.type_sort = type_sort;
       this.type_status = type_status;
       this.type_extend = type_extend;
       this.typeName = typeName;
   }

    public Primary_label(Parcel in) {
        // Reads in exactly writeToParcel's order; adding or moving a field on one side only makes
        // every later read take the wrong value.
        if (in.readByte() == 0) {
            this.type_id = null;
        } else {
            this.type_id = in.readLong();
        }
        this.type_sort = in.readLong();
        this.type_status = in.readLong();
        // Type_extend's class loader is passed so the class name recorded by writeParcelable can
        // be resolved.
        this.type_extend = (Type_extend) in.readParcelable(Type_extend.class.getClassLoader());
        this.typeName = in.readString();
    }

    public static final Creator<Primary_label> CREATOR = new Creator<Primary_label>() {
        @Override
        public Primary_label createFromParcel(Parcel source) {
            return new Primary_label(source);
        }

        @Override
        public Primary_label[] newArray(int size) {
            return new Primary_label[size];
        }
    };
    /**
     * The Object overloads cast and delegate to the typed ones, so an argument of another type
     * throws ClassCastException; a new Gson is built on each call.
     */
    public static class Type_extendConvert {
        public Object convertToDatabaseValue(Object entityProperty) {
            return convertToDatabaseValue((Type_extend) entityProperty);
        }

        public Object convertToEntityProperty(Object entity) {
            return convertToEntityProperty((String) entity);
        }

        public String convertToDatabaseValue(Type_extend entityProperty) {
            return new Gson().toJson(entityProperty);
        }

        public Type_extend convertToEntityProperty(String entity) {
            // Gson maps the JSON key "class" to Type_extend.label through its @SerializedName, so
            // a string written by the method above reads back into the same fields.
            return new Gson().fromJson(entity, Type_extend.class);
        }
    }

}
