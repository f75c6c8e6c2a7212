/*
 * Serializable holder of a title, which getTitle returns whatever context is passed.
 */
package com.draralia.free_quotes.menu;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class TitledItem implements Serializable {
    private String title = null;


    public TitledItem(String title, Class<? extends Fragment> fragmentClass) {
        this.title = title;
    }

    public String getTitle(Context context) {
        return title;
    }
}
