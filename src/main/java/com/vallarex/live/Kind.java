/*
 * Plain holder for a category's name, display name and three integer settings, with equality based
 * on the name.
 */
package com.vallarex.live;

import android.text.TextUtils;

public class Kind {
    private int chalNum;
    private int listMod;
    private String name;
    private int pageNum;
    private String showName;

    public Kind() {
    }



    public int getChalNum() {
        return this.chalNum;
    }

    public int getListMod() {
        return this.listMod;
    }

    public String getName() {
        return this.name;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public String getShowName() {
        return this.showName;
    }

    public void setChalNum(int chalNum) {
        this.chalNum = chalNum;
    }

    public void setListMod(int listMod) {
        this.listMod = listMod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String toString() {

        return "Kind{name='" + this.name + '\'' + ", showName='" + this.showName + '\'' + ", pageNum=" + this.pageNum + ", listMod=" + this.listMod + ", chalNum=" + this.chalNum + '}';
    }

    /**
     * Two Kind objects are equal when the other object's class is exactly Kind and this name is
     * non-empty and equal to the other's; otherwise only the same instance is equal. For example,
     * two objects named "a" match, while two with empty names match only themselves.
     */
    public boolean equals(Object other) {
        if(other!=null&&other.getClass()==Kind.class){
            Kind obj = (Kind) other;
            if(!TextUtils.isEmpty(this.name)) {
                return this.name.equals(obj.getName());
            }
        }

        return super.equals(other);
    }
}
