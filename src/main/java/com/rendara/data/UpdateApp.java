/*
 * Describes one app update entry: a position, a download url, tip text, a package name and an int
 * version. Two entries are equal when both package names are non-empty and match ignoring case.
 */
package com.rendara.data;

import android.text.TextUtils;

public class UpdateApp {

    private int position;

    private String url;

    private String tips;

    //更新app包名
    private String packageName;

    /**
     * Read and written through getVersion and setVersion.
     */
    private int verCode;


    public int getPosition() {
        return position;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return verCode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.verCode = version;
    }

    @Override
    public String toString() {
        return  String.format("[UpdateApp: position=%d url=%s tips=%s packageName=%s version=%d]",position,this.url,this.tips,this.packageName,this.verCode);
    }

    @Override
    public boolean equals(Object obj){
        // Example: "com.a.B" and "COM.A.b" are equal. If either package name is null or empty the
        // result is false, even when obj is this same object.
        if (obj instanceof UpdateApp){
            String otherPkg = ((UpdateApp)obj).getPackageName();
            return !TextUtils.isEmpty(this.packageName) && !TextUtils.isEmpty(otherPkg)
                    && this.packageName.equalsIgnoreCase(otherPkg);
        }
        // Reached only for objects of other types or null, so the result is false.
        return super.equals(obj);
    }
}
