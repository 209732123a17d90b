/*
 * Holds a set of descriptive strings (label, area, language, year, star, director, state, version)
 * plus lists of Area_all and Class_all, read from JSON by Gson and passed between Android
 * components as a Parcel. writeToParcel and the Parcel constructor share one field order, the
 * strings first and then class_all before area_all. The two nested converters turn each list into
 * a JSON string and back.
 */
package com.vallarex.NewVod.datas;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.Gson;

/**
 * 一级分类 扩展字段
 */

public class Type_extend  implements Parcelable {
    /**
     * class is a Java keyword, so the field is named label and Gson maps the JSON key "class" to
     * it for both reading and writing; setClass is its setter.
     */
    @SerializedName("class")
    private String label; //类型
    private String area;    //地区
    private String lang;    //语言
    private String year;    //年头
    private String star; //明星
    private String director; //导演
    private String state; //状态
    private String version; //清晰度

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Declared area_all first, but the Parcel code puts class_all first; the Parcel code, not
     * declaration order, decides the format.
     */
    private List<Area_all> area_all;
    private List<Class_all> class_all;

    public Type_extend() {
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<Area_all> getArea_all() {
        return area_all;
    }

    public void setArea_all(List<Area_all> area_all) {
        this.area_all = area_all;
    }

    public List<Class_all> getClass_all() {
        return class_all;
    }

    public void setClass_all(List<Class_all> class_all) {
        this.class_all = class_all;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Sets label, the field behind the "class" JSON key.
     */
    public void setClass(String label) {
        this.label = label;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Type_extend{" +
                "label='" + label + '\'' +
                ", area='" + area + '\'' +
                ", area_all='" + area_all + '\'' +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.area);
        dest.writeString(this.lang);
        dest.writeString(this.year);
        dest.writeString(this.star);
        dest.writeString(this.director);
        dest.writeString(this.state);
        dest.writeString(this.version);
        // writeTypedList writes a count and then each element through its own writeToParcel; a
        // null list is written as -1 and createTypedArrayList returns null for it, so null
        // survives the trip.
        dest.writeTypedList(class_all);
        dest.writeTypedList(area_all);
    }

    public Type_extend(Parcel in) {
        this.label = in.readString();
        this.area = in.readString();
        this.lang = in.readString();
        this.year = in.readString();
        this.star = in.readString();
        this.director = in.readString();
        this.state = in.readString();
        this.version = in.readString();
        // Reads class_all before area_all to match the write order; swapping these two lines would
        // hand one list's bytes to the other type's CREATOR.
        this.class_all = in.createTypedArrayList(Class_all.CREATOR);
        this.area_all = in.createTypedArrayList(Area_all.CREATOR);
    }

    public static final Creator<Type_extend> CREATOR = new Creator<Type_extend>() {
        @Override
        public Type_extend createFromParcel(Parcel source) {
            return new Type_extend(source);
        }
        @Override
        public Type_extend[] newArray(int size) {
            return new Type_extend[size];
        }
    };

    /**
     * List与数据库字符串互转
     */
    public static class Class_allConvert {
        /**
         * The Object overloads cast and delegate to the typed ones. The cast to a raw List does
         * not check element types, so a list of other elements reaches Gson.toJson unchecked. A
         * non-String value passed to convertToEntityProperty throws ClassCastException.
         */
        public Object convertToDatabaseValue(Object entityProperty) {
            return convertToDatabaseValue((List) entityProperty);
        }

        public Object convertToEntityProperty(Object entity) {
            return convertToEntityProperty((String) entity);
        }

        public String convertToDatabaseValue(List<Class_all> entityProperty) {
            return new Gson().toJson(entityProperty);
        }

        public List<Class_all> convertToEntityProperty(String entity) {
            // getParameterized builds the type List<Class_all> at run time; with plain List.class
            // Gson would fill the list with generic maps instead of Class_all objects.
            return new Gson().fromJson(entity, com.google.gson.reflect.TypeToken.getParameterized(List.class, Class_all.class).getType());
        }
    }

    /**
     * List与数据库字符串互转
     */
    public static class Area_allConvert {
        /**
         * Mirrors Class_allConvert with Area_all as the element type; each call builds its own
         * Gson, so conversions share no state.
         */
        public Object convertToDatabaseValue(Object entityProperty) {
            return convertToDatabaseValue((List) entityProperty);
        }

        public Object convertToEntityProperty(Object entity) {
            return convertToEntityProperty((String) entity);
        }

        public String convertToDatabaseValue(List<Area_all> entityProperty) {
            // Gson turns a null list into the string "null", which fromJson below turns back into
            // null.
            return new Gson().toJson(entityProperty);
        }

        public List<Area_all> convertToEntityProperty(String entity) {
            // Same parameterized-type step as in Class_allConvert, so each element comes back as
            // an Area_all.
            return new Gson().fromJson(entity, com.google.gson.reflect.TypeToken.getParameterized(List.class, Area_all.class).getType());
        }
    }
}
