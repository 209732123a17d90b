/*
 * Holds one paged listing result: the filter values used (type_class, year, area), a page number
 * and sort_field, the total item and page counts, a per-page count, and the list of Movie_list
 * items. It is a plain bean with a no-arg constructor and a getter and setter for each field. It
 * does no validation, so nothing ties page to total_pages, or the size of data_list to
 * data_list_num. Unlike the item class, it is not Parcelable.
 */
package com.vallarex.NewVod.datas;

import java.util.List;

//总列表
public class MovieData {
    private String type_class;  //分类
    private String year;        //年份
    private String area;        //地区
    /**
     * A plain int that defaults to 0 when it is never set.
     */
    private int page;
    private String sort_field;
    private int total_quantity; //总数量
    private int total_pages;    //总页码
    private int data_list_num;  //每页的数量
    /**
     * Null until setData_list is called; an empty list and an unset list are different states.
     */
    private List<Movie_list> data_list;

    /**
     * Leaves every string and the list null and every int 0.
     */
    public MovieData() {
    }

    public String getArea() {
        return area;
    }

    public List<Movie_list> getData_list() {
        return data_list;
    }

    public int getData_list_num() {
        return data_list_num;
    }

    public int getPage() {
        return page;
    }

    public String getSort_field() {
        return sort_field;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getTotal_quantity() {
        return total_quantity;
    }

    public String getType_class() {
        return type_class;
    }

    public String getYear() {
        return year;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setData_list(List<Movie_list> data_list) {
        this.data_list = data_list;
    }

    public void setData_list_num(int data_list_num) {
        this.data_list_num = data_list_num;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSort_field(String sort_field) {
        this.sort_field = sort_field;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public void setTotal_quantity(int total_quantity) {
        this.total_quantity = total_quantity;
    }

    public void setType_class(String type_class) {
        this.type_class = type_class;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * The output includes data_list, so each Movie_list's own toString is appended, and the string
     * can grow long for large pages.
     */
    @Override
    public String toString() {
        return "MovieData{" +
                "type_class='" + type_class + '\'' +
                ", year='" + year + '\'' +
                ", area='" + area + '\'' +
                ", page=" + page +
                ", sort_field='" + sort_field + '\'' +
                ", total_quantity=" + total_quantity +
                ", total_pages=" + total_pages +
                ", data_list_num=" + data_list_num +
                ", data_list=" + data_list +
                '}';
    }
}
