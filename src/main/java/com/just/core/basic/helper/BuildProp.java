/*
 * Loads the system build.prop file from the root directory into a Properties table once and offers
 * read-only lookups over it. getInstance creates the single instance lazily with double-checked
 * locking. If the constructor throws an IOException, it reaches the caller and leaves instance
 * null, so a later call tries again. Each accessor hands the call straight to the Properties
 * table.
 */
package com.just.core.basic.helper;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * <p>
 * A read-only representation of a build.prop file.
 * </p>
 */
public class BuildProp {
    private final Properties properties = new Properties();

    private BuildProp() throws IOException {
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),
                "build.prop"));
        try {
            properties.load(in);
        } finally {
            // The finally block closes the stream whether or not load succeeds.
            in.close();
        }
    }

    public boolean hasKey(Object key) {
        return properties.containsKey(key);
    }

    public boolean hasValue(Object value) {
        return properties.containsValue(value);
    }

    /**
     * getEntries, getKeySet and getValues return the Hashtable's backing views, not copies.
     */
    public Set<Map.Entry<Object, Object>> getEntries() {
        return properties.entrySet();
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * Returns defaultValue when the key is absent; StatusBarUtils.isMiuiUi passes an empty string.
     */
    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public Enumeration<Object> getKeys() {
        return properties.keys();
    }

    public Set<Object> getKeySet() {
        return properties.keySet();
    }

    public int size() {
        return properties.size();
    }

    public Collection<Object> getValues() {
        return properties.values();
    }

    private static BuildProp instance;

    public static BuildProp getInstance() throws IOException {
        if (instance == null) {
            synchronized (BuildProp.class) {
                if (instance == null) {
                    instance = new BuildProp();
                }
            }
        }
        return instance;
    }
}
