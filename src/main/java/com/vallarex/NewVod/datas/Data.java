/*
 * Holds a list of Primary_label objects behind a getter and setter. The list is null until it is
 * set, and toString prints it.
 */
package com.vallarex.NewVod.datas;

import java.util.List;

public class Data {
    private List<Primary_label> primary_label;

    public List<Primary_label> getPrimary_label() {
        return primary_label;
    }

    public void setPrimary_label(List<Primary_label> primary_label) {
        this.primary_label = primary_label;
    }

    @Override
    public String toString() {
        return "Data{" +
                "primary_label=" + primary_label +
                '}';
    }
}
