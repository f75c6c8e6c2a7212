/*
 * Serializable description of one tab: display title and subtitle, a key, an activity name, an
 * extra string, an id, and the fragment class with its string arguments. Every field is set by the
 * constructor, and only the fragment class can be changed afterwards.
 */
package com.draralia.free_quotes.menu;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.draralia.free_quotes.callbacks.ArgumentsProvider;

import java.io.Serializable;

public class TabInfo implements Serializable, ArgumentsProvider{
    private String title = null;
    private String subtitle = null;
    private String key = null;
    private String extra = null;
    private Class<? extends Fragment> fragmentClass;
    private String[] args = null;
    private final String id;

    private String activityName = null;

    public TabInfo(String title, String subtitle, String key, String activityName, String extra, String id, Class<? extends Fragment> fragmentClass, String[] args) {
        this.title = title;
        this.subtitle = subtitle;
        this.key = key;
        this.activityName = activityName;
        this.extra = extra;
        this.fragmentClass = fragmentClass;
        this.id = id;
        this.args = args;
    }

    public String[] getArgs() {
        return args;
    }

    /**
     * Returns the same array as getArgs.
     */
    public String[] getValues() {
        return args;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getKey() {
        return key;
    }

    /**
     * The context is not used; the stored title is returned as given.
     */
    public String getTitle(Context context) {
        return title;
    }
    public String getExtra() {
        return extra;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setFragmentClass(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

}
