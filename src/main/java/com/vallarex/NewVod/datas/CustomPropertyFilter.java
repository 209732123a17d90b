/*
 * Implements a fastjson PropertyFilter that drops any property whose name is in an exclusion set
 * built from the constructor arguments; duplicate names collapse into one entry. The set can be
 * changed after construction.
 */
package com.vallarex.NewVod.datas;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CustomPropertyFilter implements PropertyFilter {
    private final Set<String> excludeFieldNames;

    public CustomPropertyFilter(String... excludeFieldNames) {
        this.excludeFieldNames = new HashSet<>(Arrays.asList(excludeFieldNames));
    }

    // Adding a field name takes it off the exclusion set, so it is serialized again.
    public void addFieldNames(String fieldName) {
        this.excludeFieldNames.remove(fieldName);
        this.excludeFieldNames.toString();
    }

    @Override
    public boolean apply(Object o, String s, Object o2) {
        // Fastjson serializes a property only when this returns true, that is, when its name is
        // not excluded.
        return !this.excludeFieldNames.contains(s);
    }

    /**
     * Puts the name into the exclusion set, so later serializations leave that property out.
     */
    public void removeFieldNames(String fieldName) {
        this.excludeFieldNames.add(fieldName);
        this.excludeFieldNames.toString();
    }
}
