/*
 * Serializable description of one menu page: a title, the fragment class to show and the string
 * arguments handed to that fragment. The title comes from the constructor, while menuId is
 * assigned afterwards through its setter.
 */
package com.draralia.free_quotes.menu;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class MenuEntry implements Serializable {
    private String title = null;
    private Class<? extends Fragment> fragmentClass;
    private String[] args = null;

    private int menuId;
    private int titleRes;
    public MenuEntry(String title, Class<? extends Fragment> fragmentClass, String[] args) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    public String[] getArgs() {
        return args;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public int getMenuId() {
        return menuId;
    }

    /**
     * A null title falls back to the string resource titleRes, looked up through the given
     * context.
     */
    public String getTitle(Context context) {
        if (title!=null)
            return title;
        else
            return context.getResources().getString(titleRes);
    }

    public void setTitle(String title) {
        // The title is only set through the constructor.
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

}
