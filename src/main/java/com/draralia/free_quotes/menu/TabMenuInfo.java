/*
 * Serializable tab description holding a title, an id, a fragment class and its string arguments;
 * only the fragment class can be changed after construction.
 */
package com.draralia.free_quotes.menu;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class TabMenuInfo implements Serializable {
    private String title = null;
    private Class<? extends Fragment> fragmentClass;
    private String[] args = null;
    private String id;

    public TabMenuInfo(String title, String id, Class<? extends Fragment> fragmentClass, String[] args) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.args = args;
        this.id = id;
    }

    /**
     * Ignores the context and returns the stored title.
     */
    public String getTitle(Context context) {
        return title;
    }

    public String[] getArgs() {
        return args;
    }


    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getId() {
        return id;
    }

    public void setFragmentClass(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

}
